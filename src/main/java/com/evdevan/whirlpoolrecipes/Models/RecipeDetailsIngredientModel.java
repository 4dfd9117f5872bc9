/*
 * Plain holder of one ingredient row: three strings, each filled through its setter. Name and
 * quantity are read back through getters.
 */
package com.evdevan.whirlpoolrecipes.Models;

/**
 * One ingredient row of a recipe: its id, name and quantity.
 */
public class RecipeDetailsIngredientModel {

    private String ingrediantid;
    private String ingredientName;
    /**
     * The quantity is kept as a String, so a value such as "200" is stored as given, with no unit
     * and no number check.
     */
    private String ingredientQuantity;

    public void setIngrediantid(String ingrediantid) {
        this.ingrediantid = ingrediantid;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }

    public String getIngredientQuantity() {
        return ingredientQuantity;
    }

    public void setIngredientQuantity(String ingredientQuantity) {
        this.ingredientQuantity = ingredientQuantity;
    }
}
