/*
 * Handles a Baichuan Taobao login result. Success starts the authorization web page through
 * WebViewActivity.Launcher and ignores the open id and nickname. Failure toasts the SDK's message
 * on the held activity.
 */
package app.login.onekey;

import android.app.Activity;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

/**
 * 淘宝登录的结果：成功后打开授权页，失败时提示原因
 */
public final class AlibcLoginCallback implements com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback {
    public final Activity activity;

    public AlibcLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        WebViewActivity.Launcher.startAuth();
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.show(activity, "淘宝登录失败：" + msg);
    }
}
