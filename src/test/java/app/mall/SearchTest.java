/*
 * Walks the search flow from the mall's search box. It covers the search page with hot keywords,
 * three hot goods, search history and a platform tab bar, then the result page, where each
 * platform tab holds a SearchResultFragment. The private helpers open the search page and wait for
 * its hot data, submit a query and wait for SearchResultActivity, and poll a result list until its
 * titles match. Result lists are re-sorted by clicking the sales, price and reward views,
 * refreshed by pulling down and extended by pulling up; tapping a row opens the detail page of the
 * platform in view. Most waits use host.runUntil with a time limit.
 */
package app.mall;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchResultActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.GoodsDetailFragment3;
import app.mall.banner.MallFragment;
import app.mall.banner.SearchResultFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 搜索：从商城的搜索框进搜索页（热搜词、三件热门商品、搜索历史、平台标签），
 * 搜索结果页每个平台按关键词取商品、按销量/价格/佣金排序、下拉刷新、上拉加载、商品进该平台的详情
 */
public class SearchTest extends MallTestBase {

    /** 从商城的搜索框打开搜索页，等热搜词和热门商品到来 */
    private SearchActivity openSearch() throws Exception {
        // The page counts as ready only once 纸巾, the last of the eight hot keywords checked later,
        // shows in ll_content; the 15-second limit covers both the activity start and that
        // request.
        MainActivity main = MallUser.toMain(host);
        MallUser.tapText(MallUser.find(main, MallFragment.class).getView(), "搜索商品名或粘贴标题");
        assertTrue(host.runUntil(() -> host.current() instanceof SearchActivity
                && MallUser.shows(host.current().findViewById(R.id.ll_content), "纸巾"), 15000));
        return (SearchActivity) host.current();
    }

    /** 在搜索框里输入后点“搜索”，等结果页打开 */
    private SearchResultActivity search(SearchActivity page, String query) throws Exception {
        ((EditText) page.findViewById(R.id.et_search)).setText(query);
        // The 搜索 button is found by its text anywhere on the window, and the wait ends when the
        // current activity is a result page.
        MallUser.tapText(page.getWindow().getDecorView(), "搜索");
        assertTrue(host.runUntil(() -> host.current() instanceof SearchResultActivity, 10000));
        return (SearchResultActivity) host.current();
    }

    /** 结果页当前平台的列表有了这些商品 */
    private List<String> waitFor(SearchResultFragment page, List<String> titles) throws Exception {
        // The list is polled for up to 10 seconds and the runUntil result is ignored. The current
        // titles are returned, so a timeout shows in the caller's assertEquals as the actual list
        // rather than a bare false.
        RecyclerView list = page.getView().findViewById(R.id.recy_content);
        host.runUntil(() -> MallUser.titles(list).equals(titles), 10000);
        return MallUser.titles(list);
    }

    private static void enter(Activity page) {
        EditText box = page.findViewById(R.id.et_search);
        // Enter is sent as a down event followed by an up event on the search box itself, the same
        // pair a key press produces.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchPageKeywordsHotItemsHistoryAndTabs() throws Exception {
        SearchActivity page = openSearch();
        View shown = page.getWindow().getDecorView();
        // 热搜词：服务端按搜索次数排的前 8 个
        assertTrue(MallUser.texts(page.findViewById(R.id.ll_content)).containsAll(Arrays.asList(
                "连衣裙", "蓝牙耳机", "口红", "充电宝", "坚果", "四件套", "防晒", "纸巾")));
        // 三件热门商品：券后价、原价、券额；点开是淘宝商品详情
        assertTrue(host.runUntil(() -> MallUser.shows(shown, "￥71.9"), 10000));
        // The 71.9 price text shows that the hot goods have loaded before iv_hot1 is clicked; that
        // first hot item opens GoodsDetailFragment2 inside the search activity.
        page.findViewById(R.id.iv_hot1).performClick();
        assertTrue(host.runUntil(() -> MallUser.find(page, GoodsDetailFragment2.class) != null, 10000));
        GoodsDetailFragment2 detail = MallUser.find(page, GoodsDetailFragment2.class);
        assertTrue(MallUser.shows(MallUser.root(detail), "纯棉短袖T恤女宽松百搭上衣"));
        detail.dismiss();
        host.run(500);

        // 全是空格按回车：提示输入商品，不搜
        ((EditText) page.findViewById(R.id.et_search)).setText("  ");
        // Text made only of spaces counts as empty: Enter gives the 请输入商品 toast, and the current
        // activity stays the same instance.
        enter(page);
        host.run(500);
        assertEquals("请输入商品", ShadowToast.getTextOfLatestToast());
        assertSame(page, host.current());

        // 点热搜词“口红”：淘宝结果；回来看搜索历史
        ((EditText) page.findViewById(R.id.et_search)).setText("");
        // The box still holds the spaces from above and is emptied first. The result intent
        // carries the tapped keyword as content and 0 as type for the default tab.
        MallUser.tapText(page.findViewById(R.id.ll_content), "口红");
        assertTrue(host.runUntil(() -> host.current() instanceof SearchResultActivity, 10000));
        assertEquals("口红", host.current().getIntent().getStringExtra("content"));
        assertEquals(0, host.current().getIntent().getIntExtra("type", -1));
        // Finishing the result page returns to the same search page instance, which is reused for
        // the next search.
        host.current().finish();
        host.run(500);
        // 选京东标签再搜：结果页开在京东；历史里后搜的在前
        MallUser.tapText((TabLayout) page.findViewById(R.id.tab_layout), "京东");
        SearchResultActivity jd = search(page, "爽肤水");
        assertEquals("爽肤水", jd.getIntent().getStringExtra("content"));
        // With the 京东 tab chosen, the type extra is 1 instead of 0.
        assertEquals(1, jd.getIntent().getIntExtra("type", -1));
        jd.finish();
        host.run(500);
        // History lists the newest entry first: 爽肤水 was searched after 口红.
        assertEquals(Arrays.asList("爽肤水", "口红"), MallUser.texts(page.findViewById(R.id.ll_history_content)));

        // 清空历史：历史收起，再进搜索页也没有
        page.findViewById(R.id.iv_delete).performClick();
        // iv_delete empties the history rows at once. After the search page is reopened,
        // tv_history stays GONE, so the clearing lasts beyond this activity.
        assertTrue(MallUser.texts(page.findViewById(R.id.ll_history_content)).isEmpty());
        page.finish();
        host.run(500);
        SearchActivity again = openSearch();
        assertEquals(View.GONE, again.findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void resultsPerPlatformSortRefreshLoadMoreAndDetails() throws Exception {
        // The single character 女 matches titles, categories or tags, giving six results on the
        // first tab in the default order.
        SearchResultActivity results = search(openSearch(), "女");
        SearchResultFragment tb = MallUser.find(results, SearchResultFragment.class);
        View root = tb.getView();
        // 淘宝：标题、分类或标签里有“女”的
        List<String> found = Arrays.asList("法式碎花连衣裙女夏季收腰显瘦长裙", "纯棉短袖T恤女宽松百搭上衣", "高腰A字半身裙女春秋款百褶裙",
                "加绒连帽卫衣女冬季保暖外套", "小香风连衣裙女秋冬新款", "针织连衣裙女长款过膝");
        assertEquals(found, waitFor(tb, found));
        // 销量从高到低；价格先从低到高，再点一次从高到低
        root.findViewById(R.id.zov_sales_volume).performClick();
        List<String> bySales = Arrays.asList("加绒连帽卫衣女冬季保暖外套", "纯棉短袖T恤女宽松百搭上衣", "针织连衣裙女长款过膝",
                "法式碎花连衣裙女夏季收腰显瘦长裙", "高腰A字半身裙女春秋款百褶裙", "小香风连衣裙女秋冬新款");
        assertEquals(bySales, waitFor(tb, bySales));
        root.findViewById(R.id.zov_price).performClick();
        List<String> byPrice = Arrays.asList("高腰A字半身裙女春秋款百褶裙", "纯棉短袖T恤女宽松百搭上衣", "加绒连帽卫衣女冬季保暖外套",
                "法式碎花连衣裙女夏季收腰显瘦长裙", "针织连衣裙女长款过膝", "小香风连衣裙女秋冬新款");
        assertEquals(byPrice, waitFor(tb, byPrice));
        root.findViewById(R.id.zov_price).performClick();
        // The second price click reverses the direction. The expected list is built by reversing a
        // copy, so byPrice itself stays unchanged.
        List<String> byPriceDown = new ArrayList<>(byPrice);
        Collections.reverse(byPriceDown);
        assertEquals(byPriceDown, waitFor(tb, byPriceDown));

        // 下拉刷新：转圈直到第一页重新到来
        View refresh = root.findViewById(R.id.refresh_layout);
        // A downward drag (true) shows a ProgressBar inside the refresh layout at once. It
        // disappears when the first page is back, and the list still holds the descending price
        // order.
        MallUser.drag(refresh, true);
        assertNotNull(MallUser.first(refresh, v -> v instanceof ProgressBar));
        assertTrue(host.runUntil(() -> MallUser.first(refresh, v -> v instanceof ProgressBar) == null, 10000));
        assertEquals(byPriceDown, MallUser.titles((RecyclerView) root.findViewById(R.id.recy_content)));
        // 商品进淘宝详情
        MallUser.tapRow(root.findViewById(R.id.recy_content), 0);
        assertTrue(host.runUntil(() -> MallUser.find(results, GoodsDetailFragment2.class) != null, 10000));
        assertTrue(MallUser.shows(MallUser.root(MallUser.find(results, GoodsDetailFragment2.class)), "小香风连衣裙女秋冬新款"));
        MallUser.find(results, GoodsDetailFragment2.class).dismiss();
        // 上拉加载：第二页没有了，显示空页
        MallUser.drag(refresh, false);
        assertTrue(host.runUntil(() -> MallUser.shows(tb.getView(), "暂无数据"), 10000));

        // 拼多多：同一个词，销量、佣金从高到低，商品进拼多多详情
        MallUser.tapText(results.findViewById(R.id.tab_layout), "拼多多");
        // Switching tab gives a new SearchResultFragment, so the wait is for an instance other
        // than tb before the new one is read.
        assertTrue(host.runUntil(() -> MallUser.find(results, SearchResultFragment.class) != tb, 10000));
        SearchResultFragment pdd = MallUser.find(results, SearchResultFragment.class);
        List<String> pddTitles = Arrays.asList("冰丝阔腿裤女垂感", "雪纺衬衫女长袖", "针织开衫女薄款");
        assertEquals(pddTitles, waitFor(pdd, pddTitles));
        pdd.getView().findViewById(R.id.zov_sales_volume).performClick();
        List<String> pddBySales = Arrays.asList("针织开衫女薄款", "雪纺衬衫女长袖", "冰丝阔腿裤女垂感");
        assertEquals(pddBySales, waitFor(pdd, pddBySales));
        // For these three items, sorting by reward gives the same order as the default list.
        pdd.getView().findViewById(R.id.zov_reward).performClick();
        assertEquals(pddTitles, waitFor(pdd, pddTitles));
        MallUser.tapRow(pdd.getView().findViewById(R.id.recy_content), 0);
        // A 拼多多 row opens GoodsDetailFragment3, whose item field holds the tapped product.
        assertTrue(host.runUntil(() -> MallUser.find(results, GoodsDetailFragment3.class) != null, 10000));
        assertEquals("冰丝阔腿裤女垂感", MallUser.find(results, GoodsDetailFragment3.class).item.getTitle());
    }
}
