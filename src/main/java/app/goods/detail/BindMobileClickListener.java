/*
 * Handles three click targets of BindMobileFragment in one listener, with the action chosen by the
 * index passed at construction. One action clears the phone field, one validates the phone and
 * requests a verification code, and one validates phone and code and then sends a WeChat ("wx")
 * bind-login request. Each request runs on a new thread, and its result is delivered on the main
 * thread to consumer classes built with the same fragment.
 */
package app.goods.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.ThirdPartyBindLoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BindMobileClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        BindMobileFragment instance;
        String text;
        // BindMobileFragment wires index 0 to the cancel icon, 1 to the get-code view and 2 to the
        // login view.
        switch(this.index) {
            case 0:
                ((EditText)((BindMobileFragment)this.fragment).findCachedView(R.id.et_tel)).setText((CharSequence)"");
                return;
            case 1:
                instance = (BindMobileFragment)this.fragment;
                // Only the length is checked: exactly 11 characters passes, so "1380013800" (10)
                // is rejected and no digit check is made.
                if (((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_tel)).getText().length() != 11) {
                    ((BindMobileFragment)instance).showToast("请输入正确的手机号码！！");
                } else {
                    TextView tvGetCode = (ZssCountDownTextView)((BindMobileFragment)instance).findCachedView(R.id.tv_get_code);
                    // The get-code view is made unclickable before the request goes out, so
                    // repeated taps cannot start a second request while one is pending.
                    tvGetCode.setClickable(false);
                    NetClient.RequestService requestService = NetClient.Companion.getRequest();
                    text = ((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_tel)).getText().toString();
                    // The typed phone number is read only after validation and sent with the fixed
                    // type value 2. SendCodeConsumer receives the reply, and
                    // VerifyCodeErrorAction2 receives any failure.
                    requestService.getVerifyCode(new GetVerifyCodeBean(text, 2)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new SendCodeConsumer(instance), new VerifyCodeErrorAction2(instance));
                }

                return;
            case 2:
                instance = (BindMobileFragment)this.fragment;
                String tel;
                if (((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_tel)).getText().length() != 11) {
                    text = "请输入正确的手机号码";
                    ((BindMobileFragment)instance).showToast(text);
                } else {
                    // The phone must pass its 11-character check first; the code is then checked
                    // for exactly 6 characters before anything is sent.
                    if (((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_verify_code)).getText().length() != 6) {
                        text = "验证码位数不对！";
                        ((BindMobileFragment)instance).showToast(text);
                    } else {
                        // The keyboard is hidden before the network call so it is already gone
                        // when the result arrives.
                        ZssInputMethodUtils.hideSoftKeyboard(((BindMobileFragment)instance).requireActivity());
                        tel = ((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_tel)).getText().toString();
                        String smsCode = ((EditText)((BindMobileFragment)instance).findCachedView(R.id.et_verify_code)).getText().toString();
                        // The bind request carries the phone, the SMS code and the fragment's
                        // openId. LoginResultConsumer handles the reply, and DialogErrorConsumer
                        // handles errors.
                        NetClient.Companion.getRequest().thirdPartyBindLogin("wx", new ThirdPartyBindLoginBean(tel, smsCode, ((BindMobileFragment)instance).openId))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                new LoginResultConsumer(instance),
                                new DialogErrorConsumer(instance)
                            );

                    }
                }

                return;
            default:
                // Any index other than 0, 1 or 2 ends in a NullPointerException.
                throw null;
        }
    }

    public final int index;
    /**
     * Held as Object but cast to BindMobileFragment in every branch, so any other type fails with
     * ClassCastException on click.
     */
    public final Object fragment;

    public BindMobileClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }
}
