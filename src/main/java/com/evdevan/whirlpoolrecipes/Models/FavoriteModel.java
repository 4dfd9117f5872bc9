/*
 * Holds nine string fields summarising one recipe entry, among them an image, a title, a star
 * rating, a cooking time, a type and three separate state values: approval_staus, status and
 * is_public.
 */
package com.evdevan.whirlpoolrecipes.Models;

public class FavoriteModel {

    private String image,id,title,star_rating,cooking_time,type,approval_staus,status,is_public;

    public FavoriteModel() {
    }

    /**
     * Parameters are assigned positionally with image first and id second; since all are Strings,
     * a misplaced argument compiles unnoticed.
     */
    public FavoriteModel(String image, String id, String title, String star_rating, String cooking_time, String type,String approval_staus,String status,String is_public) {
        this.image = image;
        this.id = id;
        this.title = title;
        this.star_rating = star_rating;
        this.cooking_time = cooking_time;
        this.type = type;
        this.approval_staus = approval_staus;
        this.status = status;
        this.is_public = is_public;
    }

    public void setImage(String image){
        this.image = image;
    }
    public String getImage(){
        return image;
    }

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public void setStatus(String status){
        this.status= status;
    }
    public String getStatus(){
        return status;
    }
    /**
     * Writes the approval_staus field, which is read back with getapproval_staus. This value is
     * kept apart from status, so changing one never touches the other.
     */
    public void setapprovalstatus(String approval_status){
        this.approval_staus= approval_status;
    }
    public String getapproval_staus(){
        return approval_staus;
    }
     public void setTitle(String title){
        this.title = title;
    }

    /**
     * Returns is_public as raw text; no true or false conversion happens here.
     */
    public String getIs_public() {
        return is_public;
    }
    public  void setIs_public(String is_public){
        this.is_public = is_public;
    }
    public String getTitle(){
        return title;
    }

    public void setStar_rating(String star_rating){
        this.star_rating = star_rating;
    }
    public String getStar_rating(){
        return star_rating;
    }

    public void setCooking_time(String cooking_time){
        this.cooking_time = cooking_time;
    }
    public String getCooking_time(){
        return cooking_time;
    }

    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return type;
    }



}
