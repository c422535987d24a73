/*
 * Exercises the recommend feed: the header's banners, icons and today's-hot block, the three
 * platform lists switched by header tabs, paging and refreshing of the first list, and which page
 * each banner, category image and icon opens. The first test reads feed.adapter after each tab
 * switch and drag. The second test checks the arguments or title of each opened fragment and
 * dismisses it before the next tap. Icons that need login lead to QuickLoginActivity until
 * MallUser.logIn runs; after that, the same taps open their pages.
 */
package app.mall;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.goods.detail.ElmFragment;
import app.goods.detail.FreeBuyFragment;
import app.goods.detail.GoodsDetailFragment;
import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.GoodsDetailFragment3;
import app.goods.detail.MallCategoriesFragment;
import app.goods.detail.MallCategoryFragment;
import app.goods.detail.MallCategoryFragment2;
import app.goods.detail.MeituanFragment;
import app.mall.banner.MallRecommendFragment;
import app.mall.dialog.MaterialDetailDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 精选页：轮播、图标、今日爆款、淘宝/拼多多/京东三个列表（翻页、刷新）、商品进详情，
 * 以及轮播、分类图、图标按类型打开的页面（需登录的先去登录）
 */
public class RecommendFeedTest extends MallTestBase {

    @Test
    public void feedListsPagesRefreshesAndOpensItems() throws Exception {
        MainActivity main = MallUser.toMain(host);
        MallRecommendFragment feed = MallUser.find(main, MallRecommendFragment.class);
        View header = feed.headerView;
        // Three banners come from indexBannerList; the header texts checked next cover the ten
        // icon labels and the top-three ranking block.
        assertEquals(3, feed.indexBannerList.size());
        List<String> shown = MallUser.texts(header);
        assertTrue(shown.containsAll(Arrays.asList("淘宝", "天猫", "京东", "拼多多", "9块9", "饿了么", "美团", "免单", "签到", "百货")));
        assertTrue(shown.containsAll(Arrays.asList("今日爆款", "NO.1", "NO.2", "NO.3")));

        // 淘宝：物料 102 的第一页 20 件
        assertEquals(20, feed.adapter.getData().size());
        assertEquals("法式碎花连衣裙女夏季收腰显瘦长裙", MallUser.titles(feed.adapter).get(0));

        // 拼多多、京东：精选商品按销量从高到低
        header.findViewById(R.id.ll_tab_pdd).performClick();
        host.run(2000);
        assertEquals(Arrays.asList("雪纺衬衫女长袖", "电蚊拍充电式", "手撕面包整箱早餐", "儿童保温杯带吸管", "一次性纸杯加厚100只", "海南香蕉10斤"),
                MallUser.titles(feed.adapter));
        header.findViewById(R.id.ll_tab_jd).performClick();
        host.run(2000);
        assertEquals(Arrays.asList("电热水壶1.7L不锈钢", "抽纸3层120抽*24包", "东北大米5kg新米", "智能手表运动心率监测", "京东自营 男士纯棉内裤4条装", "洗面奶氨基酸温和清洁"),
                MallUser.titles(feed.adapter));
        // The product list is in the fragment's own view, not in the header. Adapter positions
        // here are one ahead of data indexes: row 1 is data entry 0, the first 京东 title.
        RecyclerView list = feed.getView().findViewById(R.id.recy_content);
        MallUser.tapRow(list, 1);
        host.run(1000);
        GoodsDetailFragment3 jdDetail = MallUser.find(main, GoodsDetailFragment3.class);
        assertEquals("电热水壶1.7L不锈钢", jdDetail.item.getTitle());
        jdDetail.dismiss();

        // 回到淘宝，滑到底再上拉：第二页（4 件）接在后面；回到顶再下拉：重新取第一页
        header.findViewById(R.id.ll_tab_taobao).performClick();
        host.run(2000);
        View refresh = feed.getView().findViewById(R.id.refresh_layout);
        // Scrolling to the last adapter position puts the list at its end, so the upward drag
        // loads the 4-item second page, giving 24.
        list.scrollToPosition(feed.adapter.getItemCount() - 1);
        host.run(500);
        MallUser.drag(refresh, false);
        host.run(3000);
        assertEquals(24, feed.adapter.getData().size());
        // Back at the top, a downward drag (true) refetches the first page and replaces the list,
        // so the count drops from 24 to 20.
        list.scrollToPosition(0);
        host.run(500);
        MallUser.drag(refresh, true);
        host.run(3000);
        assertEquals(20, feed.adapter.getData().size());

        // 淘宝商品打开淘宝详情
        MallUser.tapRow(list, 2);
        host.run(1000);
        GoodsDetailFragment2 detail = MallUser.find(main, GoodsDetailFragment2.class);
        // Row 2 maps to data index 1 because of the one-position offset seen above.
        assertEquals(feed.adapter.getData().get(1), detail.requireArguments().getSerializable("model"));
    }

    @Test
    public void bannersAndIconsOpenByType() throws Exception {
        MainActivity main = MallUser.toMain(host);
        MallRecommendFragment feed = MallUser.find(main, MallRecommendFragment.class);
        View header = feed.headerView;
        // The feed's child FragmentManager is kept for freeBuyPage further down.
        FragmentManager fm = feed.getChildFragmentManager();

        // 轮播图：当前这张的参数作为物料 id 打开物料页
        View banner = header.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) MallUser.first(banner, v -> v instanceof ViewPager);
        // The pager position is taken modulo the banner count, so a position past the list still
        // maps to a banner; for example, position 4 with 3 banners gives index 1.
        String params = feed.indexBannerList.get(pager.getCurrentItem() % feed.indexBannerList.size()).getParams();
        MallUser.tapBanner(banner);
        host.run(2000);
        MallCategoryFragment2 material = MallUser.find(main, MallCategoryFragment2.class);
        // The current banner's params string arrives as the material page's material_id argument.
        assertEquals(params, material.requireArguments().getString("material_id"));
        material.dismiss();
        // 分类图：第二张（美妆专场）
        header.findViewById(R.id.iv_category1).performClick();
        host.run(2000);
        material = MallUser.find(main, MallCategoryFragment2.class);
        assertEquals("c3", material.requireArguments().getString("material_id"));
        assertTrue(MallUser.texts(MallUser.root(material)).contains("美妆"));
        material.dismiss();

        // 类型 5：两列网格，标题为图标名；类型 4：物料商品；类型 7、8：京东、拼多多分类
        MallUser.tapText(header, "天猫");
        host.run(2000);
        MallCategoryFragment grid = MallUser.find(main, MallCategoryFragment.class);
        // A type-5 icon passes its label as category_name and an int material_id, here 103.
        assertEquals("天猫", grid.requireArguments().getString("category_name"));
        assertEquals(103, grid.requireArguments().getInt("material_id"));
        grid.dismiss();
        MallUser.tapText(header, "9块9");
        host.run(2000);
        // The 9块9 icon (type 4) opens a MaterialDetailDialog that lists the material's goods.
        MaterialDetailDialog goods = MallUser.find(main, MaterialDetailDialog.class);
        assertTrue(MallUser.shows(MallUser.root(goods), "每日坚果混合果仁30袋礼盒装"));
        goods.dismiss();
        MallUser.tapText(header, "京东");
        host.run(2000);
        MallCategoriesFragment jd = MallUser.find(main, MallCategoriesFragment.class);
        // 京东 and 拼多多 both open MallCategoriesFragment; the title field tells the two apart.
        assertEquals("京东", jd.title);
        jd.dismiss();
        MallUser.tapText(header, "拼多多");
        host.run(2000);
        MallCategoriesFragment pdd = MallUser.find(main, MallCategoriesFragment.class);
        assertEquals("拼多多", pdd.title);
        pdd.dismiss();
        host.run(500);

        // 类型 3、9、10 要登录：未登录先去登录页，登录后打开饿了么、美团、0 元购
        MallUser.tapText(header, "饿了么");
        host.run(1000);
        // While logged out, the 饿了么 tap starts QuickLoginActivity instead of the page; after
        // logIn, the same tap opens ElmFragment.
        assertTrue(host.current() instanceof QuickLoginActivity);
        MallUser.logIn(host, "13911110002");
        MallUser.tapText(header, "饿了么");
        host.run(2000);
        ElmFragment elm = MallUser.find(main, ElmFragment.class);
        assertNotNull(elm);
        elm.dismiss();
        MallUser.tapText(header, "美团");
        host.run(2000);
        MeituanFragment meituan = MallUser.find(main, MeituanFragment.class);
        assertNotNull(meituan);
        meituan.dismiss();
        host.run(500);
        MallUser.tapText(header, "免单");
        // The free-buy page is fetched from the child manager right after the tap, before any run,
        // and its 0元购 text is checked after the wait.
        FreeBuyFragment freeBuy = MallUser.freeBuyPage(fm);
        host.run(2000);
        assertTrue(MallUser.texts(MallUser.root(freeBuy)).contains("0元购"));
        freeBuy.dismiss();

        // 0 元购的三件商品：点第一件打开它的 0 元购详情
        header.findViewById(R.id.iv_free_buy0).performClick();
        host.run(2000);
        GoodsDetailFragment lyg = MallUser.find(main, GoodsDetailFragment.class);
        MallItemsModel first = (MallItemsModel) lyg.requireArguments().getSerializable("model");
        assertEquals("法式碎花连衣裙女夏季收腰显瘦长裙", first.getTitle());
    }
}
