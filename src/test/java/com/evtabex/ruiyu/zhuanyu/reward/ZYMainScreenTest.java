/*
 * Opens ZYMainActivity without logging in and checks the bottom bar and the logged-out paths: four
 * custom tabs with a title and icon, no swiping between pages, a home page with "--" and no reward
 * button, sign-in and the box leading to the phone login page, welfare tasks switching tabs, and
 * the mine tab's login entry. Each login page that opens is finished and the clock run, so
 * host.current() is back on the main activity before the next step.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYMineFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYWelfareFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 赚鱼主页面：系统用 Intent 打开它，四个自定义底部标签，不能左右滑动换页；未登录时首页显示未登录的样子，
 * 去签到、开宝箱转到手机号登录页；福利页的看视频、读资讯任务转到视频页、首页；我的页显示登录入口
 */
@RunWith(RobolectricTestRunner.class)
public class ZYMainScreenTest extends RewardTest {

    @Test
    public void fourTabsForALoggedOutUser() throws Exception {
        AppHost host = new AppHost();
        ZYMainActivity main = openMain(host);

        TabLayout tabs = main.tabLayout;
        // The order matters: tab i must carry titles[i].
        String[] titles = {"首页", "视频", "福利", "我的"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) custom.findViewById(R.id.tv_text)).getText().toString());
            assertNotNull(((ImageView) custom.findViewById(R.id.iv_icon)).getDrawable());
        }
        // Swiping is switched off, so pages change only through the tabs or the code.
        assertFalse(main.viewPager2.isUserInputEnabled());

        // 首页：未登录，余额与赚币是 "--"，没有右上角的领奖按钮；频道照样从资讯接口来
        ZYHomeFragment home = (ZYHomeFragment) main.fragments.get(0);
        // Channels load from the news service even without a login.
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("推荐"), 20000));
        assertEquals("--", home.tvMyGoldNum.getText().toString());
        assertEquals(View.GONE, home.zssCountView.getVisibility());

        // 去签到：未登录，转到手机号登录页
        main.findViewById(R.id.iv_shield_sign).performClick();
        host.run(500);
        assertTrue(host.current() instanceof ZYTelLoginActivity);
        host.current().finish();
        host.run(300);

        // 换到福利页：未登录，开宝箱转到登录页
        selectTab(host, main, 2);
        assertEquals(2, main.viewPager2.getCurrentItem());
        assertTrue(AppHost.visibleTexts(main).contains("日常任务"));
        // Found on the activity, since the welfare fragment's views sit in its hierarchy once that
        // tab is selected.
        main.findViewById(R.id.rl_big_box).performClick();
        host.run(500);
        assertTrue(host.current() instanceof ZYTelLoginActivity);
        host.current().finish();
        host.run(300);

        // 福利页的任务转到它们的标签：看小视频到视频页，阅读资讯到首页
        ZYWelfareFragment welfare = (ZYWelfareFragment) main.fragments.get(2);
        welfare.missionWatchVideo.getTvRightBtn().performClick();
        host.run(1000);
        // The watch-video task switches the pager to the video page at index 1.
        assertEquals(1, main.viewPager2.getCurrentItem());
        // Returns to the welfare tab, which the previous task left, before tapping the next task.
        selectTab(host, main, 2);
        welfare.missionReadNews.getTvRightBtn().performClick();
        host.run(1000);
        // The read-news task switches the pager to the home page at index 0.
        assertEquals(0, main.viewPager2.getCurrentItem());

        // 我的：未登录，显示登录入口
        selectTab(host, main, 3);
        assertEquals(View.VISIBLE, ((ZYMineFragment) main.fragments.get(3)).ccNoLogin.getVisibility());
    }
}
