package com.evtabex.sdk.yq;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.yq.mdview.MDInfoFlowBottomPicP1_78View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowLeftPicP0_67View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowLeftPicP0_78View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowLeftPicP1_5View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowRightPicP0_78View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowRightPicP1_5View;
import com.evtabex.sdk.yq.mdview.MDInfoFlowTopPicP1_78View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import host.AppHost;

import static com.evtabex.sdk.yq.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 信息流广告：七种样式各显示一条广告的图和文字，上报曝光；点击打开落地页或（能打开时）深链并上报点击；
 * 关闭；图片加载失败
 */
@RunWith(RobolectricTestRunner.class)
public class MDInfoFlowViewsTest {

    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    @Test
    public void infoFlowCardsShowTheAdReportItAndAnswerClicksDeepLinksCloseAndABrokenImage() throws Exception {
        FragmentActivity page = page();
        // There is one recorder per card, with index i belonging to card f(i+1); the eighth
        // belongs to the broken-image card.
        Recorder[] r = new Recorder[8];
        for (int i = 0; i < r.length; i++) {
            r[i] = new Recorder();
        }
        MDInfoFlowBottomPicP1_78View f1 = add(page, new MDInfoFlowBottomPicP1_78View(page));
        MDInfoFlowLeftPicP0_67View f2 = add(page, new MDInfoFlowLeftPicP0_67View(page));
        MDInfoFlowLeftPicP0_78View f3 = add(page, new MDInfoFlowLeftPicP0_78View(page));
        MDInfoFlowLeftPicP1_5View f4 = add(page, new MDInfoFlowLeftPicP1_5View(page));
        MDInfoFlowRightPicP0_78View f5 = add(page, new MDInfoFlowRightPicP0_78View(page));
        MDInfoFlowRightPicP1_5View f6 = add(page, new MDInfoFlowRightPicP1_5View(page));
        MDInfoFlowTopPicP1_78View f7 = add(page, new MDInfoFlowTopPicP1_78View(page));
        // A second bottom-picture card carries the broken-image case, so it is left out of the
        // shown list below.
        MDInfoFlowBottomPicP1_78View f8 = add(page, new MDInfoFlowBottomPicP1_78View(page));
        MDAdModel withDeepLink = model("f7");
        withDeepLink.setDeepLinkUrl("mdshop://open?ad=f7");
        f1.show(model("f1"), r[0]);
        f2.show(model("f2"), r[1]);
        f3.show(model("f3"), r[2]);
        f4.show(model("f4"), r[3]);
        f5.show(model("f5"), r[4]);
        f6.show(model("f6"), r[5]);
        f7.show(withDeepLink, r[6]);
        f8.show(brokenImage("f8"), r[7]);
        // Waits until every recorder holds at least one event, so both the seven renders and the
        // failure have finished before anything is asserted.
        assertTrue(runUntil(() -> Arrays.stream(r).allMatch(x -> !x.events.isEmpty())));
        // Only f1 to f7 go in this list, because f8 must end hidden and is checked on its own.
        List<View> shown = Arrays.asList(f1, f2, f3, f4, f5, f6, f7);
        Set<String> texts = AppHost.visibleTexts(page);
        for (int i = 0; i < shown.size(); i++) {
            String id = "f" + (i + 1);
            // The message names the failing card, for example "f3". Exactly one "show" means no
            // click or close fired while rendering.
            assertEquals(id, Collections.singletonList("show"), r[i].events);
            assertEquals(id, View.VISIBLE, shown.get(i).getVisibility());
            assertNotNull(id, shownImage(shown.get(i)));
            assertTrue(id + " " + texts, texts.contains("标题" + id));
        }
        // 带描述的样式
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("描述f2", "描述f3", "描述f4", "描述f5", "描述f6")));
        // The index lookup maps each view back to its id; for example, the fourth view must have
        // an impression reported for "f4".
        assertTrue(runUntil(() -> shown.stream().allMatch(v -> reported("imp", "f" + (shown.indexOf(v) + 1)))));
        assertEquals(View.GONE, f8.getVisibility());
        // A failed image yields only "renderFailed" and no "show".
        assertEquals(Collections.singletonList("renderFailed"), r[7].events);

        // 点击：没有深链打开落地页
        tap(f2);
        // f2's model has no deep link, so the tap opens its landing page.
        assertEquals(landing("f2"), opened().getDataString());
        assertTrue(r[1].events.contains("clicked"));
        // 深链没有应用能打开时也是落地页；装了能打开它的应用后打开深链
        tap(f7);
        // While no app can open the mdshop link, tapping f7 still falls back to the landing page.
        assertEquals(landing("f7"), opened().getDataString());
        installAppFor("mdshop://open?ad=f7");
        tap(f7);
        // Once installAppFor has registered a handler, the same tap opens the deep link itself.
        assertEquals("mdshop://open?ad=f7", opened().getDataString());
        // Both taps on f7 count as clicks whichever target opened, so its click line must appear
        // exactly twice.
        assertTrue(runUntil(() -> reported("click", "f2")
                && server.log().stream().filter(l -> l.equals("ad click f7 (code test)")).count() == 2));

        // 关闭
        f6.findViewById(R.id.iv_cancle).performClick();
        // Closing hides the card and appends "closed" after "show".
        assertEquals(View.GONE, f6.getVisibility());
        assertEquals(Arrays.asList("show", "closed"), r[5].events);
        // The close button must not be reported as an ad click.
        assertFalse(reported("click", "f6"));
    }
}
