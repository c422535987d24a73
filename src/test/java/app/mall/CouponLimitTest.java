/*
 * Shows the limited-time coupon dialog directly on the main page and checks its title, items,
 * countdown, rules sheet, item taps before and after login, and the leave prompt on back. Nested
 * dialogs are added to the coupon dialog's own child fragment manager and are looked up there by
 * tag. The logged-out half runs first; the login then goes through the mall page's sign-in entry,
 * and a second coupon dialog is opened for the promotion check.
 */
package app.mall;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import org.junit.Test;

import java.util.Arrays;

import app.goods.detail.CouponLimitDialog;
import app.mall.banner.MallFragment;
import app.ui.dialog.BuyNowDialog;
import app.ui.dialog.CouponLimitRulesDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 拼多多限时优惠券（代码里没有页面打开它，这里像宿主一样把它显示在主页面上）：
 * N 元券的商品、倒计时、规则，点商品取推广链接（要登录），返回时的挽留提示
 */
public class CouponLimitTest extends MallTestBase {

    private CouponLimitDialog open(MainActivity main) throws Exception {
        // The amount is "10" and the duration is 10 * 60 * 1000 = 600000 ms, ten minutes, both
        // passed as strings.
        CouponLimitDialog dialog = new CouponLimitDialog("10", String.valueOf(10 * 60 * 1000));
        dialog.show(main.getSupportFragmentManager(), "coupon_limit");
        host.run(2000);
        return dialog;
    }

    private static void pressBack(CouponLimitDialog dialog) {
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void couponItemsCountdownRulesPromoteAndQuitPrompt() throws Exception {
        MainActivity main = MallUser.toMain(host);
        CouponLimitDialog coupons = open(main);
        View page = MallUser.root(coupons);
        assertTrue(MallUser.texts(page).contains("10元优惠券"));
        RecyclerView list = page.findViewById(R.id.recy_content);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(Arrays.asList("多功能厨房置物架免打孔", "手撕面包整箱早餐", "暖手宝充电防爆", "赣南脐橙5斤"), MallUser.titles(adapter));
        // 倒计时：mm:ss，不带负号，往下走
        String countdown = ((TextView) page.findViewById(R.id.chronometer)).getText().toString();
        // Ten minutes minus the time already run must show as something like "09:58": the pattern
        // needs a leading 0 and no minus sign, and because the format has a fixed width the string
        // comparison with "10:00" orders like the numbers.
        assertTrue(countdown, countdown.matches("0\\d:\\d\\d") && countdown.compareTo("10:00") < 0);

        // 规则
        MallUser.tapText(page, "规则");
        host.run(500);
        FragmentManager inside = coupons.getChildFragmentManager();
        CouponLimitRulesDialog rules = (CouponLimitRulesDialog) inside.findFragmentByTag("CouponLimitRulesDialog");
        assertNotNull(rules);
        // Tapping the rules sheet's root view closes it.
        rules.getDialog().getWindow().getDecorView().findViewById(R.id.cl_root).performClick();
        host.run(500);
        assertNull(inside.findFragmentByTag("CouponLimitRulesDialog"));

        // 未登录点商品：服务端不给推广链接，页面不动
        MallUser.tapRow(list, 1);
        host.run(2000);
        assertNull(inside.findFragmentByTag("BuyNowDialog"));

        // 返回：挽留提示；“继续逛逛”留下，再返回“狠心离开”两个都关掉
        pressBack(coupons);
        host.run(500);
        // The leave prompt reuses the CouponLimitDialog tag inside the outer dialog's child
        // manager, so this lookup cannot return the outer dialog, which is in the activity's
        // manager under "coupon_limit".
        View prompt = MallUser.root(inside.findFragmentByTag("CouponLimitDialog"));
        assertTrue(MallUser.texts(prompt).contains("确定要离开吗？"));
        MallUser.tapText(prompt, "继续逛逛");
        host.run(500);
        assertNull(inside.findFragmentByTag("CouponLimitDialog"));
        assertTrue(coupons.isAdded());
        pressBack(coupons);
        host.run(500);
        // The second back press brings the prompt back, and "leave" closes both the prompt and the
        // coupon dialog.
        MallUser.tapText(MallUser.root(inside.findFragmentByTag("CouponLimitDialog")), "狠心离开");
        host.run(500);
        assertFalse(coupons.isAdded());

        // 登录后点商品：拼多多推广弹窗，一秒后在网页里打开服务端给的短链
        MallUser.tapText(MallUser.find(main, MallFragment.class).getView(), "签到");
        host.run(1000);
        MallUser.logIn(host, "13911110006");
        coupons = open(main);
        list = MallUser.root(coupons).findViewById(R.id.recy_content);
        MallUser.tapRow(list, 2);
        FragmentManager fm = coupons.getChildFragmentManager();
        // The wait is capped at 1000 ms so the dialog is read before its one-second timer moves on
        // to the web page.
        host.runUntil(() -> fm.findFragmentByTag("BuyNowDialog") != null, 1000);
        BuyNowDialog promote = (BuyNowDialog) fm.findFragmentByTag("BuyNowDialog");
        assertEquals(3, promote.platform);
        String shortUrl = promote.shareUrl;
        assertTrue(shortUrl, shortUrl.startsWith(server.baseUrl() + "/s/"));
        host.run(1500);
        assertTrue(host.current() instanceof WebViewActivity);
        assertEquals(shortUrl, host.current().getIntent().getStringExtra("url"));
    }
}
