/*
 * Handles the two buttons of the phone-change dialog, picking the action from the integer given at
 * construction: 0 hands off to the fragment's static verification-code request, and 1 checks the
 * code, hides the keyboard and posts the new number and code with the stored token. The fragment
 * is held as Object and cast to ModifyTelFragment on every click, so only that type may be passed
 * in.
 */
package app.goods.detail;

import android.view.View;
import android.widget.EditText;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.ChangeMobileBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;

import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.android.schedulers.AndroidSchedulers;

public final class ModifyTelClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object fragment;

    public ModifyTelClickListener(int i, Object obj) {
        this.clickType = i;
        this.fragment = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.clickType;
        if (i == 0) {
            ModifyTelFragment.requestVerifyCode((ModifyTelFragment) this.fragment);
        } else if (i == 1) {
            // The code field must hold exactly six characters; any other length, including empty,
            // shows a toast and returns before any network work.
            if (((EditText) ((ModifyTelFragment) this.fragment).findCachedView(R.id.et_verify_code)).length() != 6) {
                ((ModifyTelFragment) this.fragment).showToast("验证码位数不对！");
                return;
            }
            ModifyTelFragment modifyTelFragment = (ModifyTelFragment) this.fragment;
            // The keyboard is hidden before the request so it is out of the way when the result
            // comes back.
            ZssInputMethodUtils.hideSoftKeyboard(modifyTelFragment.requireActivity());
            NetClient.RequestService request = NetClient.Companion.getRequest();
            String str = ZssConfig.TOKEN;
            Intrinsics.checkExpressionValueIsNotNull((Object) str, "ZssConfig.TOKEN");
            EditText editText2 = (EditText) modifyTelFragment.findCachedView(R.id.et_tel);
            Intrinsics.checkExpressionValueIsNotNull((Object) editText2, "et_tel");
            String obj = editText2.getText().toString();
            EditText editText3 = (EditText) modifyTelFragment.findCachedView(R.id.et_verify_code);
            Intrinsics.checkExpressionValueIsNotNull((Object) editText3, "et_verify_code");
            // The request is subscribed on a new thread and observed on the main thread, so the
            // success handler runs on the UI thread; any error goes to ErrorLogger.
            request.changeMobile(str, new ChangeMobileBean(obj, editText3.getText().toString())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new ChangeMobileAction(modifyTelFragment), ErrorLogger.INSTANCE);
        } else {
            throw null;
        }
    }
}
