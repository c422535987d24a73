package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ Connect SDK entry class com.tencent.tauth.Tencent (替身, 非真实 SDK).
 * There is no QQ client to hand the login to: login() answers the listener with onCancel() on
 * the main thread, as QQ does when the user backs out without authorising.
 */
public class Tencent {

    /** QQ 登录的请求码 */
    public static final int REQUEST_LOGIN = 11101;

    private Tencent() {
    }

    /** The app id is not checked by the stand-in. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Looks for the QQ package on the device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Stand-in: no QQ authorisation page exists, so the listener gets onCancel(). */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
        }
        return 0;
    }

    /**
     * Stand-in: no QQ page can have produced a login result, so a login request code is answered
     * with onCancel(); any other request code is not QQ's and returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    /** 分享到 QQ：没有 QQ，按用户返回处理（onCancel） */
    public void shareToQQ(Activity activity, android.os.Bundle params, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
        }
    }

    /** 分享到 QQ 空间：同上 */
    public void shareToQzone(Activity activity, android.os.Bundle params, final IUiListener listener) {
        shareToQQ(activity, params, listener);
    }
}
