/*
 * Lets the user bind an Alipay account: they enter an account and a real name, submit() validates
 * both, then sends them through NetClient's modifyUserInfo with the current token. On success the
 * new account is written back into the locally saved user info. The request's Subscription is kept
 * so onDestroyView can cancel it when the view goes away.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.login.onekey.ErrorHandler;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 绑定支付宝账号（提现用）：账号与真实姓名提交到用户信息接口，成功后更新本地用户信息并发
 * zy_modify_alipay_account，提现页据此刷新账号
 */
public class ZYAddAlipayAccountDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ZssTitleView titleView;
    public EditText etAccount;
    public EditText etName;
    public TextView tvSubmit;
    private Subscription submitSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.df_add_alipay_account;
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.title_view);
        etAccount = view.findViewById(R.id.et_account);
        etName = view.findViewById(R.id.et_name);
        tvSubmit = view.findViewById(R.id.tv_submit);
        // Only the account is prefilled, from the saved user info; the name field always starts
        // empty.
        String account = MyApplication.instance.getUserInfo().getAlipay_account();
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
        }
    }

    @Override
    public void initEvent() {
        titleView.setBack(v -> dismiss());
        tvSubmit.setOnClickListener(v -> submit());
    }

    public final void submit() {
        String account = etAccount.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Both values are trimmed first, so input that is only spaces counts as empty and nothing
        // is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
            showToast("请填写支付宝账号和真实姓名");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("alipay_account", account);
        params.put("alipay_name", name);
        submitSubscription = NetClient.getRequest()
                .modifyUserInfo(ZssConfig.TOKEN, NetClient.generateRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(res -> {
                    // Code 1 means success, the same value as ZssConfig.SUCCESS. Any other code
                    // shows the server's message and keeps the page open.
                    if (res.getCode() == 1) {
                        UserInfoModel userInfo = MyApplication.instance.getUserInfo();
                        // Only the account is written into the local user info; the submitted name
                        // is not stored locally.
                        userInfo.setAlipay_account(account);
                        MyApplication.instance.saveUserInfo(userInfo, ZssConfig.TOKEN);
                        EventBus.getDefault().post(new ZssMessageEvent("zy_modify_alipay_account"));
                        showToast("绑定成功！");
                        dismiss();
                    } else {
                        showToast(res.getMsg());
                    }
                }, e -> ErrorHandler.getInstance().handleError(e, getActivity()));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops a late reply from calling showToast or
        // dismiss on a fragment whose view is gone.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
            submitSubscription = null;
        }
        super.onDestroyView();
    }
}
