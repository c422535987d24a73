package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK entry class com.tencent.tauth.Tencent (替身, 非真实 SDK).
 * login() hands the authorisation to the QQ app (package com.tencent.mobileqq) for result
 * REQUEST_LOGIN; without QQ it answers the listener with onCancel() on the main thread, as when
 * the user backs out. QQ's answer comes back to the app's onActivityResult as an Intent whose
 * extra "key_response" is the JSON result ({"ret":0,"openid":..,"access_token":..} on success),
 * and onActivityResultData hands it to the listener.
 */
public class Tencent {

    /** QQ 登录的请求码 */
    public static final int REQUEST_LOGIN = 11101;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    /** The app id is not checked by the stand-in. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Looks for the QQ package on the device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** QQ 登录：交给 QQ 授权，结果经 onActivityResult(REQUEST_LOGIN) 回来；没有 QQ 时按用户返回处理 */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (isQQInstalled(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(QQ_PACKAGE).putExtra("scope", scope);
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } else if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
        }
        return 0;
    }

    /**
     * QQ 授权的结果：ret 为 0 时 onComplete(结果 JSON)，否则 onError；没有结果（用户返回）时 onCancel。
     * 不是 QQ 登录的请求码时返回 false
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            int ret = json.optInt("ret", -1);
            if (ret == 0) {
                listener.onComplete(json);
            } else {
                listener.onError(new UiError(ret, json.optString("msg"), response));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-1, "QQ 的结果无法解析", response));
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
