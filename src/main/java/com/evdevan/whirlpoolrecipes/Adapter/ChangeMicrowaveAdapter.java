package com.evdevan.whirlpoolrecipes.Adapter;

/**
 * ViewRecipeDetails declares a field of this type and never creates one (its models are shown by RecipeDetailsMicrowaveList pages), so it has no members.
 */
public class ChangeMicrowaveAdapter {
}
