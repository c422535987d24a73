/*
 * Reads the dialog's public listener field directly; with no listener the result is skipped, but
 * the dialog still closes.
 */
package lib.core.module.shared.ui.listener;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYSignInRewardsDialogFragment;

/**
 * 签到奖励弹窗的关闭按钮：告知不领取额外奖励后关闭弹窗
 */
public final class CloseClickListener implements View.OnClickListener {
    private final ZYSignInRewardsDialogFragment fragment;

    public CloseClickListener(ZYSignInRewardsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onRewardResult(false);
        }
        // dismissAllowingStateLoss lets the close go through even after the host has saved its
        // state.
        fragment.dismissAllowingStateLoss();
    }
}
