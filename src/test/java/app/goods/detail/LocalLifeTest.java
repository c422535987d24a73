/*
 * Drives the mall's local-life banners end to end under Robolectric. tapBanner opens the banner of
 * a given type: the first tap forces a login and a second tap follows it. posters works through
 * the poster page that both activities share. The elm test must authorise the account first,
 * because the activity URL it checks is built from the relation id that authorisation puts into
 * the session; the meituan test needs no such step. Both tests finish by leaving the poster page
 * and checking that the order button opens WebViewActivity with the activity's URL.
 */
package app.goods.detail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.model.MallBannerModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.onekey.ShareDialog;
import app.mall.banner.MallRecommendFragment;
import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 本地生活：商城 banner 类型 3 进饿了么活动页、类型 9 进美团活动页（先登录），活动数据和推广海报来自服务端替身；
 * 推广页选海报、复制口令或链接、把选中的海报分享出去（本机没有微信）
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLifeTest extends StandInTest {

    /** 点商城里这一类型的 banner：未登录先到登录页，登录后再点 */
    static void tapBanner(AppHost host, String mobile, int type) throws Exception {
        MallRecommendFragment mall = Screens.mall(host);
        // Only the type is set in the JSON, so every other banner field keeps its default, and the
        // click handler is reached through the fragment's static access method rather than a tap
        // on a banner view.
        MallBannerModel.BannerModel banner = new Gson().fromJson("{\"type\":" + type + "}", MallBannerModel.BannerModel.class);
        MallRecommendFragment.access$onBannerClick(mall, banner);
        host.run(500);
        // A new user is logged out, so the first tap must land on QuickLoginActivity; the second
        // tap, after Screens.login, is the one that opens the activity page.
        assertTrue(host.current() instanceof QuickLoginActivity);
        Screens.login(host, mobile);
        MallRecommendFragment.access$onBannerClick(mall, banner);
        host.run(3000);
    }

    /** 推广页：换选第三张海报，复制，分享选中的海报 */
    static void posters(AppHost host, BaseExtensionDialog page, String copied) throws Exception {
        // Both ExtensionFragment and ShareExtensionDialog arrive here as BaseExtensionDialog, so
        // the poster list, copy and share buttons are found by the same ids on either page.
        RecyclerView pics = Screens.root(page).findViewById(R.id.recy_pics);
        assertEquals(3, pics.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // third poster is scrolled in and frames are run before it is clicked.
        pics.scrollToPosition(2);
        host.run(300);
        pics.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, pics.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_check_box).getVisibility());

        Screens.tap(page, R.id.tv_copy_url);
        assertEquals("复制成功", Screens.toast());
        ClipboardManager clipboard = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clipboard text differs per caller: the elm test passes the activity's tpwd,
        // the meituan test its h5Url.
        assertEquals(copied, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        Screens.tap(page, R.id.tv_share_poster);
        host.run(1000);
        Dialog share = Screens.latestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        // No chat app is installed on the test device, so choosing 微信 ends in the app's own toast
        // instead of leaving the app.
        Screens.click(AppHost.find(share.getWindow().getDecorView(), "微信"));
        assertEquals("您没有安装微信", Screens.toast());
    }

    @Test
    public void elmActivityItsPostersAndOrders() throws Exception {
        AppHost host = new AppHost();
        tapBanner(host, "13900000061", 3);
        // 饿了么活动要淘宝授权：授权一次，回来后活动页取到数据
        Screens.authorise(host);
        host.run(2000);
        ElmFragment elm = Screens.fragment(host.current(), ElmFragment.class);
        // relation_id exists only after Screens.authorise, so the expected URL is the server base
        // URL, then "/webapp/activity?name=elm&relation_id=", then that id.
        String relationId = UserSession.userInfoModel.getRelation_id();
        assertEquals(Screens.server.baseUrl() + "/webapp/activity?name=elm&relation_id=" + relationId, elm.activityModel.getClick_url());
        assertNotNull(((ImageView) Screens.root(elm).findViewById(R.id.iv_qr_code)).getDrawable());

        Screens.tap(elm, R.id.tv_extension);
        host.run(2000);
        ExtensionFragment page = Screens.fragment(host.current(), ExtensionFragment.class);
        String tpwd = elm.activityModel.getTpwd();
        // The share text wraps the tpwd from the same activity model, which ties the poster page
        // to the data the activity page loaded.
        assertEquals("饿了么天天领红包，最高66元！复制这条信息" + tpwd + "，打开手机淘宝即可领取", Screens.text(page, R.id.tv_share_wen_an));
        posters(host, page, tpwd);
        assertEquals(2, page.selectedIndex);

        // The title bar's left icon leads back to the elm page, whose order button is tapped next.
        Screens.click(Screens.root(page).findViewById(R.id.title_view).findViewById(R.id.iv_left));
        host.run(300);
        Screens.tap(elm, R.id.tv_order);
        host.run(500);
        assertTrue(host.current() instanceof WebViewActivity);
        assertEquals(elm.activityModel.getClick_url(), host.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void meituanActivityWithItsQrCodeAndPosters() throws Exception {
        AppHost host = new AppHost();
        tapBanner(host, "13900000062", 9);
        MeituanFragment meituan = Screens.fragment(host.current(), MeituanFragment.class);
        String h5Url = meituan.h5Url;
        // Only the prefix up to "uid=" is fixed; the whole h5Url is then reused for the share
        // text, the clipboard and the order page.
        assertTrue(h5Url.startsWith(Screens.server.baseUrl() + "/webapp/activity?name=meituan&uid="));
        ImageView qr = Screens.root(meituan).findViewById(R.id.iv_qr_code);
        assertNotNull(qr.getDrawable());

        Screens.tap(meituan, R.id.tv_extension);
        host.run(2000);
        ShareExtensionDialog page = Screens.fragment(host.current(), ShareExtensionDialog.class);
        assertEquals("美团外卖天天领红包，点开" + h5Url + "，领完再下单", Screens.text(page, R.id.tv_share_wen_an));
        posters(host, page, h5Url);
        assertEquals(2, page.selectedPosition);

        // The dialog is closed directly, which frees the meituan page's order button to be tapped.
        page.dismiss();
        host.run(300);
        Screens.tap(meituan, R.id.tv_order);
        host.run(500);
        assertTrue(host.current() instanceof WebViewActivity);
        assertEquals(h5Url, host.current().getIntent().getStringExtra("url"));
    }
}
