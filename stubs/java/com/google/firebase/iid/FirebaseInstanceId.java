package com.google.firebase.iid;

/**
 * Plain stand-in for Firebase Instance ID (a Google service, not rebuilt here). There is no
 * messaging service behind it, so it has no push token, as before the real one first gets one.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
