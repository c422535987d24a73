/*
 * Opens ShareGoodsFragment through share, which logs in from a mall item's detail page;
 * PicsPreviewTest uses the same helper. The test checks the share text built around the tpwd,
 * copies the tpwd and the full text, and checks that the poster was written and shown. It then
 * shares the poster alone and again with a product picture added; with two pictures, the 朋友圈
 * target goes through ShareToMomentsDialog. Closing the page is checked through a ZssMessageEvent
 * on EventBus, which Messages records.
 */
package app.goods.detail;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.mall.banner.MallRecommendFragment;
import app.ui.UserSession;
import app.ui.dialog.ShareToMomentsDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 分享商品（ShareGoodsFragment）：文案带服务端替身给的淘口令，复制口令与文案，海报（含二维码）存到本机后
 * 经分享框交给微信（没装微信：应用自己的提示）；多张图片发朋友圈先提示去微信；关闭时通知“我的”页刷新
 */
@RunWith(RobolectricTestRunner.class)
public class ShareGoodsTest extends StandInTest {

    /** 记下 EventBus 上的消息 */
    public static final class Messages {
        /**
         * Message texts in arrival order; only ZssMessageEvent posts reach on.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(ZssMessageEvent event) {
            seen.add(event.getMessage());
        }
    }

    /** 商城推荐第一个商品的详情里点分享（先登录） */
    static ShareGoodsFragment share(AppHost host, String mobile) throws Exception {
        MallRecommendFragment mall = Screens.mall(host);
        Screens.tapItem(host, mall, MallRecommendFragment.getAdapter(mall), 0);
        host.run(2000);
        GoodsDetailFragment2 detail = Screens.fragment(host.current(), GoodsDetailFragment2.class);
        // This first tap comes before login and leads to the login page; the tap after login opens
        // the share page.
        Screens.tap(detail, "分享");
        host.run(300);
        Screens.login(host, mobile);
        Screens.tap(detail, "分享");
        host.run(3000);
        // Null if no share page has been added within the 3000 ms run.
        return Screens.fragment(host.current(), ShareGoodsFragment.class);
    }

    private static String clipboard(AppHost host) {
        ClipboardManager cm = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void shareTextCarriesTheTaoPasswordAndThePosterGoesToWeChat() throws Exception {
        AppHost host = new AppHost();
        ShareGoodsFragment share = share(host, "13900000021");
        String tpwd = share.orderMethod;
        // The tpwd must be 11 digits or capital letters between two ￥ signs; the actual value is
        // printed on failure.
        assertTrue(tpwd, tpwd.matches("￥[0-9A-Z]{11}￥"));
        assertEquals("请完整复制这条信息$" + tpwd + "$到[手机淘宝]即可查看", Screens.text(share, R.id.tv_keyword));
        assertEquals("[注册邀请码] " + UserSession.userInfoModel.getInvite_code(), Screens.text(share, R.id.tv_invitation_code));

        Screens.tap(share, "复制口令");
        assertEquals(tpwd, clipboard(host));
        Screens.tap(share, "复制文案");
        String content = clipboard(host);
        // Copying the full text puts the coupon price, the tpwd and the buy URL on the clipboard
        // together.
        assertTrue(content.contains("[券后价] 61.9元"));
        assertTrue(content.contains(tpwd));
        assertTrue(content.contains("[商品链接]\n" + share.buyUrl));

        // 海报存在本机，预览位显示它
        assertTrue(new File(share.getShareImagePath()).length() > 0);
        // Besides the non-empty poster file at getShareImagePath, checked just before, the preview
        // slot must hold a drawable.
        assertNotNull(((ImageView) Screens.root(share).findViewById(R.id.iv_pic)).getDrawable());

        // 只有海报：分享到微信好友，没装微信
        Screens.tap(share, "分享图片");
        Dialog popup = Screens.latestDialog();
        assertTrue(popup.isShowing());
        Screens.click(AppHost.find(popup.getWindow().getDecorView(), "微信"));
        assertEquals("您没有安装微信", Screens.toast());

        // 再勾一张商品图：两张图发朋友圈，先提示去微信（没装微信）
        Screens.click(Screens.root(share).findViewById(R.id.iv_check));
        assertTrue(share.getSelectedPositions().contains(0));
        Screens.tap(share, "分享图片");
        host.run(2000);
        popup = Screens.latestDialog();
        Screens.click(AppHost.find(popup.getWindow().getDecorView(), "朋友圈"));
        host.run(300);
        ShareToMomentsDialog moments = Screens.fragment(host.current(), ShareToMomentsDialog.class);
        assertEquals("去朋友圈分享", Screens.text(moments, R.id.tv_title));
        Screens.tap(moments, "去分享");
        // 去分享 tries to open the chat app, which is not installed.
        assertEquals("未安装该应用", Screens.toast());

        Messages messages = new Messages();
        // The subscriber is registered only around dismiss, so only messages posted while the page
        // closes are recorded.
        EventBus.getDefault().register(messages);
        share.dismiss();
        host.run(300);
        EventBus.getDefault().unregister(messages);
        assertTrue(messages.seen.contains("zy_update_mine_fragment"));
    }
}
