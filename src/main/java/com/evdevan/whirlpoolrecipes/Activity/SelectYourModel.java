/*
 * Runs MainActivity unchanged; onCreate adds nothing beyond the inherited setup.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.os.Bundle;

public class SelectYourModel extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
