/*
 * Holds one ingredient's name, quantity and unit, all as text.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class IngredientDataObject {

    public String name;
    public String quantity;
    public String unit;

}
