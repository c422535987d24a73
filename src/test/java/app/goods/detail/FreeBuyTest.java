/*
 * Tests the free-purchase and TaoLiJin page. open() taps "立即查看" on the FreeBuyDialog shown on the
 * main screen, logs in, then taps the mall's iv_lyg_btn and waits for FreeBuyFragment. Both lists,
 * the welfare counters and the user's is_lyg and is_tlj flags come from the server's data for the
 * phone number used. The tests cover rows, the rules page, the back-arrow prompt, invite gating
 * for users who used both welfares, and a TaoLiJin item that needs storage permission and Taobao
 * authorisation before its coupon opens.
 */
package app.goods.detail;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.mall.banner.MallRecommendFragment;
import app.ui.UserSession;
import app.ui.dialog.BuyNowDialog;
import app.ui.dialog.FreeBuyDialog;
import app.ui.dialog.InviteBonusDialog;
import app.ui.dialog.InviteRequiredDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 0 元购与淘礼金页（FreeBuyFragment）：商城里点 0 元购（先登录），选品库商品与淘礼金商品来自服务端替身，
 * 新用户两项福利都在；两项都用过的用户点商品要先邀请好友（邀请海报经分享框给微信）；淘礼金商品去领券
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBuyTest extends StandInTest {

    /** 主页面的 0 元购弹窗“立即查看”要先登录；登录后点商城里的 0 元购按钮进入 */
    static FreeBuyFragment open(AppHost host, String mobile) throws Exception {
        MallRecommendFragment mall = Screens.mall(host);
        // The main screen's FreeBuyDialog is the entry point, and its button needs a login first.
        Screens.tap(Screens.fragment(host.current(), FreeBuyDialog.class), "立即查看");
        host.run(500);
        Screens.login(host, mobile);
        Screens.tap(mall, R.id.iv_lyg_btn);
        // 3000 ms gives both lists on the page time to load before the page is returned.
        host.run(3000);
        return Screens.fragment(host.current(), FreeBuyFragment.class);
    }

    /**
     * Reads the free-purchase list's adapter from recy_lyg_item on each call. The TaoLiJin list is
     * reached through page.tljAdapter instead.
     */
    static BaseQuickAdapter<?, ?> lygList(FreeBuyFragment page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) Screens.root(page).findViewById(R.id.recy_lyg_item)).getAdapter();
    }

    @Test
    public void newUserSeesBothListsTheRulesAndTheQuitPrompt() throws Exception {
        AppHost host = new AppHost();
        FreeBuyFragment page = open(host, "13900000041");
        // A new user sees 16 free-purchase rows and 5 TaoLiJin rows, and each counter shows one
        // unused welfare.
        assertEquals(16, lygList(page).getItemCount());
        assertEquals(5, page.tljAdapter.getItemCount());
        assertEquals("您有1单购物返现0元福利", Screens.text(page, R.id.tv_lyg_num));
        assertEquals("您有1单淘礼金补贴0元福利", Screens.text(page, R.id.tv_tlj_num));
        assertNotNull(AppHost.find(Screens.root(page), "付61.9返61.9"));
        assertNotNull(AppHost.find(Screens.root(page), "淘礼金5元"));

        Screens.tap(page, "规则");
        host.run(500);
        assertTrue(host.current() instanceof WebViewActivity);
        // The rules link is the server's base URL plus a fixed path with type=activity.
        assertEquals(Screens.server.baseUrl() + "/webapp/signrule?type=activity", host.current().getIntent().getStringExtra("url"));
        // Closes the web page and waits, so the FreeBuyFragment's activity is current again.
        host.current().finish();
        host.run(300);

        // 返回先挽留：继续领取留在本页，残忍离开关闭本页
        Screens.tap(page, R.id.iv_left);
        host.run(300);
        InviteBonusDialog stay = Screens.fragment(host.current(), InviteBonusDialog.class);
        assertEquals("邀请好友也能获得免单机会哦", Screens.text(stay, R.id.tv_tips));
        Screens.tap(stay, R.id.iv_stay);
        host.run(300);
        assertTrue(Screens.showing(page));
        Screens.tap(page, R.id.iv_left);
        host.run(300);
        Screens.tap(Screens.fragment(host.current(), InviteBonusDialog.class), R.id.iv_quit);
        host.run(300);
        assertFalse(Screens.showing(page));
    }

    @Test
    public void userWhoUsedBothWelfaresIsAskedToInviteAndSharesThePoster() throws Exception {
        AppHost host = new AppHost();
        // 13800000000 有一单 0 元购、一单淘礼金（服务端替身的订单）
        FreeBuyFragment page = open(host, "13800000000");
        // The server reports that this user has used both welfares.
        assertTrue(UserSession.userInfoModel.isIs_lyg());
        assertTrue(UserSession.userInfoModel.isIs_tlj());
        // Once used, the counter text drops the leading count part that a new user sees.
        assertEquals("购物返现0元福利", Screens.text(page, R.id.tv_lyg_num));

        // Tapping a row opens InviteRequiredDialog instead of starting a purchase, because both
        // welfares are used.
        Screens.tapItem(host, page, lygList(page), 0);
        host.run(300);
        InviteRequiredDialog invite = Screens.fragment(host.current(), InviteRequiredDialog.class);
        assertTrue(Screens.showing(invite));
        Screens.tap(invite, "去邀请");
        host.run(300);
        assertFalse(Screens.showing(invite));
        // "去邀请" closes the invite dialog and opens a plain share Dialog, found as the latest
        // dialog shown.
        Dialog popup = Screens.latestDialog();
        assertTrue(popup.isShowing());
        // The WeChat entry ends in the not-installed toast, since the Robolectric package manager
        // has no WeChat.
        Screens.click(AppHost.find(popup.getWindow().getDecorView(), "微信"));
        assertEquals("您没有安装微信", Screens.toast());

        // 淘礼金也用过了：同样要先邀请
        Screens.tapItem(host, page, page.tljAdapter, 1);
        host.run(300);
        assertTrue(Screens.showing(Screens.fragment(host.current(), InviteRequiredDialog.class)));
    }

    @Test
    public void taoLiJinItemOpensItsCouponOnceStorageIsAllowed() throws Exception {
        AppHost host = new AppHost();
        FreeBuyFragment page = open(host, "13900000042");
        // Without WRITE_EXTERNAL_STORAGE the tap only shows a toast asking for storage permission.
        Screens.tapItem(host, page, page.tljAdapter, 0);
        host.run(300);
        assertEquals("请允许存储权限后重试", Screens.toast());

        // Grants the permission on the application shadow. The next tap then reaches Taobao
        // authorisation instead of the coupon.
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tapItem(host, page, page.tljAdapter, 0);
        host.run(300);
        // 还没有淘宝授权：先授权一次，再点
        Screens.authorise(host);
        Screens.tapItem(host, page, page.tljAdapter, 0);
        host.run(300);
        BuyNowDialog coupon = Screens.fragment(host.current(), BuyNowDialog.class);
        // 第一个淘礼金商品（纯棉短袖T恤）券 20 元
        assertEquals("20.0", Screens.text(coupon, R.id.tv_amount));
        host.run(1200);
        assertTrue(host.current() instanceof WebViewActivity);
        String port = Screens.server.baseUrl().substring(Screens.server.baseUrl().lastIndexOf(':'));
        // TaoLiJin links carry tlj=5 where ordinary buys carry the pid, together with the user's
        // relation id.
        assertEquals("https://127.0.0.1" + port + "/coupon/600000007919?tlj=5&relationId="
                + UserSession.userInfoModel.getRelation_id(), host.current().getIntent().getStringExtra("url"));
        // The TaoLiJin list is still visible after the coupon page opens.
        assertEquals(View.VISIBLE, Screens.root(page).findViewById(R.id.recy_tlj_item).getVisibility());
    }
}
