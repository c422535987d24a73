/*
 * One click handler class for both AuthDialog buttons, chosen by index: 0 confirms and 1 closes.
 * Confirm takes an action chosen by authType and then dismisses. Close calls the dialog's
 * DismissListener, if there is one, before dismissing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import app.login.onekey.AlibcLoginCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AuthDialogClickListener implements View.OnClickListener {

    public final Object owner;

    public final int index;

    public AuthDialogClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            // Ordinal 0 opens the AlibcLogin login with a callback bound to the current activity.
            // Ordinal 1 calls WebViewActivity.Launcher.startAuth. Any other ordinal only
            // dismisses.
            int ordinal = ((AuthDialog) this.owner).authType.ordinal();

            if (ordinal == 0) {
                Activity activity = ZYApplication.getCurrentActivity();
                Intrinsics.checkParameterIsNotNull(activity, "activity");
                AlibcLogin.getInstance().showLogin(new AlibcLoginCallback(activity));
            } else if (ordinal == 1) {
                WebViewActivity.Launcher companion = WebViewActivity.Launcher;
                companion.startAuth();
            }
            ((AuthDialog) this.owner).dismiss();
        } else if (index == 1) {
            AuthDialog.DismissListener dismissListener = ((AuthDialog) this.owner).dismissListener;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            ((AuthDialog) this.owner).dismiss();
        } else {
            // Any index other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
