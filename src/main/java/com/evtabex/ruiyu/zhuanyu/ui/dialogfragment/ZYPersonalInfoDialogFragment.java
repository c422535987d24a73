/*
 * Full-screen dialog that inflates the personal-info layout, shows the left part of its title bar
 * and dismisses itself when the title bar's back action fires.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

/**
 * 个人信息
 */
public class ZYPersonalInfoDialogFragment extends ZYBaseFullScreenDialogFragment {

    /**
     * Set by ZYPersonalInfoDialogFragment_ViewBinding from R.id.title_view and nulled again by its
     * unbind, so initView and initEvent need it bound.
     */
    public ZssTitleView titleView;
    @Override
    public int getLayoutId() {
        return R.layout.df_personal_info;
    }

    @Override
    public void initEvent() {
        titleView.setBack(v -> dismiss());
    }

    @Override
    public void initView(View view) {
        titleView.setTvLeftVisible(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
