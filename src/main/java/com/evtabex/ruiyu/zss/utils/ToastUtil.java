/*
 * Shows a short-duration Toast with the given text and context; it caches and cancels nothing.
 */
package com.evtabex.ruiyu.zss.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
