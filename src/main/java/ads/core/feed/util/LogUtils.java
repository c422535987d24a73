/*
 * Thin wrapper over Log.i; String.valueOf turns a null message into the text "null".
 */
package ads.core.feed.util;

import android.util.Log;

public final class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
