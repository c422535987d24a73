/*
 * Static holder for the context and credentials that other SDK classes read, such as
 * MDAdLoadHelper and MDDeviceHelper. Until init runs, all three fields are null.
 */
package com.evtabex.sdk.self;

import android.content.Context;

/**
 * SDK 的全局状态：应用上下文与 appKey/appSecret，由 MDAdSdk.init 设置
 */
public final class MDSdkManager {

    public static Context mContext;
    public static String appKey;
    public static String appSecret;

    public static void init(Context context, String key, String secret) {
        // The application context is kept when available, so no Activity is held statically. If it
        // is null, the given context is kept instead. GlobalContext gets the same object.
        Context appContext = context.getApplicationContext();
        mContext = appContext != null ? appContext : context;
        GlobalContext.context = mContext;
        appKey = key;
        appSecret = secret;
    }
}
