/*
 * Fills the about page: the version text is "v" plus the installed version name (for example
 * "1.2.0" shows "v1.2.0"), and the title's back action dismisses the page.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

/**
 * 关于我们：应用图标、名称与当前版本号
 */
public class ZYAboutUsDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ZssTitleView titleView;
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.df_about_us;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.title_view);
        tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText("v" + ZssDeviceHelper.getAppVersionName(requireContext()));
    }

    @Override
    public void initEvent() {
        titleView.setBack(v -> dismiss());
    }
}
