/*
 * Receives the ad request result for the node reward dialog. Success shows the ad in the dialog's
 * mdLeftPicView; an error logs the code and message and hides llBottom.
 */
package app.reward.ad.core.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.sdk.yq.MDAdLoadHelper;
import com.evtabex.sdk.yq.MDAdModel;

/**
 * 节点红包弹窗底部的广告：请求成功后在 mdLeftPicView 中展示，失败时隐藏底部广告区域
 */
public final class NodeRewardsAdListener implements MDAdLoadHelper.AdRequestListener {
    private final ZYGetNodeRewardsDialogFragment fragment;

    public NodeRewardsAdListener(ZYGetNodeRewardsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MDAdModel adModel) {
        Activity activity = fragment.getActivity();
        // 弹窗已关闭时不再展示
        if (activity != null && fragment.mdLeftPicView != null) {
            fragment.mdLeftPicView.show(activity, adModel);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        ZLog.e("节点红包弹窗广告加载失败：" + errorCode + " " + msg);
        // Copied to a final local so the posted runnable hides this same view; posting runs the
        // hide on the view's UI thread.
        final View bottom = fragment.llBottom;
        if (bottom != null) {
            bottom.post(() -> bottom.setVisibility(View.GONE));
        }
    }
}
