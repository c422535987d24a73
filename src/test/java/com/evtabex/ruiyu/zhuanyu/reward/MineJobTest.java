/*
 * Walks each row of the mine tab for a logged-in user: nickname and ID, clearing the cache behind
 * a confirm dialog, the update check, about-us, contact-us, profile editing with QQ binding, then
 * logout. Each step waits for its dialog or toast and closes it before the next, because later
 * checks read the latest toast or look dialogs up by class. QQ is installed midway, so contact-us
 * runs first and takes the path that copies the group number.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYAboutUsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYEditInfoDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYMineFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的页：昵称和 ID 来自存下的用户信息；清除缓存先确认；检查更新；关于我们；联系我们（没装 QQ 时复制群号）；
 * 编辑资料里绑定 QQ、点返回关掉后我的页刷新；退出登录经底部菜单，之后显示登录入口
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest extends RewardTest {

    @Test
    public void rowsOfTheMinePage() throws Exception {
        AppHost host = new AppHost();
        login(host, "13900004444");
        ZYMainActivity main = openMain(host);
        selectTab(host, main, 3);
        ZYMineFragment mine = (ZYMineFragment) main.fragments.get(3);
        // The nickname is built from the last four digits of the phone: 13900004444 gives
        // "用户4444".
        assertEquals("用户4444", mine.tvNickname.getText().toString());
        // Compared against whatever show_id the app saved, not a fixed value.
        assertEquals("ID:" + MyApplication.instance.getUserInfo().getShow_id(), mine.tvId.getText().toString());

        // 清除缓存：确认框，点继续
        mine.zivClearCache.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZssRemindDialogFragment.class) != null, 20000));
        // userStep returns a description of what it did; "tap 继续" proves it found and tapped the
        // continue button.
        assertEquals("tap 继续", AppHost.userStep(main, new ArrayList<>(Arrays.asList("继续"))));
        assertTrue(host.runUntil(() -> "清除成功！".equals(ShadowToast.getTextOfLatestToast()), 20000));

        host.run(300);
        mine.zivCheckUpdate.performClick();
        // No waiting: the toast is expected as soon as the click returns.
        assertEquals("已经是最新版本，无需更新！", ShadowToast.getTextOfLatestToast());
        host.run(300);

        mine.zivAboutUs.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYAboutUsDialogFragment.class) != null, 20000));
        shown(main, ZYAboutUsDialogFragment.class).dismiss();
        host.run(300);

        // 联系我们：没装 QQ，复制群号
        mine.rlContactUs.performClick();
        assertEquals("复制群号成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be exactly ZssConfig.TENCENT_QQ_GROUP_CODE.
        assertEquals(ZssConfig.TENCENT_QQ_GROUP_CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 编辑资料（点 ID）：装了 QQ，点 QQ 一栏绑定（授权结果交回主页面）；点显示的返回键关掉，我的页刷新，ID 不变
        installQq(host);
        host.run(300);
        mine.tvId.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYEditInfoDialogFragment.class) != null, 20000));
        ZYEditInfoDialogFragment edit = shown(main, ZYEditInfoDialogFragment.class);
        edit.rlQq.performClick();
        // The authorization answer goes to main, not the dialog, because the request was started
        // from the main activity.
        qqAnswers(main, "qq-openid-4444");
        assertTrue(host.runUntil(() -> "qq-openid-4444".equals(edit.tvQq.getText().toString()), 20000));
        // The back arrow sits inside ztvTitleView; checking it is shown keeps the click on a
        // visible view.
        assertTrue(edit.ztvTitleView.isShown());
        edit.ztvTitleView.findViewById(R.id.iv_left).performClick();
        host.run(300);
        assertNull(shown(main, ZYEditInfoDialogFragment.class));
        assertEquals("ID:" + MyApplication.instance.getUserInfo().getShow_id(), mine.tvId.getText().toString());

        // 退出登录：底部菜单里点"退出登录"
        host.run(300);
        mine.zivLogOut.performClick();
        // The bottom menu is a plain Dialog rather than a DialogFragment, so it is found through
        // ShadowDialog and not through shown().
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // AppHost.find searches the dialog's decor view for the view showing this text.
        View item = AppHost.find(sheet.getWindow().getDecorView(), "退出登录");
        item.performClick();
        host.run(300);
        assertFalse(MyApplication.instance.isLoggedIn());
        // After logout the layout switches: the login entry shows and the logout row hides.
        assertEquals(View.VISIBLE, mine.ccNoLogin.getVisibility());
        assertEquals(View.GONE, mine.zivLogOut.getVisibility());

        // 再点余额：未登录，转到登录页
        mine.tvLogin.performClick();
        host.run(500);
        assertTrue(host.current() instanceof ZYTelLoginActivity);
    }
}
