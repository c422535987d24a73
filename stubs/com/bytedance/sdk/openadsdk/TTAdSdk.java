package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK entry com.bytedance.sdk.openadsdk.TTAdSdk (替身, 非真实 SDK).
 * The manager hands out ad loaders that never have an ad (see TTAdNative).
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
