package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in rewarded video (替身, Pangle 没有这个类): showing it "plays" for PLAY_MS on the main
 * thread, as a viewer who watches to the end: shown, completed, reward verified, closed.
 */
final class PlainRewardVideoAd implements TTRewardVideoAd {

    static final long PLAY_MS = 15_000;

    private RewardAdInteractionListener listener;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        final RewardAdInteractionListener l = listener;
        l.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "");
            l.onAdClose();
        }, PLAY_MS);
    }
}
