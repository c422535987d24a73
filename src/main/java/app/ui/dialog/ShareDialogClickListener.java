/*
 * Handles ShareToMomentsDialog's two buttons. Index 0 opens the app with package com.tencent.mm
 * through ZssDeviceHelper.wakeupApp and then dismisses with state loss allowed. Index 1 only
 * dismisses, and any other index throws NullPointerException.
 */
package app.ui.dialog;

import android.view.View;

import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class ShareDialogClickListener implements View.OnClickListener {

    public final Object owner;

    public final int index;

    public ShareDialogClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            ZssDeviceHelper.wakeupApp("com.tencent.mm", ((ShareToMomentsDialog) this.owner).requireContext());
            ((ShareToMomentsDialog) this.owner).dismissAllowingStateLoss();
        } else if (index == 1) {
            ((ShareToMomentsDialog) this.owner).dismiss();
        } else {
            throw null;
        }
    }
}
