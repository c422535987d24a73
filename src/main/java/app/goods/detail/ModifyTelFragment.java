/*
 * Shows a dialog for changing the account's phone number, giving BaseExtensionDialog its layout,
 * view setup and listener wiring through overrides. Views are found through a per-instance cache
 * keyed by layout id, which is emptied when the view is destroyed or clearViewCache runs.
 * initEvent attaches a back action that dismisses the dialog and two ModifyTelClickListener
 * instances: type 0 on the get-code button and type 1 on submit. requestVerifyCode checks the
 * typed number before asking the server to send a code.
 */
package app.goods.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.ui.UserSession;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ModifyTelFragment extends BaseExtensionDialog {
    /**
     * Maps boxed layout ids to views; it is created lazily on the first lookup and is null until
     * then.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, otherwise searches the root view and stores the result.
     * Returns null when the fragment has no view yet. If findViewById finds nothing, null is
     * stored, so the search repeats on every later call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.goods.detail.BaseExtensionDialog
    public int getContentLayoutId() {
        return R.layout.df_modify_tel;
    }

    @Override // app.goods.detail.BaseExtensionDialog
    public void initEvent() {
        ((ZssTitleView) findCachedView(R.id.ztv_title_view)).setBack(new BackAction());
        ((ZssCountDownTextView) findCachedView(R.id.tv_get_code)).setOnClickListener(new ModifyTelClickListener(0, this));
        ((TextView) findCachedView(R.id.tv_submit)).setOnClickListener(new ModifyTelClickListener(1, this));
    }

    @Override // app.goods.detail.BaseExtensionDialog
    public void initView() {
        ((ZssCountDownTextView) findCachedView(R.id.tv_get_code)).setNormalText("\u83b7\u53d6\u9a8c\u8bc1\u7801").setCountDownText("", "\u540e\u91cd\u53d1").setCloseKeepCountDown(true).setCountDownClickable(false).setShowFormatTime(true).setIntervalUnit(TimeUnit.SECONDS).setOnCountDownFinishListener(new ZssCountDownTextView.OnCountDownFinishListener() {
            @Override // com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView.OnCountDownFinishListener
            public void onFinish() {
                // When the countdown ends, the button's label is set back to its normal text.
                ZssCountDownTextView zssCountDownTextView = (ZssCountDownTextView) ModifyTelFragment.this.findCachedView(R.id.tv_get_code);
                Intrinsics.checkExpressionValueIsNotNull((Object) zssCountDownTextView, "tv_get_code");
                zssCountDownTextView.setText("获取验证码");
            }
        });
    }

    @Override // app.goods.detail.BaseExtensionDialog
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The checks run in order. The number must be exactly 11 characters long, and it must differ
     * from the session's username. A 10-character entry gets the format toast. An 11-character
     * entry equal to the username gets the already-bound toast. Only an entry that passes both
     * checks reaches the server.
     */
    public static final void requestVerifyCode(ModifyTelFragment modifyTelFragment) {
        String str;
        EditText editText = (EditText) modifyTelFragment.findCachedView(R.id.et_tel);
        Intrinsics.checkExpressionValueIsNotNull((Object) editText, "et_tel");
        if (editText.getText().length() != 11) {
            str = "请输入正确的手机号码！！";
        } else {
            UserSession userSession = UserSession.instance;
            String username = UserSession.userInfo.getUsername();
            EditText editText2 = (EditText) modifyTelFragment.findCachedView(R.id.et_tel);
            Intrinsics.checkExpressionValueIsNotNull((Object) editText2, "et_tel");
            if (!Intrinsics.areEqual((Object) username, (Object) editText2.getText().toString())) {
                ZssCountDownTextView zssCountDownTextView = (ZssCountDownTextView) modifyTelFragment.findCachedView(R.id.tv_get_code);
                Intrinsics.checkExpressionValueIsNotNull((Object) zssCountDownTextView, "tv_get_code");
                // The button is made unclickable before the request, so taps while the request is
                // pending are ignored.
                zssCountDownTextView.setClickable(false);
                NetClient.RequestService request = NetClient.Companion.getRequest();
                EditText editText3 = (EditText) modifyTelFragment.findCachedView(R.id.et_tel);
                Intrinsics.checkExpressionValueIsNotNull((Object) editText3, "et_tel");
                // Runs on a new thread and delivers results on the main thread. Success goes to
                // VerifyCodeSentAction and failure to VerifyCodeErrorAction, both bound to this
                // fragment.
                request.getVerifyCode(new GetVerifyCodeBean(editText3.getText().toString(), 4)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new VerifyCodeSentAction(modifyTelFragment), new VerifyCodeErrorAction(modifyTelFragment));
                return;
            }
            str = "该手机号已绑定！";
        }
        modifyTelFragment.showToast(str);
    }

    /**
     * A no-argument Kotlin function object passed to the title view's back handler. The 0 passed
     * to Lambda is its arity, which matches Function0.
     */
    public final class BackAction extends Lambda<Unit> implements Function0<Unit> {
        public BackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            ModifyTelFragment.this.dismiss();
            return Unit.INSTANCE;
        }
    }
}
