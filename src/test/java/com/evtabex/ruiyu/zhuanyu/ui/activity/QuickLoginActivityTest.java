/*
 * Drives the one-key login end to end on Robolectric: the onekey.phone system property sets the
 * number that becomes the logged-in username, the mall's 去登录 button leads through
 * QuickLoginActivity, and the test waits until the session is logged in and MainActivity is back
 * on top. It then clears the property, checks that the failure toast leaves the quick-login page
 * open, and fires the stored failure callback directly to reach TelLoginActivity.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.login.onekey.OneKeyLoginHelper;
import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 一键登录：商城的“去登录”打开快捷登录页，号码认证给出本机号码的 token，登录后回到商城；
 * 用户改用其他方式时转到手机号登录
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest extends ServerTest {

    /**
     * Scans the application's activity stack for any QuickLoginActivity; an empty stack gives
     * false.
     */
    private static boolean quickLoginOpened() {
        for (Activity a : ZYApplication.getInstance().getActivityStack()) {
            if (a instanceof QuickLoginActivity) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void oneKeyLoginFromTheMallThenOtherWay() throws Exception {
        System.setProperty("onekey.phone", "13700000001");
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("去登录"), 5000));
        assertEquals("tap 同意", AppHost.userStep(main, new ArrayList<>(Arrays.asList("同意"))));
        assertEquals("tap 去登录", AppHost.userStep(main, new ArrayList<>(Arrays.asList("去登录"))));

        // Both conditions are needed: the session could be logged in while the quick-login page is
        // still on top.
        assertTrue(host.runUntil(() -> UserSession.isLogin(main) && host.current() == main, 8000));
        assertTrue(quickLoginOpened());
        assertEquals("13700000001", UserSession.userInfoModel.getUsername());

        // 本机号码取不到 token：服务端不认，提示后留在快捷登录页；用户选其他方式登录 → 手机号登录
        System.setProperty("onekey.phone", "");
        Activity quick = host.start(new Intent(host.app(), QuickLoginActivity.class));
        assertTrue(host.runUntil(() -> "一键登录失败，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(quick.isFinishing());
        // Calls the shared static token listener directly with the switch-to-another-method
        // payload; the following run lets the page finish and open the phone login.
        OneKeyLoginHelper.tokenResultListener.onTokenFailed("{\"code\":\"700001\",\"msg\":\"用户切换其他登录方式\"}");
        host.run(300);
        assertTrue(quick.isFinishing());
        assertTrue(host.current() instanceof TelLoginActivity);
    }
}
