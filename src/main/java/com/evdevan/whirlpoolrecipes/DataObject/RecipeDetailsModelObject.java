/*
 * Holds one listed item's fields as text, including its category, color and capacity ids and star
 * rating.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class RecipeDetailsModelObject {

    public  String id;
    public  String title;
    public  String capacity;
    public  String price;
    public  String image;
    public  String category;
    public String category_id;
    public String color_id;
    public String capacity_id;
    public String star_rating;

}
