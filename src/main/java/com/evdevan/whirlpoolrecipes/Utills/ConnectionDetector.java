package com.evdevan.whirlpoolrecipes.Utills;

import android.content.Context;

import com.evdevan.whirlpoolrecipes.Json.Utill;

/**
 * Tells whether the device has a network connection, as Utill.isOnline does.
 */
public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isInternetAvailable() {
        return Utill.isOnline(context);
    }
}
