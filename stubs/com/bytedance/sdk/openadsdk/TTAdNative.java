package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad loader com.bytedance.sdk.openadsdk.TTAdNative (替身).
 */
public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener);

    interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
