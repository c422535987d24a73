/*
 * Prompts for Taobao authorization, and a tap on the button starts one of two flows chosen by
 * authType before the dialog closes. Ordinal 0 opens the Alibaba login with a callback bound to
 * the current top activity, and ordinal 1 starts the web authorization page. authType is saved to
 * the bundle and restored in onCreate when the fragment was rebuilt through the no-argument
 * constructor.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import app.login.onekey.AlibcLoginCallback;
import app.login.onekey.AuthDialogModel;

public final class TaobaoAuthDialog extends BaseDialogFragment {
    public AuthDialogModel.AuthType authType;

    private static final String KEY_AUTH_TYPE = "auth_type";

    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.ll_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // authType must be set, by the constructor or from the bundle, or this ordinal
                // call throws a NullPointerException.
                int ordinal = TaobaoAuthDialog.this.authType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        WebViewActivity.Launcher.startAuth();
                    }
                } else {
                    Activity activity = ZYApplication.getTopActivity();
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback(activity));
                }
                // Dismisses after either branch, and also when the ordinal matches neither.
                TaobaoAuthDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_taobao_auth;
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Used when the framework recreates the fragment; authType stays null until onCreate restores
     * it.
     */
    public TaobaoAuthDialog() {
        super();
    }

    public TaobaoAuthDialog(AuthDialogModel.AuthType authType) {
        super();
        this.authType = authType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
}
