/*
 * Presents a full-screen help page with three tappable tip rows, each opening its own dialog on
 * top. initView makes the title's back control dismiss the page and calls changeStatus(true) on
 * zqav1. The binding sends row clicks to onViewClicked.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYAttentionDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYWarningDialogFragment;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssQAndAView;

public class ZYHelpCenterDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView titleView;
    public LinearLayout llAttentionTips;
    public LinearLayout llEarnMoneyTips;
    public LinearLayout llWarnings;
    public ZssQAndAView zqav1;

    @Override
    public void initView(View view) {
        titleView.setBack(v -> dismiss());
        zqav1.changeStatus(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_help_center;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Each row creates a new dialog and shows it with the child fragment manager, so the tip
     * dialogs are owned by this dialog and removed with it. Any other id is ignored.
     */
    public void onViewClicked(View view) {
        FragmentManager childFragmentManager;
        switch (view.getId()) {
            case R.id.ll_attention_tips:
                childFragmentManager = getChildFragmentManager();
                ZYAttentionDialogFragment attentionDialogFragment = new ZYAttentionDialogFragment();
                attentionDialogFragment.show(childFragmentManager, "ZYAttentionDialogFrgament");
                break;
            case R.id.ll_earn_money_tips:
                childFragmentManager = getChildFragmentManager();
                ZYEarningTipsDialogFragment zyEarningTipsDialogFragment = new ZYEarningTipsDialogFragment();
                zyEarningTipsDialogFragment.show(childFragmentManager, "ZYEarningTipsDialogFrgament");
                break;
            case R.id.ll_warnings:
                childFragmentManager = getChildFragmentManager();
                ZYWarningDialogFragment warningDet = new ZYWarningDialogFragment();
                warningDet.show(childFragmentManager, "ZYWarningDialogFrgament");
                break;
            default:
                break;
        }
    }
}
