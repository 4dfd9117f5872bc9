/*
 * Carries one recipe's full details as 25 String fields, from names, times and ids to image
 * references, ingredients and a favourite value. An instance is built either all at once through
 * the long constructor or piece by piece through setters. It is Serializable, so a whole instance
 * can be handed on through Java serialization. Numeric-looking values such as times, ratings and
 * ids are kept as text and never parsed here. Several accessors have names that differ from their
 * fields, so the mapping matters when adding or changing a field.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class FavoriteMealDataModel implements Serializable {
    /**
     * Ids and their readable counterparts are separate fields with no link kept between them:
     * recipeMealTypeId with recipeMealType and recipeLevelId with recipelevel, while
     * recipeCategoryId and recipeCuisineId have only ids. Likewise Images is independent of
     * RecipeImage1 to RecipeImage3, so setting one does not update the others.
     */
    private String recipeid,created_by,recipeName,recipePreperationTime,videos,recipeCookingTime,recipeServing,recipemethod,recipeNotes,
            recipeType,recipeMealTypeId,recipeLevelId,recipeCategoryId,recipeCuisineId,recipeStarRating,recipeOccasions,faverate,
            RecipeImage1,recipeImage2,recipeImage3,recipeIngerdient,recipeMealType,recipelevel,models,Images;

    /**
     * Leaves every field null; callers building an instance this way must set each field they
     * later read.
     */
    public FavoriteMealDataModel() {

    }

    /**
     * The 25 parameters follow their own order, not the field declaration order: faverate, Images,
     * created_by, videos and models come last. Because every parameter is a String, passing them
     * out of place still compiles; for example, swapping recipeCookingTime and
     * recipePreperationTime would silently show cooking time as preparation time.
     */
    public FavoriteMealDataModel(String recipeid, String recipeName, String recipePreperationTime, String recipeCookingTime, String recipeServing, String recipemethod, String recipeNotes, String recipeType, String recipeMealTypeId, String recipeLevelId, String recipeCategoryId, String recipeCuisineId, String recipeStarRating, String recipeOccasions, String recipeImage1, String recipeImage2, String recipeImage3, String recipeIngerdient,String recipeMealType,String recipelevel,String faverate,String Images,String created_by,String videos,String models) {
        this.recipeid = recipeid;
        this.recipeName = recipeName;
        this.recipePreperationTime = recipePreperationTime;
        this.recipeCookingTime = recipeCookingTime;
        this.recipeServing = recipeServing;
        this.recipemethod = recipemethod;
        this.recipeNotes = recipeNotes;
        this.recipeType = recipeType;
        this.recipeMealTypeId = recipeMealTypeId;
        this.recipeLevelId = recipeLevelId;
        this.recipeCategoryId = recipeCategoryId;
        this.recipeCuisineId = recipeCuisineId;
        this.recipeStarRating = recipeStarRating;
        this.recipeOccasions = recipeOccasions;
        this.RecipeImage1 = recipeImage1;
        this.recipeImage2 = recipeImage2;
        this.recipeImage3 = recipeImage3;
        this.recipeIngerdient = recipeIngerdient;
        this.recipeMealType = recipeMealType;
        this.recipelevel = recipelevel;
        this.faverate = faverate;
         this.Images = Images;
         this.created_by = created_by;
         this.videos = videos;
         this.models = models;
    }

    public String getRecipeID(){
        return recipeid;
    }
    public void setRecipeId(String recipeid){
        this.recipeid = recipeid;
    }

    public String getRecipeName(){
        return recipeName;
    }
    public void setRecipeName(String recipeName){
        this.recipeName = recipeName;
    }

    public String getRecipePreperationTime(){
        return recipePreperationTime;
    }
    public void setRecipePreperationTime(String recipePreperationTime){
        this.recipePreperationTime = recipePreperationTime;
    }
    public String getRecipeCookingTime(){
        return recipeCookingTime;
    }
    public void setRecipeCookingTime(String recipeCookingTime){
        this.recipeCookingTime = recipeCookingTime;
    }
    /**
     * Reads the videos field; there is no field named recipeVideos.
     */
    public String getRecipeVideos(){
        return videos;
    }
    public void setRecipeVideos(String videos){
        this.videos = videos;
    }

    public String getRecipeServing(){
        return recipeServing;
    }
    public void setRecipeServing(String recipeServing){
        this.recipeServing = recipeServing;
    }
    public String getRecipeMethod(){
        return recipemethod;
    }
    public void setRecipeMethod(String recipemethod){
        this.recipemethod = recipemethod;
    }

    public String getRecipeNotes(){
        return recipeNotes;
    }
    public void setRecipeNotes(String recipeNotes){
        this.recipeNotes = recipeNotes;
    }

    public String getRecipeType(){
        return recipeType;
    }
    public void setRecipeType(String recipeType){
        this.recipeType = recipeType;
    }
    public String getCreated_by(){
        return created_by;
    }
    public void setCreated_by(String created_by){
        this.created_by= created_by;
    }

    /**
     * Returns recipeMealTypeId, the id; the readable meal type comes from getRecipeMealType
     * instead.
     */
    public String getRecipeMealId(){
        return recipeMealTypeId;
    }
    public void setRecipeMealId(String recipeMealTypeId){
        this.recipeMealTypeId = recipeMealTypeId;
    }

    public String getRecipeLevelId(){
        return recipeLevelId;
    }
    public void setRecipeLevelID(String recipeLevelId){
        this.recipeLevelId = recipeLevelId;
    }
    public String getRecipeCategoryId(){
        return recipeCategoryId;
    }
    public void setRecipeCategoryId(String recipeCategoryId){
        this.recipeCategoryId = recipeCategoryId;
    }

    public String getRecipeCuisineId(){
        return recipeCuisineId;
    }
    public void setRecipeCusineId(String recipeCuisineId){
        this.recipeCuisineId = recipeCuisineId;
    }

    /**
     * Returns the favourite value exactly as stored; no conversion to a boolean happens here, so
     * comparisons are up to the caller.
     */
    public String getFaverate(){
        return faverate;
    }
    public void setFaverate(String faverate){
        this.faverate = faverate;
    }



    /**
     * Returns recipeStarRating as text; a caller needing a number must parse it and handle null or
     * non-numeric values itself.
     */
    public String getRecipeRating(){
        return recipeStarRating;
    }
    public void setRecipeRating(String recipeStarRating){
        this.recipeStarRating = recipeStarRating;
    }

    public String getRecipeOccassion(){
        return recipeOccasions;
    }
    public void setRecipeOccassion(String recipeOccasions){
        this.recipeOccasions = recipeOccasions;
    }


    public String getRecipeImage1(){
        return RecipeImage1;
    }
    public void setRecipeImage1(String recipeImage1){
        this.RecipeImage1 = recipeImage1;
    }
    public String getRecipeImage2(){
        return recipeImage2;
    }
    public void setRecipeImage2(String recipeImage2){
        this.recipeImage2 = recipeImage2;
    }
    public String getRecipeImage3(){
        return recipeImage3;
    }
    public void setRecipeImage3(String recipeImage3){
        this.recipeImage3 = recipeImage3;
    }
    public String getRecipeIngredient(){
        return recipeIngerdient;
    }
    public void setRecipeIngredient(String recipeIngerdient){
        this.recipeIngerdient = recipeIngerdient;
    }
    /**
     * Returns the models field, which holds a single string as stored, not a list.
     */
    public String getRecipeModels(){
        return models;
    }
    public void setRecipeModels(String models){
        this.models = models;
    }

    public String getRecipeMealType(){
        return recipeMealType;
    }
    public void setRecipeMealType(String recipeMealType){
        this.recipeMealType = recipeMealType;
    }

    /**
     * Returns the level text; its id counterpart comes from getRecipeLevelId and is written with
     * setRecipeLevelID.
     */
    public String getRecipeLevel(){
        return recipelevel;
    }
    public void setRecipeLevel(String recipelevel){
        this.recipelevel = recipelevel;
    }

    public String getRecipeImages(){
        return Images;
    }
    public void setRecipeImages(String Images){
        this.Images = Images;
    }
}
