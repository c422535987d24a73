/*
 * Each call only writes a log line when LOG_ON is set, ignoring its Context and app key;
 * TalkingData's real SDK uses these to report events.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData analytics entry com.tendcloud.tenddata.TCAgent (替身, 非真实 SDK).
 * Nothing is sent anywhere; with LOG_ON each call is only written to the log.
 */
public class TCAgent {

    private static final String TAG = "TCAgent";

    public static boolean LOG_ON = false;

    private static void log(String text) {
        if (LOG_ON) {
            Log.d(TAG, text);
        }
    }

    public static void init(Context context, String appKey, String channelId) {
        log("init channel=" + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("setReportUncaughtExceptions " + enabled);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onViewItem(String itemId, String category, String name, int unitPrice) {
        log("onViewItem " + itemId + " " + name + " " + unitPrice);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        log("onLogin " + accountId + " " + type);
    }
}
