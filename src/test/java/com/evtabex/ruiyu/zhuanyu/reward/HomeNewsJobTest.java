/*
 * Drives the logged-in home tab end to end. It waits for news from the server, claims the
 * top-right timed reward twice to see one grant and one cooldown refusal, opens sign-in and an
 * article, and pages the recommended feed. It then reopens the main screen with device counters
 * preset to check the daily limits. Both server state (gold) and device preferences are checked,
 * and the order matters: the second claim is refused only because the first one just succeeded.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZssWebViewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYSignInDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragmentChildFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetRewardsWithOptionsDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 首页：余额、赚币来自用户信息，频道和文章来自资讯接口；右上角定时奖励领一次后冷却一小时（服务端说"奖励时间未到"时换成本地提示），
 * 一天最多 6 次（次数记在设备上）；去签到弹出签到框；点文章打开阅读页；列表滑到底取下一页
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobTest extends RewardTest {

    @Test
    public void newsRewardAndReading() throws Exception {
        AppHost host = new AppHost();
        login(host, "13900002222");
        ZYMainActivity main = openMain(host);
        ZYHomeFragment home = (ZYHomeFragment) main.fragments.get(0);

        // 20000 is a ceiling in milliseconds; runUntil returns false, failing the assert, if the
        // article text never shows.
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("城市夜经济持续升温"), 20000));
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("推荐", "热点", "科技", "财经", "娱乐", "体育")));
        // This newly logged-in number starts at 500; the later server check expects 550.
        assertEquals("500", home.tvMyGoldNum.getText().toString());
        assertEquals(View.VISIBLE, home.zssCountView.getVisibility());

        // 领取右上角奖励：服务端记上 50 赚币，设备记下今天领了 1 次，弹出看视频再领一份的弹窗
        home.zssCountView.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYGetRewardsWithOptionsDialogFragment.class) != null, 20000));
        // The device counter is written when the grant succeeds, so it reads 1 after the first
        // claim.
        assertEquals(1, MyApplication.instance.getIntPreference("normal_home_rightrewards"));
        shown(main, ZYGetRewardsWithOptionsDialogFragment.class).dismiss();
        host.run(300);
        // Reads the balance straight from the server with a blocking call instead of the screen:
        // 500 before plus the 50 grant gives 550.
        assertEquals(550, NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getGold_num());

        // 冷却中再点：服务端拒绝，显示本地的提示
        home.zssCountView.performClick();
        // The expected toast is the app's own string resource, not the server's refusal text.
        String tip = main.getString(R.string.zy_slight_tips_1);
        assertTrue(host.runUntil(() -> tip.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Still 1: a refused claim must not bump the daily counter.
        assertEquals(1, MyApplication.instance.getIntPreference("normal_home_rightrewards"));

        // 去签到：已登录，弹出签到框
        host.run(300);
        main.findViewById(R.id.iv_shield_sign).performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYSignInDialogFragment.class) != null, 20000));
        shown(main, ZYSignInDialogFragment.class).dismiss();
        host.run(300);

        // 点文章：打开阅读页（type 10），地址是这篇文章的
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("城市夜经济持续升温")));
        host.run(500);
        // The run(500) before this lets the start intent resolve, so host.current() is the newly
        // opened reading page.
        assertTrue(host.current() instanceof ZssWebViewActivity);
        Intent reading = host.current().getIntent();
        assertEquals(10, reading.getIntExtra("type", 0));
        // The article address points back at the server under /news/.
        assertTrue(reading.getStringExtra("URL").startsWith(server.baseUrl() + "/news/"));
        host.current().finish();
        host.run(300);

        // 推荐频道滑到底：接着取下一页（这个频道 12 篇，剩下的 2 篇）接在后面
        ZYHomeFragmentChildFragment feed = (ZYHomeFragmentChildFragment) home.fragmentPages.get(0);
        // Scrolling to the last item triggers the next-page request; the list grows from 10 to 12,
        // since the channel has 12 articles and 2 remain.
        feed.recyContent.scrollToPosition(feed.adapter.getItemCount() - 1);
        assertTrue(host.runUntil(() -> feed.adapter.getData().size() == 12, 20000));

        // 今天已领满 6 次：再打开首页时没有这个按钮
        MyApplication.instance.saveIntPreference("normal_home_rightrewards", 6);
        // A new main activity is opened because the limit is checked when the home page is built;
        // the earlier one would keep its button.
        ZYMainActivity again = openMain(host);
        // A non-null view shows the home fragment has built its layout, so the GONE check below
        // means something.
        assertNotNull(again.fragments.get(0).getView());
        assertEquals(View.GONE, ((ZYHomeFragment) again.fragments.get(0)).zssCountView.getVisibility());

        // 固定红包今天已领过 15 个以上：不再插红包卡，文章照常显示
        MyApplication.instance.saveIntPreference("normal_home_fixedredpaper", 16);
        // 16 is above the cap of 15; the test only pins that articles still show without the red
        // packet card.
        ZYMainActivity heavy = openMain(host);
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(heavy).contains("城市夜经济持续升温"), 20000));
    }
}
