/*
 * Drives the Taobao authorisation dialog under Robolectric against the local server set up by
 * ServerTest. The first test logs a new account in through one-key login and then exercises the
 * dialog three ways. With no channel relation, the follow-up callback must not run and confirming
 * opens the auth WebViewActivity. With the Taobao package installed, the same URL loads only after
 * the Alibc login has taken place. Finally, the close button only notifies the caller. The second
 * test recreates the host activity and checks that the dialog and its auth type are restored.
 */
package app.ui.dialog;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.fragment.app.FragmentActivity;

import app.login.onekey.AuthDialogModel;
import app.ui.UserSession;
import host.AppHost;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 淘宝授权：没有渠道关系时弹出授权框；没装淘宝直接打开授权页，装了淘宝且未登录先登录淘宝再打开授权页；
 * 关闭授权框时通知调用方
 */
@RunWith(RobolectricTestRunner.class)
public class TaobaoAuthDialogTest extends ServerTest {

    /** 点授权框的按钮，等授权页打开，返回它加载的地址 */
    private static String confirmAndAwaitAuthPage(AppHost host, FragmentActivity activity) throws Exception {
        // Takes dialog index 0, so callers must have just shown the auth dialog with no other
        // dialog open.
        AppHost.dialogs(activity).get(0).getDialog().findViewById(R.id.ll_button).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof WebViewActivity, 3000));
        WebViewActivity page = (WebViewActivity) host.current();
        // The page must carry the isAliBaiChuanAuth flag; its URL is read from the shadow WebView
        // before the page is closed.
        assertTrue(page.getIntent().getBooleanExtra("isAliBaiChuanAuth", false));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Finishing the page and running 300 ms returns control to the activity, so the next step
        // starts from it.
        page.finish();
        host.run(300);
        return url;
    }

    @Test
    public void authorisationLeadsToTheTaobaoPages() throws Exception {
        AppHost host = new AppHost();
        // Supplies the number the one-key login uses, which the wait below expects to see as the
        // session username.
        System.setProperty("onekey.phone", "13700000003");
        host.start(new Intent(host.app(), QuickLoginActivity.class));
        assertTrue(host.runUntil(() -> !ZssConfig.TOKEN.isEmpty() && "13700000003".equals(UserSession.userInfoModel.getUsername()), 5000));
        FragmentActivity activity = (FragmentActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        // Taps 同意 on the agreement prompt this screen shows on start, so the auth dialog shown
        // next is the first dialog in the list.
        AppHost.userStep(activity, new ArrayList<>(Arrays.asList("同意")));
        host.run(300);

        // 新账号没有渠道关系：不做后续的事，弹出授权框
        boolean[] ran = {false};
        // The callback flips ran[0]; it must stay false because the new account has no channel
        // relation yet.
        AuthDialogModel.showDialog(activity.getSupportFragmentManager(), () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        host.run(300);
        assertFalse(ran[0]);

        // 没装淘宝：授权框 → 授权页，回到服务端的 top_code/ 并带上用户 id
        String url = confirmAndAwaitAuthPage(host, activity);
        assertTrue(url, url.startsWith("https://oauth.m.taobao.com/authorize?"));
        // The redirect target is URL-encoded as the last parameter, so the check compares the
        // encoded domain + "top_code/?uid=" + user id suffix.
        assertTrue(url, url.endsWith(android.net.Uri.encode(NetClient.Companion.getDomain() + "top_code/?uid=" + UserSession.userInfoModel.getId())));

        // 装了淘宝、还没登录淘宝：先登录淘宝，再打开授权页
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering a package named com.taobao.taobao in the shadow package manager switches the
        // flow to the app-installed branch.
        shadowOf(host.app().getPackageManager()).installPackage(taobao);
        assertFalse(AlibcLogin.getInstance().isLogin());
        AuthDialogModel.show(activity.getSupportFragmentManager());
        host.run(300);
        // Getting the same URL shows the installed branch ends at the same auth page, and the
        // login check after it shows the Alibc login ran first.
        assertEquals(url, confirmAndAwaitAuthPage(host, activity));
        assertTrue(AlibcLogin.getInstance().isLogin());

        // 另一个授权框：点关闭只通知调用方
        boolean[] closed = {false};
        // The lambda only records that close was called.
        new AuthDialog(AuthDialogModel.AuthType.AuthOnly, () -> closed[0] = true)
                .show(activity.getSupportFragmentManager(), "auth");
        host.run(300);
        AppHost.dialogs(activity).get(0).getDialog().findViewById(R.id.iv_close).performClick();
        host.run(300);
        assertTrue(closed[0]);
        assertTrue(AppHost.dialogs(activity).isEmpty());
        // Closing must leave the original activity on top, with no page opened.
        assertTrue(host.current() == activity);
    }

    /** 页面重建（如旋转屏幕）时打开着的授权框跟着重建，授权类型还在 */
    @Test
    public void anOpenAuthDialogSurvivesItsPageBeingRecreated() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity activity = (FragmentActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        new AuthDialog(AuthDialogModel.AuthType.AuthOnly, null).show(activity.getSupportFragmentManager(), "auth");
        host.run(300);
        // recreate() rebuilds the activity, and its fragment manager restores the dialog under the
        // "auth" tag used for the lookup below.
        activity.recreate();
        host.run(300);
        FragmentActivity again = (FragmentActivity) host.current();
        AuthDialog dialog = (AuthDialog) again.getSupportFragmentManager().findFragmentByTag("auth");
        assertTrue(again != activity && dialog.getDialog().isShowing());
        // A restored fragment is rebuilt without the constructor argument, so a lost auth type
        // would show up here.
        assertEquals(AuthDialogModel.AuthType.AuthOnly, dialog.authType);
    }
}
