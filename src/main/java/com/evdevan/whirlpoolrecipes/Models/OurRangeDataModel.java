/*
 * Serializable record for one model entry in a range, holding twelve strings: ids for the model,
 * its category, its top category, its colour and its capacity, plus a title, rating, image, price,
 * category name, capacity text and category description. It is filled either by the
 * twelve-argument constructor or field by field through setters. Every value stays text, so
 * callers must parse prices and ratings.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class OurRangeDataModel implements Serializable {
    /**
     * Ids and readable values sit side by side with no link kept between them: modelCatid with
     * modelCategory and modelCapacityId with modelCapacity. Updating one therefore leaves the
     * other unchanged.
     */
    private String id,modelCatid,top_cat_id,modelTitle,modelRating,modelImage,modelcolorid,modelCapacityId,modelPrice,modelCategory,modelCapacity,category_description;

    public OurRangeDataModel() {
    }

    /**
     * Parameter order differs from field order: modelRating comes seventh, after modelCapacityId,
     * and top_cat_id comes last. For example, new OurRangeDataModel("5", "2", ...) stores "5" in
     * id and "2" in modelCatid. All twelve parameters are Strings, so a value in the wrong slot
     * compiles silently.
     */
    public OurRangeDataModel(String id, String modelCatid, String modelTitle, String modelImage,
                             String modelcolorid, String modelCapacityId, String modelRating,
                             String modelPrice, String modelCategory, String modelCapacity,
                             String category_description,String top_cat_id) {
        this.id = id;
        this.top_cat_id = top_cat_id;
        this.modelCatid = modelCatid;
        this.modelTitle = modelTitle;
        this.modelImage = modelImage;
        this.modelcolorid = modelcolorid;
        this.modelCapacityId = modelCapacityId;
        this.modelRating = modelRating;
        this.modelPrice = modelPrice;
        this.modelCategory= modelCategory;
        this.modelCapacity = modelCapacity;
        this.category_description = category_description;
    }

    /**
     * id is read and written through getModelid and setModelid.
     */
    public void setModelid(String id){
        this.id = id;
    }
    public String getModelid(){
        return id;
    }
    public void setModelCatId(String modelCatid){
        this.modelCatid = modelCatid;
    }

    public String getTop_cat_id() {
        return top_cat_id;
    }

    public void setTop_cat_id(String top_cat_id) {
        this.top_cat_id = top_cat_id;
    }

    public String getModelCatId()
    {
        return modelCatid;
    }

    public void setModelTitle(String modelTitle){
        this.modelTitle = modelTitle;
    }
    public String getModelTitle(){
        return modelTitle;
    }

    public void setModelImage(String modelImage){
        this.modelImage = modelImage;
    }
    public String getModelImage(){
        return modelImage;
    }

    public void setModelColorId(String modelcolorid){
        this.modelcolorid = modelcolorid;
    }
    public String getModelColorId(){
        return modelcolorid;
    }

    public void setModelCapacityId(String modelCapacityId){
        this.modelCapacityId = modelCapacityId;
    }
    public String getModelCapacityId(){
        return modelCapacityId;
    }

    public void setModelRating(String modelRating){
        this.modelRating = modelRating;
    }
    public String getModelRating(){
        return modelRating;
    }
    public void setModelPrice(String modelPrice){
        this.modelPrice = modelPrice;
    }
    public String getModelPrice(){
        return modelPrice;
    }

    public void setModelCategory(String modelCategory){
        this.modelCategory = modelCategory;
    }
    public String getModelCategory(){
        return modelCategory;
    }

    public void setModelCapacity(String modelCapacity){
        this.modelCapacity = modelCapacity;
    }
    public String getModelCapacity(){
        return modelCapacity;
    }

    public void setCategory_description(String category_description){
        this.category_description= category_description;
    }
    public String getCategory_description(){
        return category_description;
    }

}
