package com.evdevan.whirlpoolrecipes.Models;

/**
 * One recipe category of a microwave model (recipes/categories): id, image, title and how many recipes it holds.
 */
public class RecipeCatModel {

    private String id;
    private String image;
    private String title;
    private String no_of_recipes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNo_of_recipes(String no_of_recipes) {
        this.no_of_recipes = no_of_recipes;
    }
}
