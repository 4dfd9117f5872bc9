package com.facebook;

import android.content.Context;

/**
 * Plain stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
