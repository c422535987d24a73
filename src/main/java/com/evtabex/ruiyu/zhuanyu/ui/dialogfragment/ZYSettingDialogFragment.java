/*
 * Full-screen settings dialog with one switch for message notifications, whose state is kept in
 * shared preferences under "isSettingSwichChecked" as the string "true" or "false". initView
 * copies the stored value onto the switch; initEvent wires the back action to dismiss and handles
 * taps on the text beside the switch, asking for confirmation through a remind dialog with
 * SwitchConfirmListener before turning on and turning off at once.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import common.ui.dialog.helper.DialogHelper;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.support.SwitchConfirmListener;
import com.evtabex.ruiyu.zss.utils.ZssSPHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

/**
 * 推送信息弹窗
 */
public class ZYSettingDialogFragment extends ZYBaseFullScreenDialogFragment {


    public ZssTitleView ztvTitleView;
    public TextView tvTitle;
    public TextView tvContent;
    public Switch mySwitch;
    public TextView mySwitchText;

    @Override
    public int getLayoutId() {
        return R.layout.df_setting;
    }

    @Override
    public void initView(View view) {
        // Any stored value other than exactly "true", including the "false" default for an absent
        // key, leaves the switch off.
        if ("true".equals(ZssSPHelper.getInstance(getActivity()).getSharedPreference("isSettingSwichChecked", "false")))
            mySwitch.setChecked(true);
        else
            mySwitch.setChecked(false);
    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> dismiss());

        mySwitchText.setOnClickListener(v -> {
            if (!mySwitch.isChecked()) {
                DialogHelper.showRemindDialog(getChildFragmentManager(), "开启消息通知", "接受服务提醒", "暂不", "打开", new SwitchConfirmListener(this));

            } else {
                mySwitch.setChecked(false);
                ZssSPHelper.getInstance(getActivity()).put("isSettingSwichChecked", "false");
            }
        });

    }
}
