package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

/**
 * Stand-in for the JD Kepler entry com.kepler.jd.login.KeplerApiManager (替身, 非真实 SDK).
 * openJDUrlPage opens nothing; the action gets one status, STATUS_NO_JD_APP (stand-in value: the
 * JD app is not available), on the main thread.
 */
public class KeplerApiManager {

    public static final int STATUS_NO_JD_APP = 3;

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openJDUrlPage(String url, KeplerAttachParameter parameter, Context context,
                              final OpenAppAction action, int timeout) {
        if (action != null) {
            new Handler(Looper.getMainLooper()).post(() -> action.onStatus(STATUS_NO_JD_APP));
        }
    }
}
