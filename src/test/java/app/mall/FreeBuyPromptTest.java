/*
 * Checks the zero-cost purchase teaser and the reward prompt on the main page, each test across
 * two launches. fillFriendsInvitationCode submits a friend's invite code for the logged-in user
 * over the network client, so the next launch goes straight to the main page. startAgain destroys
 * the earlier screens before relaunching, so only the new MainActivity receives events. Dialogs
 * are read with shown, and a null result means a prompt is absent.
 */
package app.mall;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.SubmitInvitationCodeBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import java.util.List;

import app.goods.detail.FreeBuyFragment;
import app.mall.banner.SelfCenterFragment;
import app.ui.dialog.FreeBuyDialog;
import app.ui.dialog.LygSuccessDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 主页面的 0 元购提示：没登录或还没参加 0 元购时弹出，“立即查看”先登录再进 0 元购页；
 * 已参加的不再提示；0 元购有返利时弹出下单成功，“查看订单”切到我的
 */
public class FreeBuyPromptTest extends MallTestBase {

    /**
     * Returns the first dialog of the given type from AppHost's dialog list, or null when there is
     * none.
     */
    private static <T extends DialogFragment> T shown(MainActivity main, Class<T> type) {
        for (DialogFragment d : AppHost.dialogs(main)) {
            if (type.isInstance(d)) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * 当前用户填好友的邀请码（启动时 Flutter 的填邀请码页做的事；没填过的用户下次启动会先进那一页），
     * 这样下次打开应用直接到主页面
     */
    private static void fillFriendsInvitationCode(String friendMobile) {
        // The friend's token gets the "JWT " prefix to act as that user's credentials when reading
        // their invite code.
        String friend = "JWT " + MallUser.token(friendMobile);
        String code = NetClient.getRequest().getUserInfo(friend).toBlocking().single().getData().getInvite_code();
        // The code is submitted with the current user's ZssConfig.TOKEN, so this must run after
        // logIn has saved it; the reply code must be 1.
        assertEquals(1, NetClient.getRequest().submitInvitationCode(ZssConfig.TOKEN, new SubmitInvitationCodeBean(code)).toBlocking().single().getCode());
    }

    /** 关掉应用（前面的页面都销毁，不再接 EventBus 的事件）再次打开，回到新的主页面 */
    private MainActivity startAgain(MainActivity before) throws Exception {
        closeScreens();
        host.launch();
        // Waits for a MainActivity other than the one just destroyed.
        host.runUntil(() -> host.current() instanceof MainActivity && host.current() != before, 15000);
        host.run(2000);
        return (MainActivity) host.current();
    }

    @Test
    public void teaserLogsInThenOpensFreeBuyPage() throws Exception {
        MainActivity main = MallUser.toMain(host);
        FreeBuyDialog teaser = shown(main, FreeBuyDialog.class);
        List<String> texts = MallUser.texts(MallUser.root(teaser));
        assertTrue(texts.contains("0元购") && texts.contains("新人专享，好物0元带回家"));

        // 没登录：先去登录；这位用户没有 0 元购返利，回来不弹下单成功
        MallUser.tapText(MallUser.root(teaser), "立即查看");
        host.run(1000);
        assertTrue(host.current() instanceof QuickLoginActivity);
        MallUser.logIn(host, "13911110008");
        assertTrue(host.current() == main);
        assertNull(shown(main, LygSuccessDialog.class));
        // This runs only after logIn, because it uses the token that login saved.
        fillFriendsInvitationCode("13911110009");

        // 下次打开：已登录但还没参加，仍然提示；这次直接进 0 元购页
        MainActivity again = startAgain(main);
        teaser = shown(again, FreeBuyDialog.class);
        assertNotNull(teaser);
        MallUser.tapText(MallUser.root(teaser), "立即查看");
        // freeBuyPage runs before host.run because the page's endless pulse animation would
        // otherwise keep run from returning.
        FreeBuyFragment page = MallUser.freeBuyPage(again.getSupportFragmentManager());
        host.run(2000);
        assertTrue(MallUser.texts(MallUser.root(page)).contains("0元购"));
        // Opening the zero-cost page also closes the teaser.
        assertFalse(teaser.isAdded());
    }

    @Test
    public void lygRewardPromptOpensSelfCentre() throws Exception {
        MainActivity main = MallUser.toMain(host);
        // The tap opens the login screen that logIn then completes.
        MallUser.tapText(MallUser.root(shown(main, FreeBuyDialog.class)), "立即查看");
        host.run(1000);
        // 这位用户有一单未结算的 0 元购（券后价 61.90 元全额返还）
        MallUser.logIn(host, "13800000000");
        LygSuccessDialog success = shown(main, LygSuccessDialog.class);
        View prompt = MallUser.root(success);
        assertTrue(MallUser.texts(prompt).contains("下单成功"));
        // 61.90 is the coupon price of the pending order, returned in full.
        assertTrue(MallUser.texts(prompt).contains("61.90"));
        MallUser.tapText(prompt, "查看订单");
        host.run(2000);
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // "View order" must check the self-center item of the bottom navigation and show its
        // fragment.
        assertTrue(nav.getMenu().findItem(R.id.navigation_selfcenter).isChecked());
        SelfCenterFragment self = MallUser.find(main, SelfCenterFragment.class);
        assertFalse(self.isHidden());

        // 下次打开：已参加 0 元购，不再提示 0 元购，返利提示照旧
        fillFriendsInvitationCode("13911110010");
        MainActivity again = startAgain(main);
        // Once the user has joined, the teaser is gone, while the reward prompt shows the same
        // 61.90.
        assertNull(shown(again, FreeBuyDialog.class));
        assertEquals("61.90", ((TextView) MallUser.root(shown(again, LygSuccessDialog.class)).findViewById(R.id.tv_num)).getText().toString());
    }
}
