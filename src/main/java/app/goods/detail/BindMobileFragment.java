/*
 * A dialog that binds a phone number to a third-party login identified by openId. The view comes
 * from the bind-mobile layout, and initView and initEvent configure the countdown code button and
 * the disabled login button and attach listeners. All view access goes through findCachedView,
 * which memoises findViewById results until the view is destroyed. Clicks are delegated to
 * BindMobileClickListener by index, and the openId used in the bind request survives recreation
 * through the saved instance state. When the hosting activity is WXEntryActivity, closing or
 * destroying the dialog also finishes that activity.
 */
package app.goods.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 描述： 绑定手机
 */
public final class BindMobileFragment extends BaseExtensionDialog {
    /**
     * Sent with the bind request; set through the constructor or restored from saved state in
     * onCreate.
     */
    public String openId;

    private static final String KEY_OPEN_ID = "open_id";

    /**
     * Used when the framework recreates the fragment; openId then starts null and is filled in
     * from the saved bundle.
     */
    public BindMobileFragment() {
        this(null);
    }

    public BindMobileFragment(String openId) {
        super();
        this.openId = openId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores only when no value was set through the constructor, and does so before
        // super.onCreate so later setup sees it.
        if (savedInstanceState != null && this.openId == null) {
            this.openId = savedInstanceState.getString(KEY_OPEN_ID);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_OPEN_ID, this.openId);
    }

    /**
     * Lazily creates the cache, returns a cached view if present, and otherwise looks it up in the
     * root view and stores the result. It returns null when the fragment has no view yet, so
     * callers that cast and use the result immediately must run after the view exists.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }


        View viewParent = (View) this.viewCache.get(id);
        if (viewParent == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }

            viewParent = view.findViewById(id);
            // A null lookup result is also stored, but the get on the next call yields null again
            // and the lookup simply repeats.
            this.viewCache.put(id, viewParent);
        }

        return viewParent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_bind_mobile_login;
    }

    @Override
    public void initEvent() {
        EditText etSmsCode = (EditText) this.findCachedView(R.id.et_verify_code);

        // Keeps the login view's clickability and background in step with the code length; 5
        // characters disable it, and 6 or more enable it.
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // login button is enabled once the 6-digit code is entered
                if (s.length() < 6) {
                    {
                        TextView tvLogin;
                        tvLogin = (TextView) findCachedView(R.id.tv_login);
                        {
                            tvLogin.setClickable(false);
                        }
                        tvLogin.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.zy_bg_login_invalidate));
                    }
                } else {
                    {
                        TextView tvLogin;
                        tvLogin = (TextView) findCachedView(R.id.tv_login);
                        {
                            tvLogin.setClickable(true);
                        }

                        tvLogin.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.zss_r20_bg));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        ((ImageView) this.findCachedView(R.id.iv_cancel)).setOnClickListener(new BindMobileClickListener(0, this));
        ((ZssCountDownTextView) this.findCachedView(R.id.tv_get_code)).setOnClickListener(new BindMobileClickListener(1, this));
        ((TextView) this.findCachedView(R.id.tv_login)).setOnClickListener(new BindMobileClickListener(2, this));
        // Back action of the title bar: it hides the keyboard of the top activity, finishes that
        // activity if it is WXEntryActivity, and then dismisses this dialog.
        final class CloseKeyboardAction extends Lambda<Unit> implements Function0<Unit> {

            @Override
            public Unit invoke() {
                Activity activity = ZYApplication.getTopActivity();
                ZssInputMethodUtils.hideSoftKeyboard(activity);
                if (activity instanceof WXEntryActivity) {
                    activity.finish();
                }

                BindMobileFragment.this.dismiss();
                return Unit.INSTANCE;
            }

            CloseKeyboardAction() {
                super(0);
            }
        }

        ((ZssTitleView) this.findCachedView(R.id.ztv_title_view)).setBack(new CloseKeyboardAction());
    }

    @Override
    public void initView() {
        ((ZssCountDownTextView) this.findCachedView(R.id.tv_get_code)).setNormalText("获取验证码").setCountDownText("", "后重发").setCloseKeepCountDown(true).setCountDownClickable(false).setShowFormatTime(true).setIntervalUnit(TimeUnit.SECONDS).setOnCountDownFinishListener(new ZssCountDownTextView.OnCountDownFinishListener() {
            @Override
            public final void onFinish() {
                TextView tvGetCode;
                tvGetCode = (ZssCountDownTextView) findCachedView(R.id.tv_get_code);
                tvGetCode.setText("获取验证码");
            }
        });

        // The login view starts disabled with the invalid background; only the code watcher in
        // initEvent enables it.
        TextView tvLogin = (TextView) this.findCachedView(R.id.tv_login);
        tvLogin.setClickable(false);
        tvLogin.setBackground(ContextCompat.getDrawable(this.requireActivity(), R.drawable.zy_bg_login_invalidate));
    }

    /**
     * Maps view ids to views found under the current root view; it is filled by findCachedView and
     * emptied when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so views from a destroyed view hierarchy are not returned after the view is
        // recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroy() {
        // When the dialog lives on WXEntryActivity, that activity is finished along with it, so it
        // is not left open once the dialog is gone.
        if (this.requireActivity() instanceof WXEntryActivity) {
            this.requireActivity().finish();
        }

        super.onDestroy();
    }


}
