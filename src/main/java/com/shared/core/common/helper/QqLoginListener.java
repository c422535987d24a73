/*
 * Handles the QQ SDK's authorisation result. It takes openid and access_token, then either binds
 * QQ to the signed-in account or logs in with QQ, depending on state. After a successful bind, it
 * fetches and saves fresh user info and then posts an event so pages can refresh. Every request is
 * subscribed on a new thread and observed on the main thread, so toasts and saves run on the UI
 * thread.
 */
package com.shared.core.common.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.ThirdPartyLoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.login.onekey.ErrorHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * QQ 授权结果：state 为 "type_login" 时用 QQ 登录，为 "type_bind" 时给当前账号绑定 QQ，
 * 绑定成功后刷新用户信息并发出 zy_update_third_party_binding
 */
public class QqLoginListener implements IUiListener {
    private final Activity activity;
    /** 发起授权前由调用方设置 */
    public String state;

    public QqLoginListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // A result that is not a JSONObject becomes an empty object, so both fields read as "" and
        // the failure toast shows.
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        String openid = json.optString("openid");
        String accessToken = json.optString("access_token");
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
            Toast.makeText(activity, "QQ授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ThirdPartyLoginBean bean = new ThirdPartyLoginBean(accessToken, openid);
        if ("type_bind".equals(state)) {
            // Binding sends the stored ZssConfig.TOKEN so the server knows which account gets QQ.
            NetClient.getRequest().thirdPartyBind("qq", ZssConfig.TOKEN, bean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(model -> {
                        // Code 1 means success; any other code shows the server message. Network
                        // or parse errors go to ErrorHandler.
                        if (model.getCode() == 1) {
                            Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                            refreshUserInfo();
                        } else {
                            Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, e -> ErrorHandler.getInstance().handleError(e, activity));
        } else {
            NetClient.getRequest().thirdPartyLogin("qq", bean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(model -> {
                        if (model.getCode() == 1) {
                            // The new token from the server goes to the application's login
                            // handling.
                            MyApplication.instance.handleLogin(activity, model.getData().getToken());
                        } else {
                            Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, e -> ErrorHandler.getInstance().handleError(e, activity));
        }
    }

    /** 绑定状态从用户信息读取，所以先保存新的用户信息再通知页面 */
    private void refreshUserInfo() {
        // The user info is saved before the event is posted, so a page reloading on the event
        // reads the new binding. The token passed back is the one already stored.
        NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        MyApplication.instance.saveUserInfo(model.getData(), MyApplication.instance.getToken());
                        EventBus.getDefault().post(new ZssMessageEvent("zy_update_third_party_binding"));
                    }
                }, e -> ErrorHandler.getInstance().handleError(e, activity));
    }

    @Override
    public void onError(UiError error) {
        // The SDK's error code and message go only to the log; the user sees a generic toast.
        ZLog.e("QQ授权失败：" + error.errorCode + " " + error.errorMessage);
        Toast.makeText(activity, "QQ授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "已取消QQ授权", Toast.LENGTH_SHORT).show();
    }
}
