package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellatro.newssdk.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import ads.core.feed.widget.card.ad.view.base.IAdView;
import ads.core.feed.widget.card.ad.view.holder.AdCardHolder;
import ads.core.model.entity.AdData;
import host.AppHost;

import static com.evtabex.sdk.yq.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资讯信息流的广告卡片（代码里只有卡片的基类，这里是接入方最简单的一种卡片：内容就是广告底栏）：
 * 出现即上报、停留 1 秒上报曝光，点击上报并打开落地页，“不感兴趣”弹窗上报所选理由，下载类广告装好后上报安装
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {

    @ClassRule
    public static final ExternalResource SERVER = serverRule();

    /**
     * With bindContent empty, any text on the card comes from the panel layout and the base view.
     */
    static final class PanelAdView extends AdBaseView {
        PanelAdView(Context context, View reportTargetView) {
            super(context, reportTargetView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.ydsdk_ad_panel;
        }

        @Override
        public void bindContent() {
        }
    }

    static final class PanelCard extends AdBaseCard {
        PanelCard(View itemView) {
            super(null, itemView);
        }

        @Override
        public IAdView createAdView(View itemView) {
            // The item view serves both as the source of the context and as the report target.
            return new AdCardHolder(new PanelAdView(itemView.getContext(), itemView));
        }
    }

    private static AdData ad(String id) {
        AdData ad = new AdData();
        // The aid is derived from the id's hash, so "n1" and "d2" get different aids.
        ad.aid = id.hashCode();
        ad.templateId = 3;
        ad.source = "好物商城" + id;
        ad.landingUrl = landing(id);
        // Each list gets one URL per event, so each report appears as its own line in the server
        // log, which the reported checks search.
        ad.viewUrls.add(reportUrl(id, "view"));
        ad.impUrls.add(reportUrl(id, "imp"));
        ad.clickUrls.add(reportUrl(id, "click"));
        ad.dislikeUrls.add(reportUrl(id, "dislike"));
        ad.installUrls.add(reportUrl(id, "install"));
        return ad;
    }

    /** 卡片绑定一条广告后放进信息流页面 */
    private static PanelAdView show(FragmentActivity page, AdData ad) {
        FrameLayout item = new FrameLayout(page);
        item.setId(R.id.adcard_container);
        PanelCard card = new PanelCard(item);
        card.bindData(ad, "c0");
        add(page, item);
        // The base card keeps its holder in adView; the cast holds because createAdView wraps a
        // PanelAdView.
        return (PanelAdView) card.adView.getAdView();
    }

    @Test
    public void aCardReportsItsExposureClickDislikeAndInstall() throws Exception {
        FragmentActivity page = page();
        PanelAdView card = show(page, ad("n1"));
        Set<String> texts = AppHost.visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("广告", "好物商城n1")));
        // The view report comes as soon as the card appears.
        assertTrue(runUntil(() -> reported("view", "n1")));
        // This check relies on the view report arriving before the impression delay has run out.
        assertFalse(reported("imp", "n1"));
        assertTrue(runUntil(() -> reported("imp", "n1")));

        tap(card);
        assertEquals(landing("n1"), opened().getDataString());
        assertTrue(runUntil(() -> reported("click", "n1")));

        // 不感兴趣：第一条理由是屏蔽来源，勾一条理由后确认
        card.findViewById(R.id.btnToggle).performClick();
        // The popup is not part of the activity's view tree, so it is fetched from Robolectric's
        // shadow application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The first reason carries the ad's source name.
        assertEquals("屏蔽：好物商城n1", ((TextView) content.findViewById(R.id.reason1)).getText().toString());
        TextView reason = content.findViewById(R.id.reason2);
        reason.performClick();
        content.findViewById(R.id.btnOK).performClick();
        assertFalse(popup.isShowing());
        // The chosen reason's text is read from the view, not fixed, and the expected log line
        // ends with it followed by 2, matching reason2 tapped above.
        String chosen = reason.getText().toString();
        assertTrue(runUntil(() -> server.log().contains("ad dislike n1 (code test) reason " + chosen + " 2")));

        // 下载类广告：点击开始下载，应用装好后上报一次安装
        AdData game = ad("d2");
        // With landingUrl cleared and downloadUrl set, the tap opens the download address instead
        // of a landing page.
        game.landingUrl = null;
        game.downloadUrl = server.baseUrl() + "/img/d2.png";
        game.packageName = "com.example.game";
        PanelAdView download = show(page, game);
        tap(download);
        assertEquals(game.downloadUrl, opened().getDataString());
        assertFalse(reported("install", "d2"));
        // The broadcast names the same package as game.packageName, and the install report should
        // follow it.
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertTrue(runUntil(() -> reported("install", "d2")));
        // Exactly one install line is expected, so the single broadcast must produce exactly one
        // report.
        assertEquals(1, server.log().stream().filter(Collections.singleton("ad install d2 (code test)")::contains).count());
    }
}
