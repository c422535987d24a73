package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baichuan Taobao login com.alibaba.baichuan.trade.biz.login.AlibcLogin
 * (替身, 非真实 SDK). Nobody is logged in at first. showLogin stands for the login in the Taobao
 * app (the callers ask for it only when that app is installed): the user counts as logged in
 * and the callback gets onSuccess on the main thread.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private boolean login;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        login = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, "", ""));
        }
    }
}
