/*
 * Handles the server reply to binding WeChat to the current account. On code 1 it starts a second
 * request for fresh user info, saves the result through UserSession and posts an EventBus event
 * about the binding. On any other code it shows the server message. The activity is finished right
 * away in both cases, without waiting for the follow-up request.
 */
package app.ui.wechat;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ThirdPartyBindModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import app.login.onekey.ErrorHandler;
import app.ui.UserSession;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 给当前账号绑定微信的结果：成功后重新取用户信息并通知资料页刷新绑定状态；失败提示原因。都关闭微信回调页
 */
public final class BindSuccessCallback implements Action1<HttpResponseModel<ThirdPartyBindModel>> {
    public final WXEntryActivity activity;

    public BindSuccessCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(HttpResponseModel<ThirdPartyBindModel> response) {
        if (response.getCode() == 1) {
            ToastUtil.show(ZYApplication.getContext(), "绑定成功");
            NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(user -> {
                        // A refreshed reply whose code is not 1 is dropped without notice, so the
                        // stored user info and the binding display stay unchanged.
                        if (user.getCode() == 1) {
                            UserSession.saveUserInfo(user.getData());
                            EventBus.getDefault().post(new ZssMessageEvent("zy_update_third_party_binding"));
                        }
                    }, throwable -> ErrorHandler.getInstance().handleError(throwable, ZYApplication.getTopActivity()));
        } else {
            ToastUtil.show(ZYApplication.getContext(), response.getMsg());
        }
        activity.finish();
    }
}
