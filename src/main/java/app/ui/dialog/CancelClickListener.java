/*
 * Shared, stateless click listener that asks the application to exit; UpdateDialog attaches this
 * single instance to its cancel icon.
 */
package app.ui.dialog;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;

public final class CancelClickListener implements View.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(View it) {
        ZYApplication.getInstance().exitApp();
        // always ends in a NullPointerException
        throw null;
    }
}
