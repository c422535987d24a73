/*
 * Builds query-string pieces for the news API. getBaseStr must come first after the endpoint,
 * since it starts with "?"; getApiStr follows, since it starts with "&".
 */
package com.evtabex.ruiyu.ydSdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import java.util.UUID;

/**
 * 资讯接口的请求参数：getBaseStr 为每次请求的时间戳与随机串（以 ? 开头），
 * getApiStr 为设备与应用参数（以 &amp; 开头），都接在接口地址后面
 */
public class YDUtils {

    private final Activity activity;

    public YDUtils(Activity activity) {
        this.activity = activity;
    }

    public String getBaseStr() {
        // The timestamp is in seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        // A UUID without dashes is 32 hex characters. Keeping the first 16 gives a fresh
        // 16-character nonce on each call.
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return "?timestamp=" + timestamp + "&nonce=" + nonce;
    }

    public String getApiStr() {
        // Each value is URL-encoded, so spaces or reserved characters in the version name, OS
        // release or brand cannot break the query string.
        return "&appver=" + Uri.encode(ZssDeviceHelper.getAppVersionName(activity))
                + "&os=android&os_version=" + Uri.encode(Build.VERSION.RELEASE)
                + "&brand=" + Uri.encode(Build.BRAND);
    }
}
