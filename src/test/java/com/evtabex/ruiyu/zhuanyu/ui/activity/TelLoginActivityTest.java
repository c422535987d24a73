/*
 * Exercises the phone login screen ZYTelLoginActivity, reached from the launch screen, and its QQ
 * login. The first test agrees to the terms, checks number validation, requests a code, and fails
 * login with an empty and then a wrong code. It then logs in with the code from codeFor and
 * expects MainActivity, a token mirrored as "JWT " + token in ZssConfig.TOKEN, and the invite code
 * on 我的; it ends on the skip button. The second test installs a QQ package, answers QQ's request
 * through receiveResult, and binds the openid to an account over NetClient before logging in
 * again.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.ThirdPartyLoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import com.tencent.tauth.Tencent;

import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手机号登录：新用户从启动页到登录页，同意协议，取验证码，登录后进入主页面，或跳过；同一页的 QQ 登录
 */
@RunWith(RobolectricTestRunner.class)
public class TelLoginActivityTest extends ServerTest {

    @Test
    public void phoneLoginFromTheStartScreen() throws Exception {
        AppHost host = new AppHost();
        // Starting at the launch activity rather than the login page checks that a new user is
        // routed to ZYTelLoginActivity.
        host.start(new Intent(host.app(), ZYAppStartActivity.class));
        assertTrue(host.runUntil(() -> host.current() instanceof ZYTelLoginActivity, 5000));
        ZYTelLoginActivity login = (ZYTelLoginActivity) host.current();
        // 第一次打开：先要同意协议
        assertEquals("tap 同意", agree(host, login));

        EditText tel = login.findViewById(R.id.et_tel);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // Ten digits; the toast is asserted right after the click with no wait, so this check runs
        // synchronously on click.
        tel.setText("1381234567");
        getCode.performClick();
        assertEquals("请输入正确的手机号码！！", ShadowToast.getTextOfLatestToast());

        tel.setText("13812345678");
        getCode.performClick();
        assertTrue(host.runUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Reads the code issued for this number with type 1, the same type later passed to
        // GetVerifyCodeBean before a login.
        String code = codeFor("13812345678", 1);

        // 没填验证码、验证码错：不登录
        EditText verify = login.findViewById(R.id.et_verify_code);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("验证码位数不对！", ShadowToast.getTextOfLatestToast());
        // Runs the main thread between the two login clicks, as tap does in DialogJobTest.
        host.run(300);
        // Picks a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        verify.setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        TextView tips = login.findViewById(R.id.tv_wrong_code_tips);
        assertTrue(host.runUntil(() -> tips.isShown(), 5000));
        assertEquals("验证码错误", tips.getText().toString());

        verify.setText(code);
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 5000));
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.instance.isLoggedIn());
        // The header form stored in ZssConfig is the saved token prefixed with "JWT ".
        assertEquals("JWT " + MyApplication.instance.getToken(), ZssConfig.TOKEN);
        // 登录的用户已取到：我的 显示他的邀请码
        MainActivity main = (MainActivity) host.current();
        // The user info arrives after the page switch, so the test waits for the username before
        // opening 我的.
        assertTrue(host.runUntil(() -> "13812345678".equals(UserSession.userInfoModel.getUsername()), 5000));
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("我的")));
        host.run(500);
        assertEquals(UserSession.userInfoModel.getInvite_code(), ((TextView) main.findViewById(R.id.tv_invite_code)).getText().toString());

        // 跳过：直接进入主页面
        ZYTelLoginActivity again = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        again.findViewById(R.id.iv_skip).performClick();
        host.run(300);
        assertTrue(again.isFinishing());
        assertTrue(host.current() instanceof MainActivity);
    }

    /** 第一次打开登录页时弹出的协议：点同意 */
    private static String agree(AppHost host, Activity activity) throws Exception {
        // Waits up to 3 s for any dialog on the activity; userStep returns a description such as
        // "tap 同意", which callers may assert.
        assertTrue(host.runUntil(() -> !AppHost.dialogs(activity).isEmpty(), 3000));
        return AppHost.userStep(activity, new ArrayList<>(Arrays.asList("同意")));
    }

    /** QQ 的授权结果（QQ 回给应用的 Intent） */
    private static Intent qqAnswer(String openid, String accessToken) {
        // The answer has ret 0 plus an openid and an access_token; both are pasted into the JSON
        // unescaped, so they must not contain quotes.
        return new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"" + openid + "\",\"access_token\":\"" + accessToken + "\"}");
    }

    @Test
    public void qqLoginOnThePhoneLoginScreen() throws Exception {
        AppHost host = new AppHost();
        ZYTelLoginActivity login = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        agree(host, login);
        host.run(300);

        // 没装微信、没装 QQ
        login.findViewById(R.id.iv_wechat_login).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        host.run(300);
        login.findViewById(R.id.iv_qq_login).performClick();
        assertEquals("您还未安装QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package named com.tencent.mobileqq is what lets the next click go to QQ,
        // as the package on the launched intent shows.
        shadowOf(host.app().getPackageManager()).installPackage(qq);
        host.run(300);

        // 这个 QQ 还没绑定账号：服务端的原因提示出来，留在登录页
        login.findViewById(R.id.iv_qq_login).performClick();
        // The click starts QQ for a result; the test takes that intent and feeds back a successful
        // answer itself.
        ShadowActivity.IntentForResult toQq = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_LOGIN, toQq.requestCode);
        assertEquals("com.tencent.mobileqq", toQq.intent.getPackage());
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK, qqAnswer("qq-openid-1", "qq-token-1"));
        assertTrue(host.runUntil(() -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(host.current() == login);

        // 账号 13822223333 绑定了这个 QQ 之后，用 QQ 登录进入主页面
        NetClient.RequestService request = NetClient.getRequest();
        // Requests a type-1 code for the account so codeFor can return it for the direct API
        // login.
        request.getVerifyCode(new GetVerifyCodeBean("13822223333", 1)).toBlocking().single();
        String token = "JWT " + request.login(new LoginBean("13822223333", codeFor("13822223333", 1)))
                .toBlocking().single().getData().getToken();
        // Binds openid qq-openid-1 with token qq-token-2; the later QQ login sends qq-token-3, so
        // the match the test expects rests on the openid.
        assertEquals(1, request.thirdPartyBind("qq", token, new ThirdPartyLoginBean("qq-token-2", "qq-openid-1"))
                .toBlocking().single().getCode());

        host.run(1000);
        login.findViewById(R.id.iv_qq_login).performClick();
        toQq = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(toQq.intent, Activity.RESULT_OK, qqAnswer("qq-openid-1", "qq-token-3"));
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 5000));
        // ZssConfig.TOKEN now holds the QQ login's token, and it must resolve to the bound
        // account.
        assertEquals("13822223333", request.getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getUsername());
    }
}
