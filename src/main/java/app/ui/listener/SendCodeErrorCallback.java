/*
 * Error path for the send-code request. It first makes tv_get_code clickable again so another
 * request can be made. It then passes the Throwable to the shared ErrorHandler with the login
 * activity.
 */
package app.ui.listener;

import app.login.onekey.ErrorHandler;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.TelLoginActivity;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import rx.functions.Action1;

public final class SendCodeErrorCallback<T> implements Action1<Throwable>
{
    public final TelLoginActivity activity;

    public SendCodeErrorCallback(TelLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(Throwable error)
    {
        ((ZssCountDownTextView) activity.getCachedView(R.id.tv_get_code)).setClickable(true);
        ErrorHandler.getInstance().handleError(error, activity);
    }
}
