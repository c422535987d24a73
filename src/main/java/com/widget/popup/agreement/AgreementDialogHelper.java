/*
 * Shows the user-agreement dialog fragment. The caller listens for the agreement event that the
 * dialog emits.
 */
package com.widget.popup.agreement;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYUserAgreementDialogFragment;

/**
 * 登录前弹出用户协议与隐私政策，同意后弹窗发出 action_agreed_agreement
 */
public final class AgreementDialogHelper {
    private AgreementDialogHelper() {
    }

    public static void show(FragmentManager fm) {
        // Each call creates a new fragment and shows it under the class's simple name as its tag.
        new ZYUserAgreementDialogFragment().show(fm, ZYUserAgreementDialogFragment.class.getSimpleName());
    }
}
