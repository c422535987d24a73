package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import app.login.onekey.AuthDialogModel;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

public final class AuthDialog extends BaseDialogFragment {

    /**
     * Its ordinal picks what the confirm button does: 0 shows AlibcLogin and 1 opens the web auth
     * page.
     */
    public final AuthDialogModel.AuthType authType;

    /**
     * May be null. It is called only when the close icon is tapped, never after confirming.
     */
    public final DismissListener dismissListener;

    public AuthDialog(AuthDialogModel.AuthType authType, DismissListener dismissListener) {
        super();
        Intrinsics.checkParameterIsNotNull(authType, "authType");
        this.authType = authType;
        this.dismissListener = dismissListener;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((TextView) view.findViewById(R.id.ll_button)).setOnClickListener(new AuthDialogClickListener(0, this));
        view.findViewById(R.id.iv_close).setOnClickListener(new AuthDialogClickListener(1, this));

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_taobao_activity_auth;
    }


    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Not invoked on the confirm path, only on close.
     */
    public interface DismissListener {
        /**
         * 弹窗在被关闭时的监听
         */
        void onDismiss();
    }
}
