/*
 * Authorization prompt. Its confirm button's action depends on authType, and its close icon
 * notifies an optional DismissListener. initViews wires both buttons to AuthDialogClickListener,
 * which reads authType and dismissListener back from this dialog. authType survives recreation
 * through the saved-state Bundle.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.login.onekey.AuthDialogModel;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

public final class AuthDialog extends BaseDialogFragment {

    /**
     * Must be set before a confirm tap, because the click handler calls ordinal() on it.
     */
    public AuthDialogModel.AuthType authType;

    /**
     * May be null, and is null after the dialog is restored. It is called only when the close icon
     * is tapped, never after confirming.
     */
    public final DismissListener dismissListener;

    private static final String KEY_AUTH_TYPE = "auth_type";

    /**
     * No-arg constructor used when the framework recreates the dialog; onCreate then fills
     * authType from saved state.
     */
    public AuthDialog() {
        super();
        this.dismissListener = null;
    }

    public AuthDialog(AuthDialogModel.AuthType authType, DismissListener dismissListener) {
        super();
        Intrinsics.checkParameterIsNotNull(authType, "authType");
        this.authType = authType;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored only when the two-argument constructor did not set it, and before
        // super.onCreate runs.
        if (savedInstanceState != null && this.authType == null) {
            this.authType = (AuthDialogModel.AuthType) savedInstanceState.getSerializable(KEY_AUTH_TYPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_AUTH_TYPE, this.authType);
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

    public interface DismissListener {
        /**
         * 弹窗在被关闭时的监听
         */
        void onDismiss();
    }
}
