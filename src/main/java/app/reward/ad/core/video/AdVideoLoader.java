/*
 * Requests one rewarded video through the TTAdSdk ad manager and shows it on the Activity held as
 * the context. The load listener installs an interaction listener on the loaded ad. The
 * reward-verify callback only records a flag. The close, video-error, load-error and non-Activity
 * paths all go through report, which passes on only the first result.
 */
package app.reward.ad.core.video;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evtabex.ruiyu.zss.utils.ZLog;

/**
 * 加载并播放一条穿山甲激励视频，结束后把结果交给 AdVideoListener（只回调一次）：
 * 加载失败、播放出错或未通过奖励校验就关闭时为 false，通过校验后关闭时为 true
 */
public class AdVideoLoader {
    private final Context context;
    /**
     * Holds the last value passed to onRewardVerify. It stays false if the SDK closes the ad
     * without calling that callback.
     */
    private boolean rewardVerified;
    /**
     * Set on the first report and never cleared, so each instance delivers at most one result in
     * total.
     */
    private boolean reported;

    public AdVideoLoader(Context context) {
        this.context = context;
    }

    public void loadVideo(final AdVideoListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ZLog.e("激励视频加载失败：" + code + " " + message);
                report(listener, false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Showing the video needs an Activity, so with any other kind of context the
                // loaded ad is dropped and false is reported.
                if (!(context instanceof Activity)) {
                    report(listener, false);
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Example: onRewardVerify(true, ...) followed by onAdClose reports true. A
                        // close with no verify reports false. If onVideoError already reported
                        // false, the later close adds nothing.
                        report(listener, rewardVerified);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        report(listener, false);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd((Activity) context);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void report(AdVideoListener listener, boolean success) {
        if (!reported) {
            reported = true;
            listener.onVideoResult(success);
        }
    }
}
