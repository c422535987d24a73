/*
 * Confirms a successful code submission. Both the done button and the title back action dismiss
 * this dialog and post "action_hide_mission_input_invitation_code". The code-entry dialog,
 * subscribed on EventBus, closes itself when it receives that message.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Button;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写邀请码提交成功界面
 */
public class ZYInvitationResultDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView ztvTitleView;
    public Button btnInvitationResultDone;

    @Override
    public int getLayoutId() {
        return R.layout.df_invitation_result;
    }

    @Override
    public void initView(View view) {

    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_invitation_result_done) {
            dismiss();
            // Posted after dismiss so the parent code-entry dialog closes as well.
            EventBus.getDefault().post(new ZssMessageEvent("action_hide_mission_input_invitation_code"));
        }
    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> {
            dismiss();
            EventBus.getDefault().post(new ZssMessageEvent("action_hide_mission_input_invitation_code"));

        });
    }

}
