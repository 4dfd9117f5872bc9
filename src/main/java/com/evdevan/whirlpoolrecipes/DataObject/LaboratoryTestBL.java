/*
 * Builds the fixed list of three recipe detail tabs as RecipeDetailsDao objects, pairing the id
 * and name arrays by position, in array order.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

import java.util.Vector;

public class LaboratoryTestBL {
    String[]id={"1","2","3"};

    String []name={"INGREDIENTS","INSTRUCTIONS","NOTES"};

    public LaboratoryTestBL() {
    }

    public Vector<RecipeDetailsDao> getRecipeDetailsTabs() {

        Vector<RecipeDetailsDao> datatosend = new Vector<RecipeDetailsDao>();
        // The loop is bounded by id, so name needs at least as many entries. For example, index 1
        // pairs "2" with INSTRUCTIONS.
        for (int inde = 0; inde < id.length; inde++) {

            RecipeDetailsDao data = new  RecipeDetailsDao();

            data.id = id[inde];
            data.name = name[inde];

            datatosend.add(data);
        }
        return datatosend;
    }
}
