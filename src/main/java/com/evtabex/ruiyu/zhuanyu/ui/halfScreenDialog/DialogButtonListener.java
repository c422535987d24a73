/*
 * Click handler for the agreement dialog's buttons. Action 0 only dismisses the dialog. Action 1
 * first posts an "action_agreed_agreement" ZssMessageEvent on the default EventBus and then
 * dismisses it.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;

import com.evtabex.ruiyu.zss.message.ZssMessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class DialogButtonListener implements View.OnClickListener {
    // 0：取消，1：同意协议
    public final int action;
    /**
     * Must be a ZYUserAgreementDialogFragment, because onClick casts it to that type; any other
     * object fails with ClassCastException on the first click.
     */
    public final Object fragment;

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                ((ZYUserAgreementDialogFragment) this.fragment).dismiss();
                break;
            case 1:
                EventBus.getDefault().post(new ZssMessageEvent("action_agreed_agreement"));
                ((ZYUserAgreementDialogFragment) this.fragment).dismiss();
                break;
            default:
                // Any action other than 0 or 1 raises a NullPointerException here.
                throw null;
        }
    }

    public DialogButtonListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
