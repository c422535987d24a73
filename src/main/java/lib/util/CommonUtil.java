/*
 * Static helpers: dp2px turns dp into whole pixels using the system display density, and
 * requestStoragePermission runs an action only when WRITE_EXTERNAL_STORAGE is already granted,
 * otherwise it toasts and asks for the permission.
 */
package lib.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 尺寸换算与存储权限的小工具
 */
public final class CommonUtil {
    /**
     * Request code under which the permission result reaches the Activity's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 101;

    private CommonUtil() {
    }

    /** dp 换算为当前屏幕的像素 */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 已有存储权限时执行 action；否则申请权限，授权后再次操作即可 */
    public static void requestStoragePermission(Activity activity, Function0<Unit> action) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            action.invoke();
            return;
        }
        Toast.makeText(activity, "请允许存储权限后重试", Toast.LENGTH_SHORT).show();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }
}
