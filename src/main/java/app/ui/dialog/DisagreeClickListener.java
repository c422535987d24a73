/*
 * Shared, stateless click listener that asks the application to exit; UserAgreementDialog attaches
 * this single instance to its decline text.
 */
package app.ui.dialog;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;

public final class DisagreeClickListener implements View.OnClickListener {
    public static final DisagreeClickListener instance = new DisagreeClickListener();

    @Override
    public final void onClick(View it) {
        ZYApplication.getInstance().exitApp();
        // always ends in a NullPointerException
        throw null;
    }
}
