package app.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.OrderListFragment;
import app.mall.banner.MallChildNormalFragment;
import app.mall.banner.MallFragment;
import app.mall.item.LinearItemAdapter;
import app.mall.item.MallGridAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 分类页（男装）：按分类名搜出的商品，价格、佣金排序（再点一次反向），列表/网格切换，
 * 商品进详情，图标进“分类名 图标名”的商品列表（搜不到时是出错页，没回来就关掉不崩溃），去登录
 */
public class CategoryFeedTest extends MallTestBase {

    @Test
    public void categoryItemsSortSwitchAndIcons() throws Exception {
        MainActivity main = MallUser.toMain(host);
        MallFragment mall = MallUser.find(main, MallFragment.class);
        TabLayout tabs = mall.getView().findViewById(R.id.tab_layout);
        MallUser.tapText(tabs, "男装");
        host.run(2000);
        MallChildNormalFragment page = MallUser.find(main, MallChildNormalFragment.class);
        View header = page.headerView;
        assertTrue(page.adapter instanceof LinearItemAdapter);
        // The first page holds four items and one pull-up adds four more, so 8 is the expected
        // total after a single load-more.
        assertEquals(4, page.adapter.getData().size());
        // 分类的商品流没有尽头：上拉接着加载
        MallUser.drag(page.getView().findViewById(R.id.refresh_layout), false);
        // runUntil's boolean is asserted, so a feed that never grows fails here and not at a
        // later, less clear step.
        assertTrue(host.runUntil(() -> page.adapter.getData().size() == 8, 5000));
        ((RecyclerView) page.getView().findViewById(R.id.recy_content)).scrollToPosition(0);
        host.run(500);

        // 价格：先从低到高，再点一次从高到低；佣金：先从高到低
        MallUser.tapText(header, "价格");
        host.run(2000);
        // Only four titles are expected, so a sort tap leaves one fresh page in the adapter rather
        // than reordering the eight items loaded before.
        List<String> cheapFirst = Arrays.asList("工装夹克男春季宽松外套", "男士免烫白衬衫商务长袖正装", "冰丝休闲裤男夏季薄款直筒裤", "轻薄羽绒服男短款立领保暖");
        assertEquals(cheapFirst, MallUser.titles(page.adapter));
        MallUser.tapText(header, "价格");
        host.run(2000);
        assertEquals(Arrays.asList("轻薄羽绒服男短款立领保暖", "冰丝休闲裤男夏季薄款直筒裤", "男士免烫白衬衫商务长袖正装", "工装夹克男春季宽松外套"),
                MallUser.titles(page.adapter));
        // Commission order differs from descending price only in the middle two items, which
        // proves the sort key changed and not just the direction.
        MallUser.tapText(header, "佣金");
        host.run(2000);
        assertEquals(Arrays.asList("轻薄羽绒服男短款立领保暖", "男士免烫白衬衫商务长袖正装", "冰丝休闲裤男夏季薄款直筒裤", "工装夹克男春季宽松外套"),
                MallUser.titles(page.adapter));

        // 切到两列网格：同样的商品
        List<String> before = MallUser.titles(page.adapter);
        header.findViewById(R.id.iv_switch_layout).performClick();
        host.run(1000);
        assertTrue(page.adapter instanceof MallGridAdapter);
        assertEquals(before, MallUser.titles(page.adapter));

        // 商品进淘宝详情
        RecyclerView list = page.getView().findViewById(R.id.recy_content);
        // Adapter position 1 is the first item because the header takes position 0, which is why
        // the detail's model must equal data item 0.
        MallUser.tapRow(list, 1);
        host.run(1000);
        GoodsDetailFragment2 detail = MallUser.find(main, GoodsDetailFragment2.class);
        assertEquals(page.adapter.getData().get(0), detail.requireArguments().getSerializable("model"));
        detail.dismiss();

        // 图标：按“男装 衬衫”搜，标题只取分类名
        RecyclerView menu = page.headerView.findViewById(R.id.recy_menu);
        MallUser.tapText(menu, "衬衫");
        host.run(2000);
        OrderListFragment icon = MallUser.find(main, OrderListFragment.class);
        // The argument joins category and icon names with a space, while the page title shows only
        // the category name.
        assertEquals("男装 衬衫", icon.requireArguments().getString("category_name"));
        List<String> shown = MallUser.texts(MallUser.root(icon));
        assertTrue(shown.contains("男装"));
        assertTrue(MallUser.shows(MallUser.root(icon), "男士免烫白衬衫商务长袖正装"));
        icon.dismiss();
        // 搜不到的图标：出错页
        MallUser.tapText(menu, "西装");
        host.run(2000);
        icon = MallUser.find(main, OrderListFragment.class);
        assertTrue(MallUser.texts(MallUser.root(icon)).contains("加载失败，点击重试"));
        icon.dismiss();
        host.run(500);
        // 商品还没回来就关掉：回来时不再崩溃
        MallUser.tapText(menu, "衬衫");
        // Running pending transactions makes the list fragment exist at once so it can be
        // dismissed before its search reply arrives; the later run then delivers that reply to a
        // dismissed fragment, and the test passes only if nothing throws.
        page.getChildFragmentManager().executePendingTransactions();
        MallUser.find(main, OrderListFragment.class).dismiss();
        page.getChildFragmentManager().executePendingTransactions();
        host.run(2000);

        // 未登录时的浮动条：去登录
        MallUser.tapText(page.getView(), "去登录");
        host.run(1000);
        assertTrue(host.current() instanceof QuickLoginActivity);
    }
}
