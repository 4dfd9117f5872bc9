/*
 * Groups a model name with two separate lists of child video entries, one for products and one for
 * recipes.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.util.ArrayList;

public class ExpandableParentModel {

    private String modelName;

    private ArrayList<ExpandableChildModel> arrayChildProduct;

    private ArrayList<ExpandableChildModel> arrayChildRecipe;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String name) {
        this.modelName = name;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object; it is
     * null until setItemsProduct is called.
     */
    public ArrayList<ExpandableChildModel> getItemsProduct() {
        return arrayChildProduct;
    }

    public void setItemsProduct(ArrayList<ExpandableChildModel> list) {
        this.arrayChildProduct = list;
    }

    public ArrayList<ExpandableChildModel> getItemsRecipe() {
        return arrayChildRecipe;
    }

    public void setItemsRecipe(ArrayList<ExpandableChildModel> list) {
        this.arrayChildRecipe = list;
    }
}
