/*
 * Holds one slider image's file name and id as text.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class SliderImageDataObject {

    public  String imagename;
    public  String id;

}
