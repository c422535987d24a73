/*
 * Keeps http and https navigation inside the WebView of a WebViewActivity and hands other URL
 * schemes to the system through ACTION_VIEW. It also completes an authorization flow. When a page
 * under the NetClient domain's "top_code/" path finishes loading, and the activity was started
 * with the isAliBaiChuanAuth extra set to true, it fetches user info. It then saves that info
 * through UserSession, posts an EventBus event and closes the activity.
 */
package app.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.greenrobot.eventbus.EventBus;

import app.login.onekey.ErrorHandler;
import app.ui.UserSession;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网页内跳转：http(s) 留在本页打开，其他协议（淘宝、微信等）交给系统；
 * 淘宝授权回跳到服务端 top_code/ 后刷新用户信息（得到 relation_id），通知网页并关闭授权页
 */
public final class AuthWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    public AuthWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // 没有能打开的应用时留在本页
        }
        // true is returned even when no app handled the intent, so the WebView never tries to load
        // a non-http scheme itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url == null || !url.startsWith(NetClient.Companion.getDomain() + "top_code/")
                || !activity.getIntent().getBooleanExtra("isAliBaiChuanAuth", false)) {
            return;
        }
        NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(response -> {
                    // The event is posted and the activity finished whether or not code is 1; only
                    // saving the user info depends on the code.
                    if (response.getCode() == 1) {
                        UserSession.saveUserInfo(response.getData());
                    }
                    EventBus.getDefault().post(new ZssMessageEvent("zy_taobao_auth_succeed"));
                    activity.finish();
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
    }
}
