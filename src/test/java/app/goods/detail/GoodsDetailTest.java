/*
 * Tests the Taobao goods detail page opened from the mall's recommended feed. open() taps a feed
 * row and waits for GoodsDetailFragment2, whose header shows item, shop and detail images and
 * whose recommendAdapter lists items in the same category. Collecting needs a login, and the test
 * checks the server's collect status directly with the current token. Two more cases use an item
 * without a coupon and an item id unknown to the Taobao API, built from a changed copy of the
 * first feed item.
 */
package app.goods.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.mall.banner.MallRecommendFragment;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 淘宝商品详情（GoodsDetailFragment2）：从商城推荐里点开，详情、店铺、同类推荐来自淘宝接口替身和服务端替身；
 * 收藏要登录，登录后按服务端的收藏状态切换
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends StandInTest {

    private static String text(View root, int id) {
        // String.valueOf turns null text into "null" instead of throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static GoodsDetailFragment2 open(AppHost host, MallRecommendFragment mall, int position) throws Exception {
        Screens.tapItem(host, mall, MallRecommendFragment.getAdapter(mall), position);
        // 2000 ms covers the item, shop, detail and recommendation requests behind the detail
        // page.
        host.run(2000);
        return Screens.fragment(host.current(), GoodsDetailFragment2.class);
    }

    @Test
    public void detailFromTheFeedThenCollectAfterLogin() throws Exception {
        AppHost host = new AppHost();
        MallRecommendFragment mall = Screens.mall(host);
        GoodsDetailFragment2 detail = open(host, mall, 0);

        // 商品、店铺（淘宝店铺接口）、详情图（淘宝详情接口，3 张）
        View header = detail.headerView;
        // Checks only the end of the title text, so anything placed before the title does not
        // break the check.
        assertTrue(text(header, R.id.tv_goods_title).endsWith("法式碎花连衣裙女夏季收腰显瘦长裙"));
        assertEquals("61.9", text(header, R.id.tv_price_now));
        // The original price is shown with a currency sign. The current price is not.
        assertEquals("￥71.9", text(header, R.id.tv_price_before));
        assertEquals("品牌直营店", text(header, R.id.tv_seller_title));
        assertEquals("4.8", text(header, R.id.tv_goods_desc));
        // Three detail images from the detail call give three image children in ll_pic_container.
        assertEquals(3, ((android.view.ViewGroup) header.findViewById(R.id.ll_pic_container)).getChildCount());
        // 为你推荐：同类（女装）的其他商品
        List<String> titles = new ArrayList<>();
        for (MallItemsModel item : detail.recommendAdapter.getData()) {
            titles.add(item.getTitle());
        }
        // Five recommendations that leave out the item itself, taken from the same category.
        assertEquals(5, titles.size());
        assertFalse(titles.contains("法式碎花连衣裙女夏季收腰显瘦长裙"));
        assertTrue(titles.contains("纯棉短袖T恤女宽松百搭上衣"));

        // 未登录时收藏先去登录
        Screens.tap(detail, "收藏");
        // runUntil returns whether the condition held within 3000 ms, which is why it is wrapped
        // in assertTrue.
        assertTrue(host.runUntil(() -> host.current() instanceof QuickLoginActivity, 3000));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请先登录")); // 随后可能是一键登录失败的提示
        Screens.login(host, "13900000001");
        host.run(1000);

        Screens.tap(detail, "收藏");
        host.run(1000);
        assertEquals("收藏成功", Screens.toast());
        assertEquals("已收藏", Screens.text(detail, R.id.tv_collect_status));
        // Checks item 600000000000 against the server with the token now in ZssConfig, so the
        // toggle is confirmed beyond the label.
        assertTrue(NetClient.getRequest().getCollectStatus(com.evtabex.ruiyu.zss.config.ZssConfig.TOKEN, "600000000000")
                .toBlocking().single().getData().is_collection());
        Screens.tap(detail, "已收藏");
        host.run(1000);
        assertEquals("取消收藏", Screens.toast());
        assertEquals("收藏", Screens.text(detail, R.id.tv_collect_status));

        // 推荐里的商品打开它自己的详情
        Screens.tapItem(host, detail, detail.recommendAdapter, 0);
        host.run(2000);
        GoodsDetailFragment2 next = Screens.fragment(host.current(), GoodsDetailFragment2.class);
        assertTrue(text(next.headerView, R.id.tv_goods_title).endsWith(titles.get(0)));
    }

    @Test
    public void itemWithoutCouponHidesTheCouponRow() throws Exception {
        AppHost host = new AppHost();
        MallRecommendFragment mall = Screens.mall(host);
        // 第 5 个（男士免烫白衬衫）没有券
        GoodsDetailFragment2 detail = open(host, mall, 4);
        View header = detail.headerView;
        assertEquals("58.0", text(header, R.id.tv_price_now));
        // Without a coupon, both the coupon row and the crossed-out original price are GONE.
        assertEquals(View.GONE, header.findViewById(R.id.rl_get_coupon).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.tv_price_before).getVisibility());
    }

    @Test
    public void itemTheTaobaoApiDoesNotKnowShowsTheErrorPage() throws Exception {
        AppHost host = new AppHost();
        MallRecommendFragment mall = Screens.mall(host);
        // 列表里的商品换一个淘宝没有的编号
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Sends item 0 through Gson JSON and replaces its id text, giving a separate copy with an
        // unknown id and leaving the feed's own item unchanged.
        MallItemsModel gone = gson.fromJson(gson.toJson(MallRecommendFragment.getAdapter(mall).getItem(0))
                .replace("600000000000", "699999999999"), MallItemsModel.class);
        GoodsDetailFragment2 detail = new GoodsDetailFragment2();
        Bundle args = new Bundle();
        args.putSerializable("model", gone);
        detail.setArguments(args);
        // Shows the detail directly as a child of the mall fragment, with the changed copy passed
        // under "model", without going through a feed tap.
        detail.show(mall.getChildFragmentManager(), GoodsDetailFragment2.class.getSimpleName());
        host.run(2000);
        // An unknown id ends on the load-failed retry text instead of the detail content.
        assertTrue(AppHost.find(Screens.root(detail), "加载失败，点击重试") != null);
    }
}
