package com.google.firebase.messaging;

import android.util.Log;

/**
 * Plain stand-in for Firebase Cloud Messaging (a Google service, not rebuilt here): topic
 * subscriptions are only logged.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.d("FirebaseMessaging", "stand-in: subscribe to " + topic);
    }
}
