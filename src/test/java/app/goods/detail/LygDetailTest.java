/*
 * Opens the zero-price-buy page for a newly logged-in user through FreeBuyTest.open and taps an
 * item in its list, which shows GoodsDetailFragment. The first test checks the title, prices,
 * seller and three detail pictures. It then collects the item and follows the coupon through
 * BuyNowDialog into WebViewActivity. The second test opens an item that has no coupon.
 */
package app.goods.detail;

import android.view.ViewGroup;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.dialog.BuyNowDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 0 元购商品详情（GoodsDetailFragment）：在 0 元购页点商品打开；详情图与店铺来自淘宝接口替身，
 * 登录用户取淘口令、收藏；领券经 BuyNowDialog（券 + 奖励）转到应用内网页
 */
@RunWith(RobolectricTestRunner.class)
public class LygDetailTest extends StandInTest {

    @Test
    public void freeBuyItemDetailCollectsAndGetsTheCoupon() throws Exception {
        AppHost host = new AppHost();
        FreeBuyFragment page = FreeBuyTest.open(host, "13900000051");
        Screens.tapItem(host, page, FreeBuyTest.lygList(page), 0);
        host.run(2000);
        GoodsDetailFragment detail = Screens.fragment(host.current(), GoodsDetailFragment.class);
        assertEquals("法式碎花连衣裙女夏季收腰显瘦长裙", Screens.text(detail, R.id.tv_goods_title));
        // The share button shows the coupon price, while tv_lyg_price_before keeps the price
        // before the coupon.
        assertEquals("领券购买￥61.9", Screens.text(detail, R.id.tv_lyg_share));
        assertEquals("￥71.9", Screens.text(detail, R.id.tv_lyg_price_before));
        assertEquals("品牌直营店", Screens.text(detail, R.id.tv_seller_title));
        assertEquals(3, ((ViewGroup) Screens.root(detail).findViewById(R.id.ll_pic_container)).getChildCount());

        Screens.tap(detail, "收藏");
        host.run(1000);
        // Collecting is verified by asking the server for the item's collection status with the
        // current token, not by reading the button.
        assertTrue(NetClient.getRequest().getCollectStatus(ZssConfig.TOKEN, "600000000000").toBlocking().single().getData().is_collection());

        Screens.tap(detail, "立即领取");
        host.run(300);
        // BuyNowDialog stays up for a moment before it forwards; the extra 1200 ms run lets it
        // open the web page.
        BuyNowDialog coupon = Screens.fragment(host.current(), BuyNowDialog.class);
        assertEquals("13.6", Screens.text(coupon, R.id.tv_amount));
        host.run(1200);
        assertTrue(host.current() instanceof WebViewActivity);
        // Only the path and the query up to relationId are fixed, since the relation id depends on
        // the session.
        assertTrue(host.current().getIntent().getStringExtra("url").contains("/coupon/600000000000?pid=mm_0_0_0&relationId="));
    }

    @Test
    public void itemWithoutCouponShowsItsFullPrice() throws Exception {
        AppHost host = new AppHost();
        FreeBuyFragment page = FreeBuyTest.open(host, "13900000052");
        // 选品库第 4 个（男士免烫白衬衫）没有券
        Screens.tapItem(host, page, FreeBuyTest.lygList(page), 3);
        host.run(2000);
        GoodsDetailFragment detail = Screens.fragment(host.current(), GoodsDetailFragment.class);
        // Without a coupon the share button carries the full price and the coupon count reads 0.
        assertEquals("领券购买￥58.0", Screens.text(detail, R.id.tv_lyg_share));
        assertEquals("0", Screens.text(detail, R.id.tv_coupon_num));
    }
}
