package com.evdevan.whirlpoolrecipes.Adapter;

/**
 * VideoFragment declares a field of this type for the recipe videos and never creates one (its recipe tab lists them with VideoDataAdapter), so it has no members.
 */
public class ExpandListRecipeAdapter {
}
