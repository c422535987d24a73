/*
 * The entry point for the SDK: init stores the context and credentials in MDSdkManager and writes
 * a debug log line.
 */
package com.evtabex.sdk.yq;

import android.content.Context;

import com.evtabex.sdk.self.MDSdkManager;

/**
 * SDK 入口：在 Application 中初始化，保存应用上下文与 appKey/appSecret，不访问网络
 */
public final class MDAdSdk {

    public static void init(String appKey, String appSecret, Context context) {
        MDSdkManager.init(context, appKey, appSecret);
        MDLog.d("MDAdSdk init");
    }
}
