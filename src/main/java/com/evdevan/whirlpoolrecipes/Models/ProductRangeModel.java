/*
 * Serializable pair of strings, an id and an image reference, for one product range entry.
 */
package com.evdevan.whirlpoolrecipes.Models;

import java.io.Serializable;

public class ProductRangeModel implements Serializable {
    private String productrangeid,productrangeImage;

    /**
     * Leaves both fields null until set.
     */
    public ProductRangeModel() {
    }

    public ProductRangeModel(String productrangeid, String productrangeImage) {
        this.productrangeid = productrangeid;
        this.productrangeImage = productrangeImage;
    }
    public void setProductRangeid(String productrangeid){
        this.productrangeid = productrangeid;
    }
    public String getproductRangeid()
    {
        return productrangeid;
    }

    /**
     * Writes productrangeImage, which is read back with getProductRangeImage; the id is read with
     * getproductRangeid.
     */
    public void setProducyRangeImage(String productrangeImage){
        this.productrangeImage = productrangeImage;
    }
    public String getProductRangeImage(){
        return productrangeImage;
    }


}
