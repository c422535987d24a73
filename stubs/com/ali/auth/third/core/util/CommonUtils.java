package com.ali.auth.third.core.util;

import android.util.Log;

/**
 * Stand-in for the Alibaba auth helper com.ali.auth.third.core.util.CommonUtils (替身).
 * The real toast uses the SDK's own context; the stand-in has none, so it only logs the text.
 */
public class CommonUtils {

    public static void toast(String message) {
        Log.i("CommonUtils", "toast: " + message);
    }
}
