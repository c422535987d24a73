/*
 * Drives the material pages reached from the recommend header: a list for material 102 that pages
 * on pull-up, a two-column grid for material 103, and a keyword list opened from a category icon
 * with sales and price sorting. Each step taps a view, lets host time pass with host.run so
 * responses can land, and then reads the RecyclerView's BaseQuickAdapter data. A tapped item is
 * checked by comparing the adapter entry with the "model" argument of the GoodsDetailFragment2 it
 * opens. Two steps close a page while its request is still pending and check that nothing extra
 * happens when the response comes back.
 */
package app.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.MallCategoryFragment;
import app.goods.detail.MallCategoryFragment2;
import app.goods.detail.OrderListFragment;
import app.mall.banner.MallChildNormalFragment;
import app.mall.banner.MallFragment;
import app.mall.banner.MallRecommendFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 物料页：带头图的物料列表（标题来自分类数据，上拉翻页）、两列网格的物料页、
 * 图标进的关键词列表和它的排序；三处商品都进淘宝详情
 */
public class MaterialListTest extends MallTestBase {

    @Test
    public void materialPagesListPageSortAndOpenItems() throws Exception {
        MainActivity main = MallUser.toMain(host);
        MallRecommendFragment recommend = MallUser.find(main, MallRecommendFragment.class);
        // Every icon tap below is made on this header view, and each opened page is then looked up
        // from main by its class.
        View header = recommend.headerView;

        // 物料 102：头部标题取自分类数据，第一页 20 件，上拉接上第二页
        MallUser.tapText(header, "淘宝");
        // Two seconds of host time let the category data and the first page arrive before the page
        // is inspected.
        host.run(2000);
        MallCategoryFragment2 material = MallUser.find(main, MallCategoryFragment2.class);
        assertTrue(MallUser.texts(MallUser.root(material)).contains("今日精选"));
        RecyclerView list = MallUser.root(material).findViewById(R.id.recy_category_item);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page has 20 items and the pull-up below appends a second page of 4, so the
        // expected count becomes 24.
        assertEquals(20, adapter.getData().size());
        // The list is scrolled to its last row (index 19 of 20) first, so the upward drag (false)
        // acts as load-more at the end of the list.
        list.scrollToPosition(19);
        host.run(500);
        MallUser.drag(MallUser.root(material).findViewById(R.id.refresh_layout), false);
        host.run(3000);
        assertEquals(24, adapter.getData().size());
        MallUser.tapRow(list, 0);
        host.run(1000);
        // Row 0 here is data entry 0, and the detail page's "model" argument must equal that
        // entry.
        assertEquals(adapter.getData().get(0), MallUser.find(main, GoodsDetailFragment2.class).requireArguments().getSerializable("model"));
        // 上拉的下一页还没回来就关掉：回来时不再报错（多出一个“服务器繁忙”的提示）
        list.scrollToPosition(23);
        host.run(500);
        // The toast count is saved before the pull-up, so any extra error toast that appears after
        // the page closes makes the final assertEquals fail.
        int toasts = ShadowToast.shownToastCount();
        MallUser.drag(MallUser.root(material).findViewById(R.id.refresh_layout), false);
        material.dismiss();
        // Flushing the recommend fragment's child transactions makes the dismissal take effect
        // before the pending page answers during the next run.
        recommend.getChildFragmentManager().executePendingTransactions();
        host.run(2000);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // 物料 103 的两列网格，标题是图标名
        MallUser.tapText(header, "天猫");
        host.run(2000);
        MallCategoryFragment grid = MallUser.find(main, MallCategoryFragment.class);
        assertTrue(MallUser.texts(MallUser.root(grid)).contains("天猫"));
        RecyclerView gridList = MallUser.root(grid).findViewById(R.id.recy_content);
        BaseQuickAdapter<?, ?> gridAdapter = (BaseQuickAdapter<?, ?>) gridList.getAdapter();
        // The first page of the 103 grid holds 12 items; row 3 is tapped and must open data entry
        // 3.
        assertEquals(12, gridAdapter.getData().size());
        MallUser.tapRow(gridList, 3);
        host.run(1000);
        assertEquals(gridAdapter.getData().get(3), MallUser.find(main, GoodsDetailFragment2.class).requireArguments().getSerializable("model"));
        grid.dismiss();
        // 商品还没回来就关掉：回来时不再崩溃
        MallUser.tapText(header, "天猫");
        recommend.getChildFragmentManager().executePendingTransactions();
        MallUser.find(main, MallCategoryFragment.class).dismiss();
        recommend.getChildFragmentManager().executePendingTransactions();
        host.run(2000);

        // 女装的“连衣裙”图标：按“女装 连衣裙”搜；销量、价格排序
        MallFragment mall = MallUser.find(main, MallFragment.class);
        // Choosing the 女装 tab in the mall TabLayout shows a MallChildNormalFragment whose header
        // menu holds the 连衣裙 icon.
        MallUser.tapText((TabLayout) mall.getView().findViewById(R.id.tab_layout), "女装");
        host.run(2000);
        MallChildNormalFragment womenswear = MallUser.find(main, MallChildNormalFragment.class);
        MallUser.tapText(womenswear.headerView.findViewById(R.id.recy_menu), "连衣裙");
        host.run(2000);
        OrderListFragment keyword = MallUser.find(main, OrderListFragment.class);
        View page = MallUser.root(keyword);
        RecyclerView found = page.findViewById(R.id.recy_content);
        BaseQuickAdapter<?, ?> foundAdapter = (BaseQuickAdapter<?, ?>) found.getAdapter();
        // This is the default order of the three keyword results; each sort tap below is read back
        // through the same foundAdapter.
        assertEquals(Arrays.asList("法式碎花连衣裙女夏季收腰显瘦长裙", "小香风连衣裙女秋冬新款", "针织连衣裙女长款过膝"), MallUser.titles(foundAdapter));
        MallUser.tapText(page, "销量");
        host.run(2000);
        assertEquals(Arrays.asList("针织连衣裙女长款过膝", "法式碎花连衣裙女夏季收腰显瘦长裙", "小香风连衣裙女秋冬新款"), MallUser.titles(foundAdapter));
        // The first 价格 tap gives one order and the second tap gives the exact reverse, as the two
        // expected lists show.
        MallUser.tapText(page, "价格");
        host.run(2000);
        assertEquals(Arrays.asList("法式碎花连衣裙女夏季收腰显瘦长裙", "针织连衣裙女长款过膝", "小香风连衣裙女秋冬新款"), MallUser.titles(foundAdapter));
        MallUser.tapText(page, "价格");
        host.run(2000);
        assertEquals(Arrays.asList("小香风连衣裙女秋冬新款", "针织连衣裙女长款过膝", "法式碎花连衣裙女夏季收腰显瘦长裙"), MallUser.titles(foundAdapter));
        MallUser.tapRow(found, 1);
        host.run(1000);
        assertEquals(foundAdapter.getData().get(0), MallUser.find(main, GoodsDetailFragment2.class).requireArguments().getSerializable("model"));
    }
}
