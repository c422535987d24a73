/*
 * Tests buying a Taobao item through BuyNowDialog. buy() opens the first mall recommendation, taps
 * buy while logged out to reach QuickLoginActivity, logs in with the given phone number, taps buy
 * again and returns the dialog. Each test uses its own phone number. Results are read from the
 * current activity, the url extra of WebViewActivity, and ZssLog log lines starting with
 * AlibcTrade, which trades() collects.
 */
package app.goods.detail;

import android.content.pm.PackageInfo;

import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.mall.banner.MallRecommendFragment;
import app.ui.UserSession;
import app.ui.dialog.BuyNowDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 淘宝商品的购买（BuyNowDialog）：一秒后自动转出；没装淘宝时在应用内网页打开带渠道关系的券链接，
 * 装了淘宝时交给百川打开商品页（替身：打不开，回调失败），点“立即前往”立刻转出且不再自动转第二次
 */
@RunWith(RobolectricTestRunner.class)
public class BuyNowTest extends StandInTest {

    /** 从商城推荐打开第一个商品，点购买，先登录，回来再点购买 */
    private static BuyNowDialog buy(AppHost host, String mobile) throws Exception {
        MallRecommendFragment mall = Screens.mall(host);
        Screens.tapItem(host, mall, MallRecommendFragment.getAdapter(mall), 0);
        host.run(2000);
        GoodsDetailFragment2 detail = Screens.fragment(host.current(), GoodsDetailFragment2.class);
        Screens.tap(detail, "购买");
        host.run(300);
        // The first tap must land on the login page, which proves buying needs a login.
        assertTrue(host.current() instanceof QuickLoginActivity);
        Screens.login(host, mobile);
        Screens.tap(detail, "购买");
        host.run(300);
        return Screens.fragment(host.current(), BuyNowDialog.class);
    }

    /**
     * Keeps only the AlibcTrade messages, in log order, so their count shows how many times the
     * app handed off to Baichuan.
     */
    private static List<String> trades() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ZssLog")) {
            if (log.msg.startsWith("AlibcTrade")) {
                out.add(log.msg);
            }
        }
        return out;
    }

    @Test
    public void withoutTaobaoTheCouponLinkOpensInTheWebViewAfterOneSecond() throws Exception {
        AppHost host = new AppHost();
        BuyNowDialog dialog = buy(host, "13900000011");
        // 购买：券 10 + 奖励 3.6
        assertEquals("13.6", Screens.text(dialog, com.evtabex.ruiyu.zhuanyu.R.id.tv_amount));
        assertFalse(host.current() instanceof WebViewActivity);
        // Still on the detail before the timer fires. 1200 ms covers the one-second auto-forward.
        host.run(1200);
        assertTrue(host.current() instanceof WebViewActivity);
        // lastIndexOf(':') keeps the colon and port, for example ":43210". The expected link uses
        // https on that port, with a fixed pid and the logged-in user's relation id.
        String port = Screens.server.baseUrl().substring(Screens.server.baseUrl().lastIndexOf(':'));
        assertEquals("https://127.0.0.1" + port + "/coupon/600000000000?pid=mm_0_0_0&relationId="
                + UserSession.userInfoModel.getRelation_id(), host.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void closingTheDialogWithinTheSecondStaysOnTheDetail() throws Exception {
        AppHost host = new AppHost();
        BuyNowDialog dialog = buy(host, "13900000013");
        // Closes the dialog before the second is up. The 1500 ms wait then goes past the timer, so
        // no WebViewActivity means the pending forward was dropped.
        dialog.getDialog().onBackPressed();
        host.run(1500);
        assertFalse(host.current() instanceof WebViewActivity);
    }

    @Test
    public void withTaobaoTheTapGoesToBaichuanOnce() throws Exception {
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        AppHost host = new AppHost();
        // Registers a package named com.taobao.taobao so the app takes its Taobao-installed path.
        shadowOf(host.app().getPackageManager()).installPackage(taobao);
        BuyNowDialog dialog = buy(host, "13900000012");
        Screens.tap(dialog, "立即前往");
        host.run(1500);
        // One trade after 1500 ms: the "立即前往" tap forwarded once and the timer did not forward
        // again. The failure callback did not fall back to the web page, and the dialog is closed.
        assertEquals(1, trades().size());
        assertEquals("AlibcTrade onFailure: -1 Taobao not installed", trades().get(0));
        assertFalse(host.current() instanceof WebViewActivity);
        assertFalse(Screens.showing(dialog));
    }
}
