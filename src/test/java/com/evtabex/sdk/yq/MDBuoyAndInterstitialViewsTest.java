/*
 * Tests the buoy, single-picture and bottom-picture-with-title views plus the interstitial dialog
 * in the same way as the banners. Each shows an ad, the test waits for callbacks and impression
 * reports, then clicks and closes. The interstitial is shown through the platform fragment
 * manager, both with a listener and without one. The test checks that the dialog opens with the
 * image and logo, reports the click and is gone after closing.
 */
package com.evtabex.sdk.yq;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.yq.mdview.MDBuoyP1View;
import com.evtabex.sdk.yq.mdview.MDInterstitialView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import host.AppHost;

import static com.evtabex.sdk.yq.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 悬浮球、单图、底图带标题的广告视图和插屏广告：显示广告图（和标题），上报曝光；点击打开落地页并上报点击；
 * 关闭；图片加载失败（插屏：在对话框显示前就失败时框架的对话框还没建好，真机上不会这么快，这里不测）
 */
@RunWith(RobolectricTestRunner.class)
public class MDBuoyAndInterstitialViewsTest {

    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    @Test
    public void buoyAndPictureViewsShowTheAdReportItAndAnswerClickCloseAndABrokenImage() throws Exception {
        FragmentActivity page = page();
        Recorder buoyP1 = new Recorder(), buoy = new Recorder(), single = new Recorder(), bottom = new Recorder(), broken = new Recorder();
        MDBuoyP1View v1 = add(page, new MDBuoyP1View(page));
        // MDBuoyView, MDSinglePicView and MDBottomPicWthTextView are built with the page and null,
        // and also take the page in show, unlike MDBuoyP1View.
        MDBuoyView v2 = add(page, new MDBuoyView(page, null));
        MDSinglePicView v3 = add(page, new MDSinglePicView(page, null));
        MDBottomPicWthTextView v4 = add(page, new MDBottomPicWthTextView(page, null));
        MDBuoyView v5 = add(page, new MDBuoyView(page, null));
        v1.show(model("u1"), buoyP1);
        v2.show(page, model("u2"), buoy);
        v3.show(page, model("u3"), single);
        v4.show(page, model("u4"), bottom);
        v5.show(page, brokenImage("u5"), broken);
        // Waiting for any event per listener is enough, because the assertions that follow check
        // which event arrived.
        assertTrue(runUntil(() -> !buoyP1.events.isEmpty() && !buoy.events.isEmpty() && !single.events.isEmpty()
                && !bottom.events.isEmpty() && !broken.events.isEmpty()));
        for (View v : Arrays.asList(v1, v2, v3, v4)) {
            assertEquals(View.VISIBLE, v.getVisibility());
            assertNotNull(shownImage(v));
        }
        // The bottom view got exactly one callback, show.
        assertEquals(Collections.singletonList("show"), bottom.events);
        assertTrue(AppHost.visibleTexts(page).contains("标题u4"));
        assertTrue(runUntil(() -> reported("imp", "u1") && reported("imp", "u2") && reported("imp", "u3") && reported("imp", "u4")));
        // The view with the 404 image stays hidden and reports no impression.
        assertEquals(View.GONE, v5.getVisibility());
        assertEquals(Collections.singletonList("renderFailed"), broken.events);
        assertFalse(reported("imp", "u5"));

        // Clicks go straight to each image view through performClick, and each opens that ad's
        // landing page.
        v1.findViewById(R.id.iv_content).performClick();
        assertEquals(landing("u1"), opened().getDataString());
        v4.findViewById(R.id.iv_content).performClick();
        assertEquals(landing("u4"), opened().getDataString());
        assertTrue(buoyP1.events.contains("clicked") && bottom.events.contains("clicked"));
        assertTrue(runUntil(() -> reported("click", "u1") && reported("click", "u4")));

        // Only v2 and v3 are closed. Each must hide and fire closed.
        v2.findViewById(R.id.iv_cancle).performClick();
        v3.findViewById(R.id.iv_cancle).performClick();
        assertEquals(View.GONE, v2.getVisibility());
        assertEquals(View.GONE, v3.getVisibility());
        assertTrue(buoy.events.contains("closed") && single.events.contains("closed"));
    }

    @Test
    public void theInterstitialOpensAsADialogWithTheAdReportsItsClickAndCloses() throws Exception {
        FragmentActivity page = page();
        Recorder shown = new Recorder();
        MDInterstitialView interstitial = new MDInterstitialView();
        // show takes the activity's android.app FragmentManager, not the androidx one.
        interstitial.show(page.getFragmentManager(), page, model("i1"), shown);
        assertTrue(runUntil(() -> shown.events.contains("show")));
        assertTrue(interstitial.getDialog().isShowing());
        View dialog = interstitial.getView();
        assertNotNull(shownImage(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_logo).getVisibility());
        assertTrue(runUntil(() -> reported("imp", "i1")));

        dialog.findViewById(R.id.iv_content).performClick();
        assertEquals(landing("i1"), opened().getDataString());
        assertTrue(runUntil(() -> reported("click", "i1")));
        dialog.findViewById(R.id.iv_cancle).performClick();
        // getDialog returning null means the dialog fragment has been dismissed.
        assertTrue(runUntil(() -> interstitial.getDialog() == null));
        // The listener saw exactly show, clicked and closed, in that order.
        assertEquals(Arrays.asList("show", "clicked", "closed"), shown.events);

        // 不带监听的打开方式：图片到了才弹出，弹出时带着图片
        MDInterstitialView plain = new MDInterstitialView();
        plain.show(page.getFragmentManager(), page, model("i2"));
        // Waits until the view has a decoded image, at which point the dialog must already be
        // showing.
        assertTrue(runUntil(() -> plain.getView() != null && shownImage(plain.getView()) != null));
        assertTrue(plain.getDialog().isShowing());
    }
}
