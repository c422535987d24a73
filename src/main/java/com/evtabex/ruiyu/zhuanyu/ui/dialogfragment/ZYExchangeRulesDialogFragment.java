/*
 * Shows a full-screen rules page from a fixed layout; its only behaviour is that the title bar's
 * back control dismisses the dialog.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

/**
 * 兑换规则<br>
 * 全屏显示
 */
public class ZYExchangeRulesDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ZssTitleView ztvTitleView;

    @Override
    public void initView(View view) {

    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack((v) -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_exchange_rules;
    }
}
