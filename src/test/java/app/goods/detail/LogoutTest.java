/*
 * Logs a user in through the quick-login page and opens the 我的 tab. It then opens settings and
 * confirms logout in the sheet that appears. Afterwards it checks that the token and the session
 * are cleared and that the not-logged-in block, hidden while the user was logged in, is shown
 * again. Unlike the goods-detail tests it extends ServerTest directly.
 */
package app.goods.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 退出登录：我的 → 设置 → 退出登录 → 确认；凭证清除，我的页回到未登录
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerTest {

    @Test
    public void logoutFromTheSettings() throws Exception {
        AppHost host = new AppHost();
        // Setting onekey.phone to a number lets QuickLoginActivity finish the login on its own;
        // the wait ends once the session holds that username, or fails after 5000 ms.
        System.setProperty("onekey.phone", "13700000004");
        host.start(new Intent(host.app(), QuickLoginActivity.class));
        assertTrue(host.runUntil(() -> "13700000004".equals(UserSession.userInfoModel.getUsername()), 5000));

        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        host.run(1000);
        // 同意 answers the user-agreement prompt on the main page before the 我的 tab is tapped.
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("同意")));
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("我的")));
        assertTrue(host.runUntil(() -> main.findViewById(R.id.ziv_user_settings) != null
                && main.findViewById(R.id.ziv_user_settings).isShown(), 5000));
        // The same view reference is kept so its visibility after logout can be compared with the
        // hidden state checked here.
        View noLogin = main.findViewById(R.id.cc_nologin);
        assertFalse(noLogin.isShown());
        main.findViewById(R.id.ziv_user_settings).performClick();
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("退出登录"), 5000));
        // userStep returns a description of the step it performed, so this confirms that a 退出登录
        // entry was found and tapped.
        assertEquals("tap 退出登录", AppHost.userStep(main, new ArrayList<>(Arrays.asList("退出登录"))));

        // The settings entry only opens a confirmation sheet; its own 退出登录 item must be clicked to
        // log out.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View item = AppHost.find(sheet.getWindow().getDecorView(), "退出登录");
        item.performClick();
        host.run(500);

        assertFalse(sheet.isShowing());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        // Logout leaves the token as an empty string rather than null.
        assertEquals("", ZssConfig.TOKEN);
        assertFalse(UserSession.isLogin(main));
        assertTrue(noLogin.isShown());
    }
}
