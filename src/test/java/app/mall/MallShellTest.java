/*
 * Checks the mall page frame: the tab titles (the fixed first tab, then server categories), the
 * first tab's fragment resumed at start, the server-ordered items of the menswear tab, the search
 * box opening SearchActivity with empty text, and sign-in, which asks for login first and then
 * opens the sign-in web page with the token.
 */
package app.mall;

import android.app.Activity;


import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;

import app.mall.banner.MallChildNormalFragment;
import app.mall.banner.MallFragment;
import app.mall.banner.MallRecommendFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 商城页的外壳：分类标签（精选在前，其后是服务端的分类）、搜索框、签到入口（未登录时先登录）
 */
public class MallShellTest extends MallTestBase {

    @Test
    public void categoryTabsSearchBoxAndSignIn() throws Exception {
        MainActivity main = MallUser.toMain(host);
        MallFragment mall = MallUser.find(main, MallFragment.class);
        TabLayout tabs = mall.getView().findViewById(R.id.tab_layout);
        assertEquals(Arrays.asList("精选", "女装", "男装", "美妆", "食品", "数码", "家居"), MallUser.tabs(tabs));
        assertTrue(MallUser.find(main, MallRecommendFragment.class).isResumed());

        // 男装标签：按分类名搜出来的商品
        MallUser.tapText(tabs, "男装");
        host.run(2000);
        MallChildNormalFragment menswear = MallUser.find(main, MallChildNormalFragment.class);
        assertEquals("男装", menswear.getCategory().getName());
        // Server order before any sort; CategoryFeedTest reorders these same four titles by price
        // and commission.
        assertEquals(Arrays.asList("男士免烫白衬衫商务长袖正装", "工装夹克男春季宽松外套", "冰丝休闲裤男夏季薄款直筒裤", "轻薄羽绒服男短款立领保暖"),
                MallUser.titles(menswear.adapter));
        assertTrue(MallUser.shows(menswear.getView(), "男士免烫白衬衫商务长袖正装"));

        // 搜索框打开搜索页
        MallUser.tapText(mall.getView(), "搜索商品名或粘贴标题");
        host.run(1000);
        Activity search = host.current();
        assertTrue(search instanceof SearchActivity);
        // The extra is an empty string, not null.
        assertEquals("", search.getIntent().getStringExtra("text"));
        search.finish();
        host.run(500);

        // 未登录时签到先去登录，登录后打开签到网页（带不含 "JWT " 的 token）
        MallUser.tapText(mall.getView(), "签到");
        host.run(1000);
        assertTrue(host.current() instanceof QuickLoginActivity);
        MallUser.logIn(host, "13911110001");
        assertTrue(host.current() == main);
        MallUser.tapText(mall.getView(), "签到");
        host.run(1000);
        assertTrue(host.current() instanceof WebViewActivity);
        // The saved token carries a "JWT " prefix that the web URL leaves out, so "JWT abc"
        // becomes "abc"; the length check shows a token was really saved.
        String token = ZssConfig.TOKEN.replace("JWT ", "");
        assertTrue(token.length() > 0);
        assertEquals(NetClient.Companion.getWebDomain() + "/signin?token=" + token,
                host.current().getIntent().getStringExtra("url"));
    }
}
