/*
 * Places the three banner view types on one page. Each is shown a working ad, and a fourth gets an
 * ad whose image is missing. Rendering, impression reports, clicks and closing are then checked
 * through Recorder listeners and the server log. Reports reach the server asynchronously, so those
 * checks wait with runUntil. Visibility and callbacks are asserted once the show outcomes have
 * arrived.
 */
package com.evtabex.sdk.yq;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.yq.mdview.MDBannerLeftPicP1_56View;
import com.evtabex.sdk.yq.mdview.MDBannerP10_67View;
import com.evtabex.sdk.yq.mdview.MDBannerP4_26View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import host.AppHost;

import static com.evtabex.sdk.yq.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 横幅广告：三种横幅各显示一条广告的图（和文字），上报曝光；点击打开落地页并上报点击；关闭；图片加载失败
 */
@RunWith(RobolectricTestRunner.class)
public class MDBannerViewsTest {

    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    @Test
    public void bannersShowTheAdReportItAndAnswerClickCloseAndABrokenImage() throws Exception {
        FragmentActivity page = page();
        Recorder leftPic = new Recorder(), longPic = new Recorder(), pic = new Recorder(), broken = new Recorder();
        MDBannerLeftPicP1_56View v1 = add(page, new MDBannerLeftPicP1_56View(page));
        MDBannerP10_67View v2 = add(page, new MDBannerP10_67View(page));
        MDBannerP4_26View v3 = add(page, new MDBannerP4_26View(page));
        MDBannerP4_26View v4 = add(page, new MDBannerP4_26View(page));
        // A banner stays GONE until show is called.
        assertEquals(View.GONE, v1.getVisibility());
        v1.show(model("b1"), leftPic);
        v2.show(model("b2"), longPic);
        v3.show(model("b3"), pic);
        v4.show(brokenImage("b4"), broken);
        // Waits for every view's outcome, with the broken one ending in renderFailed.
        assertTrue(runUntil(() -> leftPic.events.contains("show") && longPic.events.contains("show")
                && pic.events.contains("show") && broken.events.contains("renderFailed")));
        for (View v : Arrays.asList(v1, v2, v3)) {
            assertEquals(View.VISIBLE, v.getVisibility());
            assertNotNull(shownImage(v));
        }
        Set<String> texts = AppHost.visibleTexts(page);
        // The left-picture banner also shows its title and description text.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("标题b1", "描述b1")));
        assertTrue(runUntil(() -> reported("imp", "b1") && reported("imp", "b2") && reported("imp", "b3")));
        // 图片没有加载出来：不显示，不上报曝光
        assertEquals(View.GONE, v4.getVisibility());
        // renderFailed is the only callback, so a failed image fires no show.
        assertEquals(Collections.singletonList("renderFailed"), broken.events);
        assertFalse(reported("imp", "b4"));

        // 点击：没有深链时打开落地页，上报点击
        tap(v1);
        Intent landing = opened();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals(landing("b1"), landing.getDataString());
        assertTrue(leftPic.events.contains("clicked"));
        tap(v2.findViewById(R.id.iv_content));
        assertEquals(landing("b2"), opened().getDataString());
        assertTrue(runUntil(() -> reported("click", "b1") && reported("click", "b2")));

        // 关闭
        v3.findViewById(R.id.iv_cancle).performClick();
        assertEquals(View.GONE, v3.getVisibility());
        assertTrue(pic.events.contains("closed"));
        assertFalse(reported("click", "b3"));
    }
}
