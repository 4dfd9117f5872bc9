package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Plain stand-in for the AppsFlyer attribution SDK (an ad service, not rebuilt here): events are
 * only logged.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyerLib", "stand-in: " + eventName + " " + eventValues);
    }
}
