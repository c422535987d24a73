package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the number-auth token callback com.mobile.auth.gatewayauth.TokenResultListener
 * (替身). Both methods receive a TokenRet as JSON text.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
