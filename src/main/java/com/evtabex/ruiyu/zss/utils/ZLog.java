/*
 * Sends debug, info, warning and error messages under one fixed tag; String.valueOf turns a null
 * message into the text null before logging.
 */
package com.evtabex.ruiyu.zss.utils;

import android.util.Log;

/**
 * 日志工具：统一的日志标签
 */
public final class ZLog {
    private static final String TAG = "ZssLog";

    private ZLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
