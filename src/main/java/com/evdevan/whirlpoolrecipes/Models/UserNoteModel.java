/*
 * Holds one user note as four strings: when it was created, the note text, and the id and name of
 * the recipe it belongs to. Each field has a plain getter and setter, and nothing is parsed or
 * checked.
 */
package com.evdevan.whirlpoolrecipes.Models;

/**
 * A note the user wrote on a recipe (users/my_notes); NotificationFragment reuses it for notifications (message, created, id, sent_count).
 */
public class UserNoteModel {

    /**
     * The creation time is kept as the raw string, not parsed, so its format is whatever the
     * setter was given.
     */
    private String created_on;
    private String recipe_note;
    private String recipe_id;
    private String recipe_name;

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getRecipe_note() {
        return recipe_note;
    }

    public void setRecipe_note(String recipe_note) {
        this.recipe_note = recipe_note;
    }

    public String getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public void setRecipe_name(String recipe_name) {
        this.recipe_name = recipe_name;
    }
}
