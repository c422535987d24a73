/*
 * Opens GoodsDetailFragment3 the way the mall list does: it builds the fragment from a searched
 * item and shows it on the mall's child fragment manager. The jd test starts logged out. Its first
 * 购买 tap leads to login, after which the detail reloads and shareUrl becomes a "/s/" short link on
 * the server. A second tap shows BuyNowDialog, which hands over to the Kepler open action after a
 * delay; that hand-over is detected in the log. The pdd test logs in before opening the detail, so
 * the short link is there at once and 购买 opens it in WebViewActivity.
 */
package app.goods.detail;


import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.mall.banner.MallRecommendFragment;
import app.ui.dialog.BuyNowDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 京东、拼多多商品详情（GoodsDetailFragment3）：详情来自服务端替身，登录后换成推广短链；
 * 购买/领券经 BuyNowDialog 一秒后转出：京东走开普勒（替身：没有京东），拼多多走应用内网页
 */
@RunWith(RobolectricTestRunner.class)
public class OtherPlatformDetailTest extends StandInTest {

    /** 像商城列表点京东、拼多多商品那样打开详情（MallItemClickListener2） */
    private static GoodsDetailFragment3 open(AppHost host, MallRecommendFragment mall, MallItemsModel item) throws Exception {
        // The item comes straight from a server search, so the detail shows exactly the fields
        // that search returned.
        GoodsDetailFragment3 detail = new GoodsDetailFragment3(item);
        detail.show(mall.getChildFragmentManager(), GoodsDetailFragment3.class.getSimpleName());
        host.run(2000);
        return detail;
    }

    private static boolean keplerOpened() {
        // Kepler's outcome is visible only in the log, so this scans every entry tagged ZssLog for
        // that exact message and returns false if none matches.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("ZssLog")) {
            if (log.msg.equals("Kepler OpenAppAction Status: 3")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void jdDetailThenBuyThroughKeplerAfterLogin() throws Exception {
        AppHost host = new AppHost();
        MallRecommendFragment mall = Screens.mall(host);
        MallItemsModel item = NetClient.getRequest().searchJDItems("洗面奶", "", 1).toBlocking().single().getData().get(0);
        GoodsDetailFragment3 detail = open(host, mall, item);
        assertTrue(Screens.text(detail, R.id.tv_goods_title).endsWith("洗面奶氨基酸温和清洁"));
        assertEquals("189.0", Screens.text(detail, R.id.tv_price_now));
        assertEquals("京东", Screens.text(detail, R.id.tv_platform_tag));

        Screens.tap(detail, "购买");
        host.run(500);
        assertTrue(host.current() instanceof QuickLoginActivity);
        Screens.login(host, "13900000002");
        // After login the detail reloads; the check below passes shareUrl as its failure message,
        // so a wrong link is printed.
        host.run(1500);
        // 登录后详情重新加载，券链接换成服务端给这个用户的推广短链
        assertTrue(detail.shareUrl, detail.shareUrl.startsWith(Screens.server.baseUrl() + "/s/"));

        Screens.tap(detail, "购买");
        host.run(300);
        BuyNowDialog buy = Screens.fragment(host.current(), BuyNowDialog.class);
        assertTrue(Screens.showing(buy));
        assertEquals(4, buy.platform);
        // The log is read before and after the extra 1200 ms run, showing the dialog forwards only
        // after its delay and has closed by then.
        assertFalse(keplerOpened());
        host.run(1200);
        assertTrue(keplerOpened());
        assertFalse(Screens.showing(buy));

        // 分享：京东商品的分享页给推广短链（没有淘口令）
        Screens.tap(detail, "分享");
        host.run(1000);
        ShareGoodsFragment share = Screens.fragment(host.current(), ShareGoodsFragment.class);
        // A jd item has no tpwd, so the link field is the fixed label, a newline and the short
        // link.
        assertEquals("[商品链接]\n" + detail.shareUrl, Screens.text(share, R.id.tv_buy_url));
        Screens.tap(share, "复制链接");
        assertEquals("链接复制成功", Screens.toast());
    }

    @Test
    public void pddBuyOpensThePromotionLinkInTheWebView() throws Exception {
        AppHost host = new AppHost();
        MallRecommendFragment mall = Screens.mall(host);
        // 立即查看 is tapped on the FreeBuyDialog shown over the mall before Screens.login runs
        // against the current activity.
        Screens.tap(Screens.fragment(host.current(), app.ui.dialog.FreeBuyDialog.class), "立即查看");
        host.run(500);
        Screens.login(host, "13900000003");
        MallItemsModel item = NetClient.getRequest().searchPDDItems("纸杯", 1, "", null).toBlocking().single().getData().get(0);
        GoodsDetailFragment3 detail = open(host, mall, item);
        assertEquals("13.9", Screens.text(detail, R.id.tv_price_now));
        assertTrue(detail.shareUrl.startsWith(Screens.server.baseUrl() + "/s/"));

        Screens.tap(detail, "购买");
        host.run(1500);
        assertTrue(host.current() instanceof WebViewActivity);
        assertEquals(detail.shareUrl, host.current().getIntent().getStringExtra("url"));
    }
}
