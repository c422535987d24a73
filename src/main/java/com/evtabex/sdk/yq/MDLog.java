/*
 * Logging wrappers that write every SDK message under the MDAD tag.
 */
package com.evtabex.sdk.yq;

import android.util.Log;

/**
 * SDK 日志，统一使用 MDAD 标签
 */
public final class MDLog {

    public static final String TAG = "MDAD";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
