/*
 * When a verification-code request from ModifyTelFragment fails, it makes the get-code view
 * clickable again and reports the error.
 */
package app.goods.detail;

import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class VerifyCodeErrorAction<T> implements Action1<Throwable> {
    @Override
    public void call(Throwable it) {
        TextView tvGetCode = (ZssCountDownTextView) this.fragment.findCachedView(R.id.tv_get_code);
        // The view is re-enabled before the error is handled, so the user can request a code
        // again.
        tvGetCode.setClickable(true);
        ErrorHandler.getInstance().handleError(it, this.fragment.getActivity());
    }

    public final ModifyTelFragment fragment;

    public VerifyCodeErrorAction(ModifyTelFragment fragment) {
        this.fragment = fragment;
    }
}
