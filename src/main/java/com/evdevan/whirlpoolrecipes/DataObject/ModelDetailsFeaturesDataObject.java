/*
 * Holds one feature entry's id, title and description as text.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class ModelDetailsFeaturesDataObject {

    public String id;
    public String title;
    public String description;
}
