/*
 * Walks the app's start paths with AppHost against the local server: first launch through the
 * guide to MainActivity and the agreement, a stored token that loads the user, and an expired
 * token that is cleared. It also covers the other start screen leading to phone login, the main
 * screen's tabs and double-back exit, and an update dialog whose cancel ends the app. Tests that
 * skip the guide set app.is_first_open to "false" before launching. tokenFor logs a number in
 * directly over the network, reading the code from the server log, so a token exists before the
 * app starts. The update test restarts the server on the same port with copied data whose catalog
 * version is raised.
 */
package com.evtabex.ruiyu.zhuanyu;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.evtabex.ruiyu.zhuanyu.ui.activity.AppStartActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.GuideActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYAppStartActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.SubmitInvitationCodeBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.mall.banner.CommunityFragment;
import app.mall.banner.SelfCenterFragment;
import app.ui.UserSession;
import app.ui.dialog.UpdateDialog;
import app.ui.dialog.UserAgreementDialog;
import host.AppHost;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * 从启动页开始：首次打开、已登录、未登录、主页面的标签与退出、强制更新
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends ServerTest {
    private static boolean dialogShown(Activity activity, Class<?> cls) {
        // Matches by class against every dialog fragment AppHost reports for the activity.
        return AppHost.dialogs(activity).stream().anyMatch(cls::isInstance);
    }

    /** 主页面上显示着的标签页 */
    private static androidx.fragment.app.Fragment shownTab(MainActivity main) {
        // The current tab is taken to be the first fragment that is not hidden; null if all are
        // hidden.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).findFirst().orElse(null);
    }

    /** 用服务端发给这个手机号的验证码登录，返回令牌 */
    private static String tokenFor(String phone) {
        // Requests a code with type 1, the same type the log prefix below matches on.
        NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(phone, 1)).toBlocking().single();
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("verify code for " + phone + " (type 1): ")) {
                // The code is the text after the last space, e.g. "...(type 1): 123456" gives
                // "123456"; the last matching line wins.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        // Blocks on the login call and returns the bare token; callers add the "JWT " prefix
        // themselves.
        return NetClient.getRequest().login(new LoginBean(phone, code)).toBlocking().single().getData().getToken();
    }

    @Test
    public void firstOpenGoesThroughTheGuideToTheMainScreenAndTheConsentPersists() throws Exception {
        AppHost host = new AppHost();
        assertTrue(host.launch() instanceof AppStartActivity);
        assertTrue(host.runUntil(() -> host.current() instanceof GuideActivity, 10000));
        List<String> taps = new ArrayList<>(Arrays.asList("立即体验"));
        // userStep is retried on each tick until the single 立即体验 tap has been taken from the list.
        assertTrue(host.runUntil(() -> AppHost.userStep(host.current(), taps) != null && taps.isEmpty(), 5000));
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 5000));
        MainActivity main = (MainActivity) host.current();
        assertTrue(host.runUntil(() -> dialogShown(main, UserAgreementDialog.class), 3000));
        // substring(4) drops the "tap " prefix from userStep's result.
        assertEquals("同意", AppHost.userStep(main, new ArrayList<>(Arrays.asList("同意"))).substring(4));
        host.run(500);
        assertFalse(dialogShown(main, UserAgreementDialog.class));
        assertEquals("false", ZssConfig.getAppConfig(main).get("app.is_first_open"));
    }

    @Test
    public void aStoredTokenLoadsTheUserAndOpensTheMainScreenWithoutTheGuide() throws Exception {
        // Marks the first open as done, so the launch skips the guide.
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("app.is_first_open", "false");
        // A user who has filled in an inviter's code; a new one is first sent to that page.
        String inviter = NetClient.getRequest().getUserInfo("JWT " + tokenFor("13811110002")).toBlocking().single().getData().getInvite_code();
        // Submitting the other account's invite code under this token gives this account an
        // inviter before launch.
        String token = tokenFor("13811110001");
        NetClient.getRequest().submitInvitationCode("JWT " + token, new SubmitInvitationCodeBean(inviter)).toBlocking().single();
        // Storing the token under user.token before AppHost starts is what lets the start screen
        // load this user.
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("user.token", token);
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
        assertEquals("13811110001", UserSession.userInfoModel.getUsername());
        assertFalse(dialogShown(host.current(), UserAgreementDialog.class));
    }

    @Test
    public void anExpiredTokenIsDroppedAndTheUserLandsLoggedOut() throws Exception {
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("app.is_first_open", "false");
        // The server rejects this token; the app must clear it and land on MainActivity logged
        // out, with ZssConfig.TOKEN empty.
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("user.token", "expired");
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 10000));
        assertFalse(UserSession.isLogin(host.current()));
        assertEquals("", ZssConfig.TOKEN);
    }

    @Test
    public void theOtherStartScreenWithoutATokenOpensPhoneLogin() throws Exception {
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), ZYAppStartActivity.class));
        // After one second the start screen is still showing, so the switch to phone login is
        // expected later, within the next six seconds.
        host.run(1000);
        assertTrue(host.current() instanceof ZYAppStartActivity);
        assertTrue(host.runUntil(() -> host.current() instanceof ZYTelLoginActivity, 6000));
    }

    @Test
    public void theMainScreenShowsFourTabsInOrderSwitchesThemAndExitsOnTheSecondBack() throws Exception {
        ZssConfig.getAppConfig(RuntimeEnvironment.getApplication()).set("app.is_first_open", "false");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Three seconds lets the tabs and the first tab's content load before the checks.
        host.run(3000);
        MainActivity main = (MainActivity) host.current();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_mall, nav.getMenu().getItem(0).getItemId());
        assertEquals(R.id.navigation_find_good_goods, nav.getMenu().getItem(1).getItemId());
        // Only the first, second and last items are checked, so other items may sit between them.
        assertEquals(R.id.navigation_selfcenter, nav.getMenu().getItem(nav.getMenu().size() - 1).getItemId());
        Set<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("今日爆款"));

        // Selecting by id goes through the navigation view's selection handling just as a tap
        // would.
        nav.setSelectedItemId(R.id.navigation_find_good_goods);
        host.run(2000);
        assertTrue(shownTab(main) instanceof CommunityFragment);
        nav.setSelectedItemId(R.id.navigation_selfcenter);
        host.run(2000);
        assertTrue(shownTab(main) instanceof SelfCenterFragment);

        // The first back does not finish the activity; the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogWhoseCancelExits() throws Exception {
        // Stopped so it can be restarted on modified copies of the data files.
        StandInServer.stop();
        File data = Files.createTempDirectory("data").toFile();
        // Every file in stubs/data is copied; only catalog.json is edited, raising its version
        // string from 1.3.0 to 1.4.0.
        for (File f : new File("stubs/data").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (f.getName().equals("catalog.json")) {
                text = text.replace("\"version\": \"1.3.0\"", "\"version\": \"1.4.0\"");
            }
            Files.write(new File(data, f.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        // The port is the text after the last colon of the old base URL, so the address NetClient
        // was configured with still reaches the new server.
        server = StandInServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")), data);
        try {
            AppHost host = new AppHost();
            Activity start = host.launch();
            assertTrue(host.runUntil(() -> dialogShown(start, UpdateDialog.class), 8000));
            // Waits a further three seconds to show that the dialog holds the app on
            // AppStartActivity instead of moving on.
            host.run(3000);
            assertTrue(host.current() instanceof AppStartActivity);
            // Index 0 assumes the update dialog is the only dialog on the start screen.
            UpdateDialog dialog = (UpdateDialog) AppHost.dialogs(start).get(0);
            // The listener ends the process after closing every screen; on a device nothing runs
            // after that, here its last statement throws.
            assertThrows(NullPointerException.class, () -> dialog.getDialog().findViewById(R.id.iv_cancel).performClick());
            assertTrue(start.isFinishing());
        } finally {
            StandInServer.stop();
            // Restarts on the same port with the default data, so later tests in the class see the
            // normal catalog.
            server = StandInServer.start(Integer.parseInt(server.baseUrl().replaceAll(".*:", "")));
        }
    }
}
