/*
 * Holds four string values for one microwave entry (an id, a title, an image reference and a
 * capacity) with paired setters and getters. Implementing Serializable lets instances go through
 * Java serialization while the fields stay String.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class ChangeMicrowaveModel implements Serializable {
    private String microwaveid,microwaveTitle,microwaveImage,microwaveCapacity;

    public ChangeMicrowaveModel() {
    }

    /**
     * Arguments are stored in the order given; all are Strings, so swapping title and capacity
     * would compile silently.
     */
    public ChangeMicrowaveModel(String microwaveid, String microwaveTitle, String microwaveImage, String microwaveCapacity) {
        this.microwaveid = microwaveid;
        this.microwaveTitle = microwaveTitle;
        this.microwaveImage = microwaveImage;
        this.microwaveCapacity = microwaveCapacity;
    }

    public void setMicrowaveId(String microwaveid){
        this.microwaveid = microwaveid;
    }
    /**
     * Reads microwaveid; its setter counterpart is setMicrowaveId.
     */
    public String getMicrowaveiId(){
        return microwaveid;
    }

    public void setMicowaveTitle(String microwaveTitle){
        this.microwaveTitle = microwaveTitle;
    }
    public String getMicrowaveTitle(){
        return microwaveTitle;
    }
     public void setMicrowaveImage(String microwaveImage){
        this.microwaveImage = microwaveImage;
    }

    public String getMicrowaveImage(){
        return microwaveImage;
    }
    public void setMicrowaveCapacity(String microwaveCapacity){
        this.microwaveCapacity = microwaveCapacity;
    }
    public String getMicrowaveCAapacity(){
        return  microwaveCapacity;
    }

}
