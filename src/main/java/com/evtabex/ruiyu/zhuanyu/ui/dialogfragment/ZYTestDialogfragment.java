/*
 * Full-screen dialog that only supplies the df_test layout; its view and event hooks are empty.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYTestDialogfragment extends ZYBaseFullScreenDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.df_test;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initEvent() {
    }
}
