package com.yilan.sdk.common.util;

import android.content.Context;

/**
 * Stand-in for the YiLan screen helper com.yilan.sdk.common.util.FSScreen (替身).
 */
public class FSScreen {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
