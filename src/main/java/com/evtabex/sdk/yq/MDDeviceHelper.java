/*
 * Static helpers for unit conversion, screen width and starting external activities. Methods
 * without a context parameter read MDSdkManager.mContext. When no context is available, metrics
 * falls back to the system display metrics.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.evtabex.sdk.self.MDSdkManager;

/**
 * 设备相关：尺寸换算、屏幕宽度、深链与唤起应用
 */
public final class MDDeviceHelper {

    /**
     * The result is dp times the density; for example, 16dp at density 2.0 gives 32.0px.
     */
    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        // Before MDAdSdk.init runs, mContext is null and the system display metrics are used.
        return metrics(MDSdkManager.mContext).widthPixels;
    }

    /**
     * 是否有应用能打开这个深链
     */
    public static boolean canOpenDeepLink(Context context, String deepLinkUrl) {
        // It is true only if at least one activity resolves the VIEW intent for this URI.
        if (context == null || TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void openDeepLink(Context context, String deepLinkUrl) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl)));
    }

    /**
     * 已安装 appId（包名）对应的应用时唤起它，否则打开落地页
     */
    public static void wakeupApp(String appId, String linkUrl) {
        Context context = MDSdkManager.mContext;
        if (context == null) {
            MDLog.e("MDAdSdk 未初始化");
            return;
        }
        // An empty appId, or a package with no launch intent, leaves intent null, so the landing
        // page is used. If linkUrl is also empty, nothing is opened.
        Intent intent = TextUtils.isEmpty(appId) ? null
                : context.getPackageManager().getLaunchIntentForPackage(appId);
        if (intent == null) {
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. mContext is the application context, so wakeupApp always takes
        // this branch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MDLog.e("无法打开：" + intent.getData());
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }
}
