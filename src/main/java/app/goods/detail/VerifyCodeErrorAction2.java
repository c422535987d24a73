/*
 * Handles a failed verification-code request on the bind-mobile screen. The get-code button is
 * made clickable again so the user can retry, and then the error goes to the shared ErrorHandler
 * with the fragment's activity.
 */
package app.goods.detail;

import android.widget.TextView;

import app.login.onekey.ErrorHandler;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

/**
 * 处理错误信息
 */
public final class VerifyCodeErrorAction2<T> implements Action1<Throwable> {
    public final BindMobileFragment verifyCodeFragment;

    @Override
    public void call(Throwable it) {
        TextView tv_get_code = (ZssCountDownTextView) this.verifyCodeFragment.findCachedView(R.id.tv_get_code);
        Intrinsics.checkExpressionValueIsNotNull((Object) tv_get_code, "tv_get_code");
        // The button is re-enabled before requireActivity runs, which throws if the fragment is
        // detached.
        tv_get_code.setClickable(true);
        ErrorHandler.getInstance().handleError(it, this.verifyCodeFragment.requireActivity());
    }

    public VerifyCodeErrorAction2(BindMobileFragment bindMobileFragment) {
        this.verifyCodeFragment = bindMobileFragment;
    }
}
