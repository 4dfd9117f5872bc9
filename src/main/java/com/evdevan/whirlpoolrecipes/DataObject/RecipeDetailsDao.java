/*
 * Holds one tab's id and display name, both as text.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class RecipeDetailsDao {

    public  String id;
    public  String name;
}
