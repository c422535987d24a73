/*
 * Simulates WeChat replying to the app by sending responses through the WeChat SDK's own message
 * channel. WXEntryActivity is therefore started by that path rather than directly, and its
 * handling is checked through the session, toasts and server data. The auth state chooses the
 * flow. type_login logs in, or asks for a phone when none is bound. type_one_key_bind followed by
 * a number binds that number's account. type_bind rebinds the logged-in account. A SendMessageToWX
 * response with transaction share_goods completes the share task. awaitWx watches the
 * application's activity stack, so each response is sent first and the new activity is then
 * awaited.
 */
package com.evtabex.ruiyu.zhuanyu.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.goods.detail.BindMobileFragment;
import app.ui.UserSession;
import app.ui.dialog.WechatBindingDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 微信的回复到达 WXEntryActivity（如同微信发回应用）：登录、未绑定时绑定手机号、给账号绑定微信、
 * 一键登录的号码绑定微信、分享商品完成任务
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends ServerTest {

    /** 微信把回复发回应用的 WXEntryActivity（用 SDK 自己的消息通道） */
    private static void wechatAnswers(Context context, BaseResp resp) {
        // The response is serialized into the bundle along with the token key. targetPkgName
        // addresses this app, and the content carries the configured app id.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp?appid=" + ZssConfig.WECHAT_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(context, args);
    }

    /** 微信授权的回复：code 中 ":" 之前的部分决定是哪个微信号 */
    private static SendAuth.Resp auth(String code, String state) {
        // ERR_OK marks a successful authorization. A suffix after the colon, as in alice:2, gives
        // a fresh code for the same account.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return resp;
    }

    /** 微信回复打开的 WXEntryActivity（它可能已处理完并关闭） */
    private static WXEntryActivity awaitWx(AppHost host) throws Exception {
        // The size is read before waiting, so only an activity pushed after this call counts. It
        // may already be finishing when returned, which is why callers check isFinishing.
        List<android.app.Activity> stack = ZYApplication.getInstance().getActivityStack();
        int before = stack.size();
        assertTrue(host.runUntil(() -> stack.size() > before && stack.get(stack.size() - 1) instanceof WXEntryActivity, 3000));
        return (WXEntryActivity) stack.get(stack.size() - 1);
    }

    @Test
    public void wechatLoginBindsAPhoneThenLogsInStraight() throws Exception {
        AppHost host = new AppHost();
        // 在主页面上打开的手机号登录页用微信登录；商城精选页有“去登录”浮动条
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        ZYTelLoginActivity telLogin = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        // The floating bar must be shown first, so its later disappearance proves the login
        // refreshed the mall page.
        assertTrue(host.runUntil(() -> main.findViewById(R.id.ll_float) != null && main.findViewById(R.id.ll_float).isShown(), 5000));
        wechatAnswers(host.app(), auth("alice", "type_login"));
        WXEntryActivity wx = awaitWx(host);
        // 这个微信还没有绑定手机号：打开绑定手机号页
        assertTrue(host.runUntil(() -> !AppHost.dialogs(wx).isEmpty(), 5000));
        DialogFragment bind = AppHost.dialogs(wx).get(0);
        assertTrue(bind instanceof BindMobileFragment);

        EditText tel = bind.getView().findViewById(R.id.et_tel);
        EditText code = bind.getView().findViewById(R.id.et_verify_code);
        TextView login = bind.getView().findViewById(R.id.tv_login);
        tel.setText("13911112222");
        // The three-digit code is rejected at once, without running the clock.
        code.setText("123");
        login.performClick();
        assertEquals("验证码位数不对！", ShadowToast.getTextOfLatestToast());
        bind.getView().findViewById(R.id.tv_get_code).performClick();
        assertTrue(host.runUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        code.setText(codeFor("13911112222", 2));
        login.performClick();

        // Success must both finish WXEntryActivity and leave the session logged in. The phone
        // login activity opened earlier finishes too.
        assertTrue(host.runUntil(() -> wx.isFinishing() && UserSession.isLogin(wx), 5000));
        // 登录页关闭，精选页的浮动条不见了
        assertTrue(telLogin.isFinishing());
        assertTrue(host.runUntil(() -> !main.findViewById(R.id.ll_float).isShown(), 2000));
        assertEquals("13911112222", UserSession.userInfoModel.getUsername());
        // The bound openid and user id are kept to compare against the second login.
        String openid = UserSession.userInfoModel.getBind().getWx();
        assertNotNull(openid);
        int id = UserSession.userInfoModel.getId();

        // 同一个微信再登录：已绑定，直接登录
        ZssConfig.TOKEN = "";
        wechatAnswers(host.app(), auth("alice:2", "type_login"));
        WXEntryActivity again = awaitWx(host);
        assertTrue(host.runUntil(again::isFinishing, 5000));
        // No dialog appears this time, because the account already has a phone.
        assertTrue(AppHost.dialogs(again).isEmpty());
        assertEquals(id, NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getId());
    }

    @Test
    public void wechatBindsTheLoggedInAccountAndSharingFinishesTheTask() throws Exception {
        AppHost host = new AppHost();
        // 在主页面上的登录页一键登录 13700000002（登录页随后关闭）
        System.setProperty("onekey.phone", "13700000002");
        host.start(new Intent(host.app(), MainActivity.class));
        host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        host.start(new Intent(host.app(), QuickLoginActivity.class));
        // QuickLoginActivity runs on top of main and the login page. The test waits until a token
        // exists and the session user is 13700000002.
        assertTrue(host.runUntil(() -> !ZssConfig.TOKEN.isEmpty() && "13700000002".equals(UserSession.userInfoModel.getUsername()), 5000));

        // “绑定微信”弹窗：没装微信只提示
        WechatBindingDialog dialog = new WechatBindingDialog(host.current(), "13700000002");
        dialog.show();
        dialog.findViewById(R.id.tv_binding_button).performClick();
        // Robolectric has no WeChat installed, so the bind button only shows this toast.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());

        // 微信带着 type_one_key_bind + 手机号 回来：这个号码的账号绑定微信
        wechatAnswers(host.app(), auth("bob", "type_one_key_bind13700000002"));
        WXEntryActivity wx = awaitWx(host);
        assertTrue(host.runUntil(wx::isFinishing, 5000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        String bob = UserSession.userInfoModel.getBind().getWx();
        assertNotNull(bob);

        // 未注册的号码：服务端的原因提示出来
        wechatAnswers(host.app(), auth("bob:2", "type_one_key_bind13799999999"));
        WXEntryActivity wx2 = awaitWx(host);
        assertTrue(host.runUntil(wx2::isFinishing, 5000));
        // 13799999999 has no account, and the server's reason is shown as the toast.
        assertEquals("该手机号还未注册", ShadowToast.getTextOfLatestToast());

        // 已登录的账号改绑另一个微信（type_bind）
        wechatAnswers(host.app(), auth("carol", "type_bind"));
        WXEntryActivity wx3 = awaitWx(host);
        // Waiting until the openid differs from bob's proves that type_bind replaced the binding
        // on the logged-in account.
        assertTrue(host.runUntil(() -> wx3.isFinishing() && !bob.equals(UserSession.userInfoModel.getBind().getWx()), 5000));
        assertNotEquals(bob, UserSession.userInfoModel.getBind().getWx());

        // 分享商品到微信成功：完成分享任务，得金币
        int gold = NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getGold_num();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        shared.transaction = "share_goods";
        wechatAnswers(host.app(), shared);
        assertTrue(host.runUntil(() -> NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single()
                .getData().getGold_num() == gold + 20, 5000));
    }
}
