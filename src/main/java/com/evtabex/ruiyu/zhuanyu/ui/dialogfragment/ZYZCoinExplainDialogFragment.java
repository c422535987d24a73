/*
 * Full-screen dialog that shows the df_exchange_rules layout and closes when the back control of
 * its title view is pressed.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYZCoinExplainDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView ztvTitleView;

    @Override
    public int getLayoutId() {
        return R.layout.df_exchange_rules;
    }

    @Override
    public void initEvent() {
        // ztvTitleView is assigned by the binding class, so binding must have run before this is
        // called.
        ztvTitleView.setBack(v -> {
            dismiss();
        });
    }

    @Override
    public void initView(final View view) {

    }
}
