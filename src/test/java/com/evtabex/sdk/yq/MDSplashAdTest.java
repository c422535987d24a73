/*
 * Starts the real launcher through AppHost and checks that the ad served by the ad server shows
 * its image, counts down on the skip button, and reports an impression and a click. The click
 * opens the landing page, or the deep link once an app can handle it, and skipping moves on to a
 * new MainActivity. A second test points the network at a path with no ad endpoint and checks that
 * the launcher goes straight on, with an empty ad container and no new served ad. The third test
 * shows the older MDSplashView directly on a page and checks the same reporting and a render
 * failure. The two launcher tests set app.is_first_open to false in the app config before
 * launching.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.sdk.yq.mdview.MDSplashFullScreenP0_56View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import host.AppHost;

import static com.evtabex.sdk.yq.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 开屏广告：启动页按服务端的权重走 MD 开屏，显示广告服务器下发的广告、跳过倒计时，上报曝光，点击打开落地页
 * 或深链；旧版开屏视图同样显示、上报
 */
@RunWith(RobolectricTestRunner.class)
public class MDSplashAdTest {

    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    /** 启动页广告位里显示着的开屏广告 */
    private static MDSplashFullScreenP0_56View splash(Activity activity) {
        // Returns null until the launcher has added a child to the ad container, so callers can
        // poll it with runUntil.
        ViewGroup container = activity.findViewById(R.id.fl_ad_container);
        if (container == null || container.getChildCount() == 0) {
            return null;
        }
        View v = container.getChildAt(0);
        // Only a visible full-screen splash in slot 0 counts; a hidden view or any other child
        // yields null.
        return v instanceof MDSplashFullScreenP0_56View && v.getVisibility() == View.VISIBLE ? (MDSplashFullScreenP0_56View) v : null;
    }

    @Test
    public void theLauncherShowsTheServedSplashAdCountsDownAndOpensItsLandingPageOrDeepLink() throws Exception {
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("app.is_first_open", "false");
        AppHost host = new AppHost();
        Activity start = host.launch();
        // Allows up to 6 seconds of app time for the ad to be fetched and its view added.
        assertTrue(host.runUntil(() -> splash(start) != null, 6000));
        MDSplashFullScreenP0_56View ad = splash(start);
        assertNotNull(shownImage(ad));
        // The first launch is served md1, which is why the second launch below expects md2.
        assertTrue(server.log().contains("md ad served md1 (code )"));
        assertTrue(host.runUntil(() -> server.log().contains("ad imp md1 (code )"), 3000));
        // 跳过按钮显示剩余秒数
        TextView skip = start.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Polls until the skip text is a single digit from 1 to 4, which shows the countdown is
        // running.
        assertTrue(host.runUntil(() -> skip.getText().toString().matches("[1-4]"), 2000));

        // Clicks the view's image field directly, as a user tapping the ad would.
        ad.ivContent.performClick();
        assertEquals(server.baseUrl() + "/mdad/landing/md1", opened().getDataString());
        assertTrue(host.runUntil(() -> server.log().contains("ad click md1 (code )"), 3000));
        // After the click the launcher moves on; AppHost starts MainActivity when the app asks for
        // it.
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 8000));
        // Kept so the skip below can be shown to start a new MainActivity rather than leave this
        // one current.
        Activity main = host.current();

        // 下次启动是下一条广告，它的深链在装了能打开它的应用时打开；点跳过直接进入
        installAppFor("mdshop://open?ad=md2");
        Activity again = host.launch();
        assertTrue(host.runUntil(() -> splash(again) != null, 6000));
        assertTrue(server.log().contains("md ad served md2 (code )"));
        splash(again).ivContent.performClick();
        assertEquals("mdshop://open?ad=md2", opened().getDataString());
        assertTrue(host.runUntil(() -> server.log().contains("ad click md2 (code )"), 3000));
        ((TextView) again.findViewById(R.id.tv_skip)).performClick();
        // Tapping skip finishes the launcher at once, without waiting for the countdown.
        assertTrue(again.isFinishing());
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity && host.current() != main, 2000));
    }

    @Test
    public void withoutAnAdFromTheAdServerTheLauncherGoesStraightOn() throws Exception {
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("app.is_first_open", "false");
        // Counted before launching, so the equality check below proves no ad was served during
        // this launch.
        long served = server.log().stream().filter(l -> l.startsWith("md ad served")).count();
        AppHost host = new AppHost();
        Activity start = host.launch();
        // 广告服务器这时答不上来（它的地址下没有广告接口）；应用的 API 仍在替身上
        System.setProperty(NetClient.SERVER_PROPERTY, server.baseUrl() + "/no-ad-server");
        try {
            assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 5000));
        } finally {
            System.setProperty(NetClient.SERVER_PROPERTY, server.baseUrl());
        }
        assertTrue(start.isFinishing());
        // No ad view was ever added to the container.
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.fl_ad_container)).getChildCount());
        assertEquals(served, server.log().stream().filter(l -> l.startsWith("md ad served")).count());
        // 答“没有广告”的线程随后结束，不留在那里
        assertTrue(host.runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("MDAdServer")), 2000));
    }

    @Test
    public void theOlderSplashViewShowsTheAdReportsItAndOpensTheLandingPage() throws Exception {
        FragmentActivity page = page();
        Recorder recorder = new Recorder();
        // The view starts GONE and becomes VISIBLE only once show has rendered.
        MDSplashView view = add(page, new MDSplashView(page, null));
        assertEquals(View.GONE, view.getVisibility());
        view.show(page, model("s1"), recorder);
        // Waiting for "show" first ensures rendering is complete before visibility and the image
        // are asserted.
        assertTrue(runUntil(() -> recorder.events.contains("show")));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertNotNull(shownImage(view));
        assertTrue(runUntil(() -> reported("imp", "s1")));
        view.ivContent.performClick();
        assertEquals(landing("s1"), opened().getDataString());
        assertTrue(runUntil(() -> reported("click", "s1")));

        // A second view with a broken image must report only "renderFailed" and stay GONE.
        Recorder failed = new Recorder();
        MDSplashView broken = add(page, new MDSplashView(page, null));
        broken.show(page, brokenImage("s2"), failed);
        assertTrue(runUntil(() -> !failed.events.isEmpty()));
        assertEquals(Collections.singletonList("renderFailed"), failed.events);
        assertEquals(View.GONE, broken.getVisibility());
    }
}
