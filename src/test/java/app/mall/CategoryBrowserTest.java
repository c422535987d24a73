/*
 * Opens the jd and pdd category pages from the mall header. It checks their tab titles, the items
 * each tab loads, and the detail page that an item opens. The digital tab also covers
 * pull-to-refresh and a failed load-more while the server is stopped. It then retries after a
 * restart on the same port and checks the page counter after a successful load-more. host, server
 * and the MallUser helpers come from MallTestBase.
 */
package app.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.goods.detail.GoodsDetailFragment3;
import app.goods.detail.MallCategoriesFragment;
import app.mall.banner.CategoryTabFragment;
import app.mall.banner.MallRecommendFragment;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 京东、拼多多分类页：分类标签来自服务端（“全部”在前），每个标签按分类取商品，下拉刷新，加载失败后重试，商品进京东/拼多多详情
 */
public class CategoryBrowserTest extends MallTestBase {

    @Test
    public void jdAndPddCategoriesListTheirItems() throws Exception {
        MainActivity main = MallUser.toMain(host);
        View header = MallUser.find(main, MallRecommendFragment.class).headerView;

        MallUser.tapText(header, "京东");
        host.run(2000);
        MallCategoriesFragment jd = MallUser.find(main, MallCategoriesFragment.class);
        TabLayout tabs = MallUser.root(jd).findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("全部", "服饰内衣", "美妆护肤", "食品饮料", "数码", "家居日用", "家用电器"), MallUser.tabs(tabs));
        CategoryTabFragment all = MallUser.find(main, CategoryTabFragment.class);
        // The 全部 tab carries no category id and lists 18 items.
        assertNull(all.categoryId);
        assertEquals(18, all.adapter.getData().size());

        // 数码：cid 652 的三件；下拉刷新后还是这三件
        MallUser.tapText(tabs, "数码");
        host.run(2000);
        CategoryTabFragment digital = MallUser.find(main, CategoryTabFragment.class);
        assertEquals("652", digital.categoryId);
        List<String> digitalItems = Arrays.asList("智能手表运动心率监测", "无线鼠标静音办公", "手机支架桌面懒人");
        assertEquals(digitalItems, MallUser.titles(digital.adapter));
        // drag with true pulls down to refresh; with false, as below, it pulls up to load the next
        // page.
        MallUser.drag(digital.getView().findViewById(R.id.refresh_layout), true);
        host.run(3000);
        assertEquals(digitalItems, MallUser.titles(digital.adapter));
        // 服务端停掉时上拉加载失败：出错页；重试后还能上拉加载下一页
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:", ""));
        // With the server stopped, the next load-more fails and the retry text appears inside the
        // category page.
        StandInServer.stop();
        MallUser.drag(digital.getView().findViewById(R.id.refresh_layout), false);
        host.runUntil(() -> MallUser.texts(MallUser.root(jd)).contains("加载失败，点击重试"), 5000);
        server = StandInServer.start(port);
        MallUser.tapText(MallUser.root(jd), "加载失败，点击重试");
        host.run(2000);
        // After retrying, the list still holds the same three items.
        assertEquals(digitalItems, MallUser.titles(digital.adapter));
        MallUser.drag(digital.getView().findViewById(R.id.refresh_layout), false);
        host.run(2000);
        // The load-more after the restart succeeds and moves the page counter to 2.
        assertEquals(2, digital.page);

        // 商品进京东详情
        RecyclerView list = digital.getView().findViewById(R.id.recycler_items);
        // Row 1 is the second digital item, which the detail title confirms.
        MallUser.tapRow(list, 1);
        host.run(1000);
        GoodsDetailFragment3 detail = MallUser.find(main, GoodsDetailFragment3.class);
        assertEquals("无线鼠标静音办公", detail.item.getTitle());
        // The detail and the jd category page are both closed so that the header's 拼多多 entry can
        // be tapped next.
        detail.dismiss();
        jd.dismiss();
        host.run(500);

        // 拼多多：水果分类
        MallUser.tapText(header, "拼多多");
        host.run(2000);
        MallCategoriesFragment pdd = MallUser.find(main, MallCategoriesFragment.class);
        tabs = MallUser.root(pdd).findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("全部", "百货", "母婴", "食品", "女装", "电器", "水果"), MallUser.tabs(tabs));
        MallUser.tapText(tabs, "水果");
        host.run(2000);
        CategoryTabFragment fruit = MallUser.find(main, CategoryTabFragment.class);
        assertEquals(Arrays.asList("四川丑橘5斤装", "海南香蕉10斤", "赣南脐橙5斤"), MallUser.titles(fruit.adapter));
        MallUser.tapRow(fruit.getView().findViewById(R.id.recycler_items), 0);
        host.run(1000);
        assertEquals("四川丑橘5斤装", MallUser.find(main, GoodsDetailFragment3.class).item.getTitle());
    }
}
