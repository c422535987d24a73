/*
 * Handles the reply to a verification-code request in ModifyTelFragment. On code 1 it confirms
 * with a toast, starts a 59-step countdown on the get-code view and opens the keyboard on the code
 * field; otherwise it shows the server message. In both cases the get-code view is made clickable
 * again.
 */
package app.goods.detail;

import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import rx.functions.Action1;

public final class VerifyCodeSentAction<T> implements Action1<HttpResponseModel<Object>> {
    @Override
    public void call(HttpResponseModel<Object> model) {
        if (model.getCode()==1) {
            this.fragment.showToast("发送成功！");
            ((ZssCountDownTextView) this.fragment.findCachedView(R.id.tv_get_code)).startCountDown(59L);

            ZssInputMethodUtils.openKeyBoard(this.fragment.requireActivity(), (EditText) this.fragment.findCachedView(R.id.et_verify_code));

        } else {
            this.fragment.showToast(model.getMsg());
        }

        TextView tvGetCode = (ZssCountDownTextView) this.fragment.findCachedView(R.id.tv_get_code);
        // Re-enabled on both success and failure; during a countdown, whether taps do anything
        // depends on the countdown view's own settings.
        tvGetCode.setClickable(true);
    }

    public final ModifyTelFragment fragment;

    public VerifyCodeSentAction(ModifyTelFragment fragment) {
        this.fragment = fragment;
    }
}
