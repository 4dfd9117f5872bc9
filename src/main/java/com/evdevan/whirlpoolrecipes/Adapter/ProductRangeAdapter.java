package com.evdevan.whirlpoolrecipes.Adapter;

/**
 * ProductRangeFragment declares a field of this type and never creates one (its pages are ProductRangeFragment instances), so it has no members.
 */
public class ProductRangeAdapter {
}
