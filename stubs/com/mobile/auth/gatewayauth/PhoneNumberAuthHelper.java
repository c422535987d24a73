package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * Stand-in for the Alibaba Cloud number-auth (one-key carrier login) helper
 * com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (替身, 非真实 SDK).
 * There is no carrier gateway and no authorisation page. getLoginToken hands the listener a
 * success result (code 600000) whose token is "onekey-" + phone, where phone is the system
 * property "onekey.phone" (default 13800138000); the project's server stand-in accepts exactly
 * that token. Results are delivered on the main thread, like the SDK's callbacks.
 */
public class PhoneNumberAuthHelper {

    public static final String CODE_SUCCESS = "600000";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener tokenListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.tokenListener = listener;
        }
        return instance;
    }

    /** Stand-in: the carrier network is taken as available, matching getLoginToken. */
    public boolean checkEnvAvailable() {
        return true;
    }

    /** 预取号: answers success (code 600000, no token) on the main thread. */
    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        final String json = JSON.toJSONString(new TokenRet(CODE_SUCCESS, "预取号成功", null));
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenSuccess(json));
    }

    /** 一键登录取 token: answers success (code 600000) with token "onekey-" + phone. */
    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        String phone = System.getProperty("onekey.phone", "13800138000");
        final String json = JSON.toJSONString(new TokenRet(CODE_SUCCESS, "获取token成功", "onekey-" + phone));
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenSuccess(json));
    }

    /** No authorisation page is shown by the stand-in, so there is no loading to hide. */
    public void hideLoginLoading() {
    }

    /** No authorisation page is shown by the stand-in, so there is nothing to close. */
    public void quitLoginPage() {
    }
}
