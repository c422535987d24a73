/*
 * Handles the response to a send-code request on the phone login screen. On code 1 it shows a
 * toast, starts the countdown on tv_get_code with 59, and opens the keyboard on the verification
 * code field. On any other code it shows the server's message as a toast. In both cases
 * tv_get_code is made clickable again at the end.
 */
package app.ui.listener;

import android.widget.EditText;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.TelLoginActivity;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import rx.functions.Action1;

public final class SendCodeCallback<T> implements Action1<HttpResponseModel>
{
    public final TelLoginActivity activity;

    public SendCodeCallback(TelLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(HttpResponseModel model)
    {
        if (model.getCode() == 1)
        {
            activity.showToast("");
            ((ZssCountDownTextView) activity.getCachedView(R.id.tv_get_code)).startCountDown(59L);
            ZssInputMethodUtils.openKeyBoard(activity, (EditText) activity.getCachedView(R.id.et_verify_code));
        } else activity.showToast(model.getMsg());
        ((ZssCountDownTextView) activity.getCachedView(R.id.tv_get_code)).setClickable(true);
    }
}
