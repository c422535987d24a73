package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the number-auth pre-login callback
 * com.mobile.auth.gatewayauth.PreLoginResultListener (替身).
 */
public interface PreLoginResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret, String msg);
}
