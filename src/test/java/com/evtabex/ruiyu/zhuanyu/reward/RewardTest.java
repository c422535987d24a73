/*
 * Shared base for the reward screen tests on top of ServerTest: it logs in through the phone login
 * page with the code the server issued, opens ZYMainActivity by intent, and offers helpers to pick
 * a tab, force a draw, register QQ and its authorization answer, and find a shown DialogFragment
 * by class. All helpers are static and take the AppHost or activity, so each test builds its own
 * AppHost and passes it through. login must run before openMain when a test needs a logged-in
 * screen.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 赚鱼各页面测试的共同部分：用手机号登录页登录（验证码取自服务端替身的日志），再像系统那样用 Intent
 * 打开清单里的 ZYMainActivity（代码里没有页面打开它）
 */
public abstract class RewardTest extends ServerTest {

    /**
     * 福利页的宝箱一直在上下浮动（动画首尾相接）。Robolectric 默认每请求一帧就立刻拨快时钟、当场出帧，
     * 这样的动画会让主线程的空闲处理永远跑不完；改为像真机一样按帧间隔出帧
     */
    @Before
    public void framesByInterval() {
        // With the Choreographer paused, frames come only as the clock passes each 16 ms interval,
        // so an endless animation no longer keeps the idle loop busy.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** 在手机号登录页登录这个手机号，等到登录完成（应用记下令牌，打开登录后的页面） */
    protected static void login(AppHost host, String phone) throws Exception {
        // The login page is started directly by intent rather than reached through other screens.
        ZYTelLoginActivity login = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        // A short 1000 ms wait, because the consent dialog may not appear at all; when none shows,
        // the step is skipped.
        if (host.runUntil(() -> !AppHost.dialogs(login).isEmpty(), 1000)) {
            AppHost.userStep(login, new ArrayList<>(Arrays.asList("同意")));
        }
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // codeFor stays null until the server has recorded a code for this phone, so the wait
        // covers the request's round trip.
        assertTrue(host.runUntil(() -> codeFor(phone, 1) != null, 20000));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(codeFor(phone, 1));
        login.findViewById(R.id.tv_login).performClick();
        // Login counts as done only when MainActivity is on top and the app reports a logged-in
        // user.
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity && MyApplication.instance.isLoggedIn(), 20000));
    }

    /** 系统打开赚鱼主页面，等首页取到数据 */
    protected static ZYMainActivity openMain(AppHost host) throws Exception {
        ZYMainActivity main = (ZYMainActivity) host.start(new Intent(host.app(), ZYMainActivity.class));
        // A fixed 1500 ms rather than a condition; tests that need particular data still wait on
        // it with runUntil.
        host.run(1500);
        return main;
    }

    /** 选中底部第 position 个标签 */
    protected static void selectTab(AppHost host, ZYMainActivity main, int position) throws Exception {
        // Positions are zero-based: 0 home, 1 video, 2 welfare, 3 mine, as ZYMainScreenTest
        // checks.
        main.tabLayout.getTabAt(position).select();
        host.run(1000);
    }

    /**
     * 画一帧：真机的屏幕每帧都画，Robolectric 不画；奖励圈在画的时候才定下显示红包还是宝箱
     */
    protected static void draw(View view) {
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
        // height from a view that has not been laid out.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    /** 手机上装了 QQ */
    protected static void installQq(AppHost host) {
        PackageInfo qq = new PackageInfo();
        // Only a package with this name is registered; no activities are added to it.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(host.app().getPackageManager()).installPackage(qq);
    }

    /** 这个页面刚请 QQ 授权（请求码 11101）：QQ 把用户同意的结果（这个 openid）交回给它 */
    protected static void qqAnswers(Activity activity, String openid) {
        // Takes the next start-for-result from this activity; if something else was started first,
        // the request-code check below fails.
        ShadowActivity.IntentForResult toQq = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_LOGIN, toQq.requestCode);
        // The answer carries a JSON string under "key_response" with ret 0, the given openid and
        // an access token.
        shadowOf(activity).receiveResult(toQq.intent, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"" + openid + "\",\"access_token\":\"qq-token\"}"));
    }

    /** 这个页面里正显示的 cls 弹窗（可能在子 FragmentManager 里），没有时为 null */
    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T shown(Activity activity, Class<T> cls) {
        // AppHost.dialogs also covers child FragmentManagers; the first instance of cls is
        // returned.
        for (DialogFragment d : AppHost.dialogs(activity)) {
            if (cls.isInstance(d)) {
                return (T) d;
            }
        }
        // Callers treat null as "not shown yet" inside runUntil conditions.
        return null;
    }
}
