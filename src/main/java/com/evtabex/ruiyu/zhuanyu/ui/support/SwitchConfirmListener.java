/*
 * Handles the notification confirmation dialog on the settings page: only the right button turns
 * on the page's switch and saves the setting; the left button leaves both unchanged.
 */
package com.evtabex.ruiyu.zhuanyu.ui.support;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYSettingDialogFragment;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZssSPHelper;

/**
 * 设置页“开启消息通知”确认框：点“打开”才打开开关并保存，点“暂不”不变
 */
public class SwitchConfirmListener implements ZssRemindDialogFragment.ZssRemindDialogClickListener {

    public final ZYSettingDialogFragment fragment;

    public SwitchConfirmListener(ZYSettingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftBtnClicked() {
    }

    @Override
    public void onRightBtnClicked() {
        // The switch is checked in the UI first, then the same state is saved so it persists
        // across restarts.
        fragment.mySwitch.setChecked(true);
        // 与 ZYSettingDialogFragment 读取时的键和取值一致
        ZssSPHelper.getInstance(fragment.getActivity()).put("isSettingSwichChecked", "true");
    }
}
