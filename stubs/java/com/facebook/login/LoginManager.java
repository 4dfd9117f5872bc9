package com.facebook.login;

/**
 * Plain stand-in for Facebook's LoginManager (a sign-in service, not rebuilt here). Nobody is ever
 * signed in through it, so logging out has nothing to do.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
