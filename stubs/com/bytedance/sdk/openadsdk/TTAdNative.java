/*
 * Implemented here by NoAdNative, whose splash requests never succeed.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad loader com.bytedance.sdk.openadsdk.TTAdNative (替身).
 */
public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    interface SplashAdListener {

        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
