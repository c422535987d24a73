package com.yilan.sdk.user;

/**
 * Stand-in for the YiLan user state com.yilan.sdk.user.YLUser (替身, 非真实 SDK).
 * There is no YiLan account login: the user is never logged in and the login state never
 * changes, so added listeners are not kept or called.
 */
public class YLUser {

    private static final YLUser INSTANCE = new YLUser();

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void addListener(LoginStateChange listener) {
    }

    public void removeListener(LoginStateChange listener) {
    }

    public interface LoginStateChange {
        void onLoginStateChange(boolean login);
    }
}
