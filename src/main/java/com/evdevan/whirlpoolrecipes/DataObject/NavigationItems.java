/*
 * Pairs a navigation entry's image, held as an int, with its label text.
 */
package com.evdevan.whirlpoolrecipes.DataObject;

public class NavigationItems {
    public int nav_image;
    public String nav_text;
    public NavigationItems(int nav_image, String nav_text)
    {
        this.nav_image=nav_image;
        this.nav_text=nav_text;
    }
}
