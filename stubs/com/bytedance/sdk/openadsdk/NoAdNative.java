package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in loader (替身, Pangle 没有这个类): there is no ad server, so every splash request is
 * answered with onError(NO_AD, "no ad") on the main thread (NO_AD is a stand-in value). A
 * rewarded-video request is answered with a plain video (PlainRewardVideoAd) that plays to its end.
 */
final class NoAdNative implements TTAdNative {

    static final int NO_AD = 20001;

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
        }
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onRewardVideoAdLoad(new PlainRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }
}
