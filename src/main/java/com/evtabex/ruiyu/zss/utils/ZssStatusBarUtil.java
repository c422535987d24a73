/*
 * Helpers for edge-to-edge status bars. setTransparentForWindow lets the activity draw under a
 * transparent status bar, and setLightMode and setDarkMode switch the bar's icon colour. The two
 * top-layout helpers push one view down by getStatusBarHeight so its content clears the bar.
 */
package com.evtabex.ruiyu.zss.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明沉浸、明暗字体、为顶部布局留出状态栏高度
 */
public final class ZssStatusBarUtil {
    private ZssStatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is not found, so the height falls back to 0 and the layout helpers then add
        // nothing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setTransparentForWindow(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This call replaces the whole flag set, so call it before setLightMode, which ORs its
        // flag onto the current flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** 浅色背景：状态栏深色字体 */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 深色背景：状态栏浅色字体 */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setMarginForTopLayout(Activity activity, int viewId) {
        setMarginForTopLayout(activity.getWindow().getDecorView(), viewId, activity);
    }

    public static void setMarginForTopLayout(View root, int viewId, Context context) {
        View view = root.findViewById(viewId);
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Adds to the existing margin rather than setting it, so each call moves the view down
            // by another bar height. Views whose layout params hold no margins are left as they
            // are.
            lp.topMargin += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }

    public static void setPaddingForTopLayout(View root, int viewId, Context context) {
        View view = root.findViewById(viewId);
        if (view != null) {
            // Grows the view's own top padding instead of its margin, so its background still
            // reaches under the bar.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
