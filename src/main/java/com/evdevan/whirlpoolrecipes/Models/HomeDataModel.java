/*
 * Serializable holder of three strings, an id, a name and an image reference, set by the
 * constructor or by setters.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class HomeDataModel implements Serializable{
    private String dataid,dataName,dataImage;

    /**
     * Leaves all three fields null until set.
     */
    public HomeDataModel() {
    }

    public HomeDataModel(String dataid, String dataName, String dataImage) {
        this.dataid = dataid;
        this.dataName = dataName;
        this.dataImage = dataImage;
    }

    /**
     * Writes dataid; the matching reader is getDataid.
     */
    public void setDatalid(String dataid){
        this.dataid = dataid;
    }
    public String getDataid()
    {
        return dataid;
    }
    public void setDataName(String dataName){
        this.dataName = dataName;
    }
    public String getDataName(){
        return dataName;
    }

    public void setDataImage(String dataImage){
        this.dataImage = dataImage;
    }
    public String getDataImage(){
        return dataImage;
    }

}
