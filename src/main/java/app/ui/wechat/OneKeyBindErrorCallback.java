/*
 * Error branch of the phone-number bind request. The bound WXEntryActivity reports the throwable
 * through ErrorHandler and is finished in every case, so any failure ends the flow.
 */
package app.ui.wechat;

import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * 手机号绑定微信的请求失败：提示错误，关闭微信回调页
 */
public final class OneKeyBindErrorCallback implements Action1<Throwable> {
    public final WXEntryActivity activity;

    public OneKeyBindErrorCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorHandler.getInstance().handleError(throwable, activity);
        activity.finish();
    }
}
