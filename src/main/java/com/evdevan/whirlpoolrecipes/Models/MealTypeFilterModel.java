/*
 * Holds one meal type option as three strings: its id, its title and a top_cat_id value. It is not
 * Serializable.
 */
package com.evdevan.whirlpoolrecipes.Models;

public class MealTypeFilterModel {
    private String mealTypeId,mealTypeTitle,top_cat_id;

    public MealTypeFilterModel() {

    }

    public MealTypeFilterModel(String mealTypeId, String mealTypeTitle, String top_cat_id) {
        this.mealTypeId = mealTypeId;
        this.mealTypeTitle = mealTypeTitle;
        this.top_cat_id = top_cat_id;
    }

    public String getMealTypeId() {
        return mealTypeId;
    }

    public void setMealTypeId(String mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    /**
     * Reader for mealTypeTitle; its name has a lowercase t, unlike setMealTypeTitle.
     */
    public String getMealTypetitle() {
        return mealTypeTitle;
    }

    public void setMealTypeTitle(String mealTypeTitle) {
        this.mealTypeTitle = mealTypeTitle;
    }

    /**
     * Returns top_cat_id as stored; no lookup against other data happens here.
     */
    public String getTop_cat_id() {
        return top_cat_id;
    }

    public void setTop_cat_id(String top_cat_id) {
        this.top_cat_id = top_cat_id;
    }
}
