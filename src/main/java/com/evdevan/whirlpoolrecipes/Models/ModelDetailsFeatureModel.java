/*
 * Holds one feature entry as four strings: an id, a title, a heading and a mnemonic value. These
 * are set by the constructor or by individual setters, and the class is not Serializable.
 */
package com.evdevan.whirlpoolrecipes.Models;

public class ModelDetailsFeatureModel {
    private String featureid,featuretitle,featureHeading,mnemonic;

    public ModelDetailsFeatureModel() {
    }

    /**
     * Parameter order is id, title, heading, mnemonic. All are Strings, so a swapped title and
     * heading would compile silently.
     */
    public ModelDetailsFeatureModel(String featureid, String featuretitle,String featureHeading, String mnemonic) {
        this.featureid = featureid;
        this.featuretitle = featuretitle;
        this.featureHeading = featureHeading;
        this.mnemonic = mnemonic;
    }

    public void setfeatureid(String featureid){
        this.featureid = featureid;
    }

    public String getfeatureid(){
        return  featureid;
    }
    public void setTfeaturetitle(String featuretitle){
        this.featuretitle = featuretitle;
    }

    public String getfeaturetitle(){
        return  featuretitle;
    }

    public void setMnemonic(String mnemonic){
        this.mnemonic = mnemonic;
    }

    public String getMnemonic(){
        return mnemonic;
    }

    public void setfeatureHeading(String featureHeading){
        this.featureHeading = featureHeading;
    }
    public String getfeatureHeading(){
        return  featureHeading;
    }
}
