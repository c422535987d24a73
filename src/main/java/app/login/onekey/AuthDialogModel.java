/*
 * Gates actions behind Taobao channel authorization. showDialog runs the block at once when the
 * user already has a relation_id. Otherwise show opens TaobaoAuthDialog, using the mode chosen by
 * authType. open loads a url into a WebView if one is given and otherwise opens an in-app page.
 * showAuthDialog and openUrl only forward to showDialog and open.
 */
package app.login.onekey;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.ui.UserSession;
import app.ui.dialog.TaobaoAuthDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 淘宝授权：已有渠道关系（relation_id）时直接执行后续操作，否则弹出授权框。
 * 装了淘宝而淘宝未登录时先登录再授权，其余情况直接打开授权页
 */
public final class AuthDialogModel {
    private AuthDialogModel() {
    }

    /** 授权框确认后做什么：先登录淘宝再授权，或直接授权 */
    public enum AuthType {
        LoginBeforeAuth,
        AuthOnly
    }

    public static AuthType authType() {
        // LoginBeforeAuth is returned only when the Taobao package is installed and the Baichuan
        // session is not logged in. A missing app or an active login both give AuthOnly.
        if (ZssDeviceHelper.checkAppInstalled(ZYApplication.getContext(), "com.taobao.taobao")
                && !AlibcLogin.getInstance().isLogin()) {
            return AuthType.LoginBeforeAuth;
        }
        return AuthType.AuthOnly;
    }

    /** 弹出授权框 */
    public static void show(FragmentManager fm) {
        new TaobaoAuthDialog(authType()).show(fm, TaobaoAuthDialog.class.getSimpleName());
    }

    /** 已授权时执行 block，否则弹出授权框 */
    public static void showDialog(FragmentManager fm, Function0<Unit> block) {
        // TextUtils.isEmpty treats a null relation_id like an empty one, so in both cases block is
        // skipped and the dialog is shown instead.
        if (TextUtils.isEmpty(UserSession.userInfoModel.getRelation_id())) {
            show(fm);
        } else {
            block.invoke();
        }
    }

    public static void showAuthDialog(FragmentManager fm, Function0<Unit> block) {
        showDialog(fm, block);
    }

    /** 在给定的 WebView 中打开 url；没有 WebView 时用应用内网页打开 */
    public static void open(Activity activity, WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            WebViewActivity.Launcher.openPage(url, false);
        }
    }

    public static void openUrl(Activity activity, WebView webView, String url) {
        open(activity, webView, url);
    }
}
