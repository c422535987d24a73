/*
 * Gives screen width or height in pixels from the context's resources, or from displayMetrics when
 * context is null.
 */
package ads.core.feed.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）与密度
 */
public final class ScreenUtils {

    /**
     * Taken from Resources.getSystem() at class load, so it reflects the device display rather
     * than the app's resource configuration.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : displayMetrics;
    }
}
