/*
 * Drives the community tab of the main screen end to end in Robolectric, against a StandInServer
 * that a class rule starts once for the whole class. Each test builds a fresh AppHost and goes
 * through openCommunity, which opens the main screen, taps the tab and waits for the first rows.
 * It then finds fragments and list rows through Steps and checks adapters, started intents, the
 * clipboard, toasts and dialogs. The list helper maps a fragment class to that fragment's
 * recy_content RecyclerView and returns null until the fragment and its view exist, so waits keep
 * calling it rather than reading it once. Every test runs at a fixed 360x640dp xhdpi screen.
 */
package app.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.community.hot.CommunityHotFragment;
import app.community.hot.CommunityPropFragment;
import app.community.hot.CommunityThemeFragment;
import app.community.hot.MaterialListFragment;
import app.goods.detail.ComplaintDialog;
import app.goods.detail.GoodsDetailFragment2;
import app.login.onekey.ShareDialog;
import app.mall.banner.CommunityFragment;
import app.ui.UserSession;
import host.AppHost;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 找好货 tab：爆款优选（按主题分页的素材）、宣传素材（复制、保存、分享）、投诉
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    /**
     * All tests in the class share this one rule instance, so when
     * failedLoadMoreThenRetryShowsFirstPageOnce restarts the server it writes the new instance
     * back into standIn.server.
     */
    @ClassRule
    public static final Steps.Server standIn = new Steps.Server();

    /** 主页面上点“找好货” */
    private static Activity openCommunity(AppHost host) throws Exception {
        Activity main = Steps.openMain(host);
        Steps.tapText(main, "找好货");
        // Waits up to 5000 ms until the hot page's list exists and has at least one row. list is
        // called twice in the condition because it returns null until the fragment's view has been
        // created.
        host.runUntil(() -> list(main, CommunityHotFragment.class) != null && list(main, CommunityHotFragment.class).getAdapter().getItemCount() > 0, 5000);
        // Returns the activity rather than a fragment, so callers look fragments up again after
        // pages change.
        return main;
    }

    /**
     * Looks for recy_content only inside the given fragment's view, so pages that reuse the same
     * id are told apart by fragment class. Returns null while Steps.fragment finds no added
     * fragment or while its view is still null.
     */
    private static RecyclerView list(Activity activity, Class<? extends androidx.fragment.app.Fragment> page) {
        androidx.fragment.app.Fragment f = Steps.fragment(activity, page);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recy_content);
    }

    @Test
    public void communityTabHasHotPicksAndMaterialsPages() throws Exception {
        AppHost host = new AppHost();
        Activity main = openCommunity(host);
        CommunityFragment community = Steps.fragment(main, CommunityFragment.class);
        // The community page must be visible, not just present in the fragment manager, after the
        // tab tap.
        assertFalse(community.isHidden());
        TabLayout tabs = community.getView().findViewById(R.id.tab_layout);
        // Two tabs, with index 0 selected by default and one of its first rows' copy visible on
        // screen.
        assertEquals(2, tabs.getTabCount());
        assertEquals("爆款优选", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(AppHost.visibleTexts(main).contains("手感清脆，打字上瘾"));

        Steps.selectTab(tabs, "宣传素材");
        // The materials list fills in only after its tab is chosen, so the test waits for rows
        // instead of asserting right away.
        host.runUntil(() -> list(main, MaterialListFragment.class) != null && list(main, MaterialListFragment.class).getAdapter().getItemCount() > 0, 5000);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNotNull(Steps.fragment(main, CommunityThemeFragment.class));
        assertTrue(AppHost.visibleTexts(main).contains("居家好物推荐"));
        // The first page's copy is no longer among the visible texts, which shows the pager moved
        // off it.
        assertFalse(AppHost.visibleTexts(main).contains("手感清脆，打字上瘾"));
    }

    @Test
    public void hotPicksPageThroughThemesAndActOnItems() throws Exception {
        AppHost host = new AppHost();
        Activity main = openCommunity(host);
        CommunityPropFragment prop = Steps.fragment(main, CommunityPropFragment.class);
        // Exact order matters: index 3 of this list is the theme that prop.fragments.get(3) is
        // checked against below.
        assertEquals(java.util.Arrays.asList("全部", "今日推荐", "限时秒杀", "品牌特卖"), prop.tabTitles);

        // 全部：第一页 10 条，滑到底再加载第二页的 2 条后没有更多
        RecyclerView all = list(main, CommunityHotFragment.class);
        // The first page returns 10 rows.
        assertEquals(10, all.getAdapter().getItemCount());
        // Scrolls in 2000 px steps until the list cannot move further down. Reaching the bottom is
        // what asks for the next page.
        while (all.canScrollVertically(1)) {
            all.scrollBy(0, 2000);
        }
        // 10 rows plus the 2 from page two gives 12, and a page shorter than the first sets
        // noMoreData.
        host.runUntil(() -> all.getAdapter().getItemCount() == 12, 5000);
        assertEquals(12, all.getAdapter().getItemCount());
        assertTrue(Steps.fragment(main, CommunityHotFragment.class).noMoreData);

        // 长按文案复制；点图片打开预览；未登录点分享去登录；点商品打开详情
        Steps.row(all, 0, R.id.tv_first_copy).performLongClick();
        assertEquals("手感清脆，打字上瘾", Steps.clipboard(main));
        // Takes the second child of rl_pics' first child, which is the image at index 1, so the
        // preview should open at index 1 of the row's 3 image URLs.
        View image = ((android.view.ViewGroup) ((android.view.ViewGroup) Steps.row(all, 0, R.id.rl_pics)).getChildAt(0)).getChildAt(1);
        image.performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the share tap
        // sees only the intent that tap started.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PicsPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", -1));
        assertEquals(3, ((ArrayList<?>) preview.getSerializableExtra("imagesUrl")).size());
        // Starts the preview from that same intent to check that its ViewPager opens on index 1.
        // It is finished afterwards so the main activity receives the following taps.
        Activity previewPage = host.start(preview);
        android.view.ViewGroup content = previewPage.findViewById(android.R.id.content);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) content.getChildAt(0)).getCurrentItem());
        previewPage.finish();
        // openMain cleared the token, so share sends the user to QuickLoginActivity instead of
        // sharing.
        Steps.row(all, 0, R.id.iv_share).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Steps.row(all, 0, R.id.cl_buy_goods).performClick();
        host.run(1000);
        assertNotNull(Steps.fragment(main, GoodsDetailFragment2.class));

        // 主题“品牌特卖”只列它的 4 条素材
        Steps.fragment(main, GoodsDetailFragment2.class).dismiss();
        Steps.selectTab(prop.tabLayout, "品牌特卖");
        host.run(2000);
        // Tab index 3 and fragments index 3 refer to the same theme, whose themeId is 5.
        CommunityHotFragment brand = (CommunityHotFragment) prop.fragments.get(3);
        assertEquals(Integer.valueOf(5), brand.themeId);
        RecyclerView brandList = brand.getView().findViewById(R.id.recy_content);
        assertEquals(4, brandList.getAdapter().getItemCount());
        // Each of the 4 rows must belong to theme 5, which shows the list was filtered by theme
        // and not cut from the unfiltered results.
        for (Object item : brand.adapter.getData()) {
            assertEquals(5, ((CommunityThemeMaterialModel.Result) item).getTheme());
        }
        assertEquals("大牌直降，券后更低", ((CommunityThemeMaterialModel.Result) brand.adapter.getData().get(3)).getMaterial_copywriter());

        // 回到“全部”：页面重建后从第一页加载，不是只显示第二页
        Steps.selectTab(prop.tabLayout, "全部");
        host.run(2000);
        CommunityHotFragment allAgain = (CommunityHotFragment) prop.fragments.get(0);
        // Exactly 10 rows, starting with the first item of page one, shows the rebuilt page
        // started again at page one. A page keeping its old 12 rows, or showing page two alone,
        // fails here.
        assertEquals(10, allAgain.adapter.getItemCount());
        assertEquals("手感清脆，打字上瘾", ((CommunityThemeMaterialModel.Result) allAgain.adapter.getData().get(0)).getMaterial_copywriter());
    }

    @Test
    public void failedLoadMoreThenRetryShowsFirstPageOnce() throws Exception {
        AppHost host = new AppHost();
        Activity main = openCommunity(host);
        RecyclerView all = list(main, CommunityHotFragment.class);
        // 服务端停掉时滑到底加载第二页失败，显示出错页
        int port = Integer.parseInt(standIn.server.baseUrl().replaceAll(".*:", ""));
        StandInServer.stop();
        while (all.canScrollVertically(1)) {
            all.scrollBy(0, 2000);
        }
        // With the server down, the page-two request fails and the list shows the error row's
        // retry text.
        host.runUntil(() -> AppHost.visibleTexts(main).contains("加载失败，点击重试"), 5000);
        // Stores the restarted server in both ServerTest.server and the rule, so any later code
        // that reads either field gets the running instance.
        ServerTest.server = standIn.server = StandInServer.start(port);
        // 点重试：重新取第一页只显示一次，之后还能加载第二页
        Steps.tapText(main, "加载失败，点击重试");
        host.run(2000);
        // 10 rather than 20 rows: the retry replaced the list with page one instead of adding page
        // one on top of what was already there.
        assertEquals(10, all.getAdapter().getItemCount());
        // Goes back to the top and lets the list settle before scrolling down again, so page two
        // is asked for by a new scroll to the bottom.
        all.scrollToPosition(0);
        host.run(500);
        while (all.canScrollVertically(1)) {
            all.scrollBy(0, 2000);
        }
        host.runUntil(() -> all.getAdapter().getItemCount() == 12, 5000);
        assertEquals(12, all.getAdapter().getItemCount());
    }

    @Test
    public void materialsCopySaveAndShareImages() throws Exception {
        AppHost host = new AppHost();
        Activity main = openCommunity(host);
        TabLayout tabs = Steps.fragment(main, CommunityFragment.class).getView().findViewById(R.id.tab_layout);
        Steps.selectTab(tabs, "宣传素材");
        host.runUntil(() -> list(main, MaterialListFragment.class) != null && list(main, MaterialListFragment.class).getAdapter().getItemCount() > 0, 5000);
        CommunityThemeFragment theme = Steps.fragment(main, CommunityThemeFragment.class);
        // The materials page has its own theme tabs, separate from the hot page's four.
        assertEquals(java.util.Arrays.asList("全部", "新人必看", "推广技巧"), theme.tabTitles);
        RecyclerView materials = list(main, MaterialListFragment.class);
        // The unfiltered materials list holds 4 rows.
        assertEquals(4, materials.getAdapter().getItemCount());

        // 未登录：邀请码不显示，分享先去登录
        assertEquals(View.GONE, Steps.row(materials, 0, R.id.tv_invitation_code).getVisibility());
        Steps.row(materials, 0, R.id.tv_share).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logs in while the page stays open, then reads the invite code that the app saved in the
        // session.
        Steps.login(host, standIn.server, "13800002222");
        String code = UserSession.userInfoModel.getInvite_code();
        // Rebinds the rows so they read the new session. Without this, the row already on screen
        // keeps tv_invitation_code as GONE.
        materials.getAdapter().notifyDataSetChanged();
        host.run(500);
        assertEquals("邀请码：" + code, ((android.widget.TextView) Steps.row(materials, 0, R.id.tv_invitation_code)).getText().toString());

        // 复制文案；复制评论带邀请码
        Steps.row(materials, 0, R.id.tv_copy).performClick();
        assertTrue(ShadowToast.showedToast("文案复制成功"));
        // Copy puts row 0's text alone on the clipboard. The comment-copy button on row 1 joins
        // its text, a newline and the invite code line.
        assertEquals("居家好物推荐", Steps.clipboard(main));
        Steps.row(materials, 1, R.id.tv_msg_share).performClick();
        assertEquals("好物分享\n邀请码：" + code, Steps.clipboard(main));

        // 保存第一张图到相册
        File album = main.getExternalFilesDir(null);
        // list() returns null when the directory does not exist yet, which counts as 0 files.
        int before = album.list() == null ? 0 : album.list().length;
        Steps.row(materials, 0, R.id.tv_save).performClick();
        // Saving runs in the background. The wait ends only when exactly one file has been added.
        host.runUntil(() -> album.list() != null && album.list().length == before + 1, 5000);
        assertTrue(ShadowToast.showedToast("素材已保存至相册"));
        assertTrue(album.list()[0].endsWith(".jpg"));

        // 分享：图片转存后弹出分享框，点微信好友，本机没有微信
        Steps.row(materials, 0, R.id.tv_share).performClick();
        // Sharing first saves the images locally and then shows ShareDialog, so the test waits
        // until that dialog is the latest one shown.
        host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof ShareDialog, 5000);
        ShareDialog share = (ShareDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertEquals(1, share.images.size());
        share.findViewById(R.id.ll_live_shar_wechat).performClick();
        // Tapping WeChat closes the dialog even though the app then reports that WeChat is
        // missing, because the Robolectric package manager lists no such app.
        assertFalse(share.isShowing());
        assertEquals("您没有安装微信", Steps.lastToast());
    }

    @Test
    public void complaintNeedsAtLeastOneReason() throws Exception {
        AppHost host = new AppHost();
        Activity main = openCommunity(host);
        RecyclerView all = list(main, CommunityHotFragment.class);
        // tv_tip on row 2 opens ComplaintDialog as a fragment, found below through Steps.fragment.
        Steps.row(all, 2, R.id.tv_tip).performClick();
        host.run(1000);
        ComplaintDialog dialog = Steps.fragment(main, ComplaintDialog.class);
        assertNotNull(dialog);
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("垃圾广告", "涉黄内容", "内容抄袭", "诈骗信息", "素材与商品不符", "商品质量差")));
        // 第一项默认选中；取消它后提交被拒绝，弹窗还在
        RecyclerView reasons = dialog.getView().findViewById(R.id.recy_content);
        // The reason rows reuse recy_content inside the dialog's own view, and tapping a row
        // toggles its selected state.
        View first = Steps.row(reasons, 0, R.id.tv_content);
        assertTrue(first.isSelected());
        first.performClick();
        assertFalse(first.isSelected());
        // With no reason selected, submit only shows a toast and the dialog stays open.
        Steps.tapText(main, "提交");
        assertEquals("请勾选一个或多个投诉类型", Steps.lastToast());
        assertTrue(dialog.getDialog().isShowing());
        // 选两项再提交
        Steps.tapText(main, "内容抄袭");
        Steps.tapText(main, "商品质量差");
        Steps.tapText(main, "提交");
        // Gives the submit request 500 ms. On success the dialog fragment is removed, so the
        // lookup returns null.
        host.run(500);
        assertEquals("提交成功！", Steps.lastToast());
        assertNull(Steps.fragment(main, ComplaintDialog.class));
    }
}
