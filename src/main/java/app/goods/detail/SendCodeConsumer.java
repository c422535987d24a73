/*
 * Handles the send-verification-code response for BindMobileFragment. On code 1 it shows a success
 * toast, passes 59 to the get-code view's countdown and opens the keyboard on the code input. Any
 * other code shows the server message as a toast.
 */
package app.goods.detail;

import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import rx.functions.Action1;

public final class SendCodeConsumer<T> implements Action1 {
    public final BindMobileFragment fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        if (model.getCode() == 1) {
            fragment.showToast("发送成功！");
            ((ZssCountDownTextView) fragment.findCachedView(R.id.tv_get_code)).startCountDown(59L);
            ZssInputMethodUtils.openKeyBoard(fragment.requireActivity(), (EditText) fragment.findCachedView(R.id.et_verify_code));
        } else {
            fragment.showToast(model.getMsg());
        }

        // This runs for both outcomes, so the get-code view becomes clickable again after every
        // response, including a failure.
        TextView tvGetCode = (ZssCountDownTextView) fragment.findCachedView(R.id.tv_get_code);
        tvGetCode.setClickable(true);
    }

    public SendCodeConsumer(BindMobileFragment fragment) {
        this.fragment = fragment;
    }
}
