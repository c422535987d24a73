/*
 * Each click creates an AdVideoLoader on the dialog's Context; the dialog stays open while the
 * video runs and is dismissed only from loadVideo's callback.
 */
package lib.core.module.shared.ui.listener;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYSignInRewardsDialogFragment;

import app.reward.ad.core.video.AdVideoLoader;

/**
 * 签到奖励弹窗的“看视频”按钮：播放激励视频，把是否看完交给回调后关闭弹窗
 */
public final class SignInButtonListener implements View.OnClickListener {
    private final ZYSignInRewardsDialogFragment fragment;

    public SignInButtonListener(ZYSignInRewardsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AdVideoLoader(fragment.getContext()).loadVideo(watchFinish -> {
            if (fragment.listener != null) {
                fragment.listener.onRewardResult(watchFinish);
            }
            // dismissAllowingStateLoss avoids a state-loss exception if the host saved its state
            // while the video played.
            fragment.dismissAllowingStateLoss();
        });
    }
}
