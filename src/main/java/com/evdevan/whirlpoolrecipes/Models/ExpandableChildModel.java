/*
 * Holds six string fields for one recipe video entry. Each field is filled through its own setter,
 * since the class declares no constructor with arguments; it is not Serializable.
 */
package com.evdevan.whirlpoolrecipes.Models;

public class ExpandableChildModel {

    /**
     * Every field starts null after default construction and stays null until its setter runs. The
     * date is kept as raw text and never parsed here, so ordering or formatting it is left to
     * callers.
     */
    private String recipe_video_id, recipe_video_type,
            recipe_video_title, recipe_video_url,
            recipe_video_thumb, recipe_video_date;

    public String getrecipevideoId() {
        return recipe_video_id;
    }

    public void setrecipeVideoId(String id) {
        this.recipe_video_id = id;
    }

    public String getrecipeVideoType() {
        return recipe_video_type;
    }

    public void setrecipeVideoType(String type) {
        this.recipe_video_type = type;
    }

    public String getrecipeVideotitle() {
        return recipe_video_title;
    }

    public void setrecipeVideoTitle(String title) {
        this.recipe_video_title = title;
    }

    public String getrecipeVideoUrl() {
        return recipe_video_url;
    }

    public void setrecipeVideoUrl(String url) {
        this.recipe_video_url = url;
    }

    public String getrecipeVideoThumb() {
        return recipe_video_thumb;
    }

    public void setrecipeVideoThumb(String thumb) {
        this.recipe_video_thumb = thumb;
    }

    public String getrecipeVideodate() {
        return recipe_video_date;
    }

    public void setrecipeVideodate(String date) {
        this.recipe_video_date = date;
    }
}
