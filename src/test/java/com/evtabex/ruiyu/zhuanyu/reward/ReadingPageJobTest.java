package com.evtabex.ruiyu.zhuanyu.reward;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZssWebViewActivity;
import com.evtabex.ruiyu.zss.ui.ZssRewardInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 阅读页：从首页点文章打开；网页加载完奖励圈开始转，约 31 秒领一次阅读奖励；转满 10 圈出红包，点它领节点红包（类型 7）
 * 并弹出奖励信息框，关掉后圈接着转；weixin:// 链接交给系统
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingPageJobTest extends RewardTest {

    @Test
    public void readingRewards() throws Exception {
        AppHost host = new AppHost();
        login(host, "13900006666");
        // 今天早些时候已经读了 9 圈
        MyApplication.instance.saveIntPreference("normal_read_news_rewards", 9);
        ZYMainActivity main = openMain(host);
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("城市夜经济持续升温"), 20000));
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("城市夜经济持续升温")));
        host.run(500);
        ZssWebViewActivity reading = (ZssWebViewActivity) host.current();
        String url = reading.getIntent().getStringExtra("URL");
        // The WebView must load exactly the URL passed in the intent.
        assertEquals(url, shadowOf(reading.webView).getLastLoadedUrl());

        // 网页内核报告加载完成（Robolectric 的 WebView 不加载网页，这一步替它做）
        WebViewClient client = shadowOf(reading.webView).getWebViewClient();
        // Without this call the circle never starts, since the shadow WebView never finishes a
        // load by itself.
        client.onPageFinished(reading.webView, url);
        // The 60000 ms ceiling leaves room for one full turn.
        assertTrue(host.runUntil(() -> reading.progressView.getCircleCount() == 10, 60000));
        assertTrue(host.runUntil(() -> reading.normalReadRewardCount == 1, 20000));
        host.run(500);
        // The circle decides between red packet and box only while drawing, so a frame is drawn
        // before asking.
        draw(reading.progressView);
        assertTrue(reading.progressView.isShowRedpacket());
        reading.progressView.performClick();
        // ZssRewardInfoDialog is a plain Dialog, so it is looked up through ShadowDialog, and it
        // must be both the latest and still showing.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ZssRewardInfoDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertTrue(host.runUntil(() -> reading.nodeNewsRewardCount == 1, 20000));
        // 这一轮的红包领过了：圈上换回宝箱，不能再领
        draw(reading.progressView);
        // Redrawn after the claim: this round's packet is taken, so the box shows again.
        assertFalse(reading.progressView.isShowRedpacket());

        // weixin:// 链接交给系统打开，不在页面里加载
        assertTrue(client.shouldOverrideUrlLoading(reading.webView, "weixin://dl/business"));
        Intent toSystem = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toSystem.getAction());
        assertEquals(Uri.parse("weixin://dl/business"), toSystem.getData());
        // The article's own URL returns false, so the WebView keeps loading ordinary pages itself.
        assertFalse(client.shouldOverrideUrlLoading(reading.webView, url));

        // 关掉奖励信息框，圈接着转
        int progress = reading.progressView.getProgress();
        ShadowDialog.getLatestDialog().dismiss();
        host.run(1000);
        assertTrue(reading.progressView.getProgress() > progress);
    }
}
