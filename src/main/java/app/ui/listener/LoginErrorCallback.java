/*
 * Error callback for a request made from the phone login screen; it hands the Throwable to the
 * shared ErrorHandler instance together with the activity.
 */
package app.ui.listener;

import app.login.onekey.ErrorHandler;
import com.evtabex.ruiyu.zhuanyu.ui.activity.TelLoginActivity;

import rx.functions.Action1;

public final class LoginErrorCallback implements Action1<Throwable>
{
    public final TelLoginActivity activity;

    public LoginErrorCallback(TelLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Throwable error)
    {
        ErrorHandler.getInstance().handleError(error, activity);
    }
}
