package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baichuan Taobao login com.alibaba.baichuan.trade.biz.login.AlibcLogin
 * (替身, 非真实 SDK). Nobody is logged in, and showLogin opens no page: the callback gets
 * onFailure(-1, "Taobao not installed") on the main thread.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "Taobao not installed"));
        }
    }
}
