/*
 * Holds the steps the community tests share, plus the Server rule that runs a StandInServer for a
 * whole test class. openMain clears the static login state, launches the app, and feeds scripted
 * taps through AppHost.userStep until the main activity is current. login gets a token straight
 * from the server through NetClient, then passes it to the app's own loginWithToken on an open
 * QuickLoginActivity. The lookup and tap helpers throw AssertionError, or return null for
 * fragment, when the target is missing, so a test fails at the step that went wrong.
 */
package app.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.google.android.material.tabs.TabLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.UserSession;
import host.AppHost;
import server.StandInServer;

/**
 * 测试里用户的几步：打开主页面、用服务端替身发的验证码登录、点文字和列表行、找页面上的 fragment、读剪贴板和提示；
 * 测试类的服务端替身
 */
public final class Steps {
    /**
     * Only static helpers, so no instances are made.
     */
    private Steps() {
    }

    /** 新用户从启动页走到主页面（四个 tab）：翻过引导页，点“立即体验”，同意用户协议 */
    public static Activity openMain(AppHost host) throws Exception {
        // 新进程：上一个测试留在静态字段里的登录状态不算
        ZssConfig.TOKEN = "";
        UserSession.setUserInfo(new UserInfoModel());
        host.launch();
        // A mutable list, because userStep takes texts from it as they are tapped. The wait ends
        // only when both are used up and MainActivity is current, with 20000 ms allowed for the
        // splash and guide pages.
        List<String> taps = new ArrayList<>(Arrays.asList("立即体验", "同意"));
        host.runUntil(() -> {
            AppHost.userStep(host.current(), taps);
            return host.current() instanceof MainActivity && taps.isEmpty();
        }, 20000);
        return host.current();
    }

    /**
     * 服务端替身发给这个手机号的验证码换来 token，再走应用自己的登录（快捷登录页上 loginWithToken：
     * 取用户信息、保存、发 zy_login、关闭登录页）
     */
    public static void login(AppHost host, StandInServer server, String phone) throws Exception {
        // Asks for a code with type 1, then logs in with ServerTest.codeFor for the same phone and
        // type. toBlocking().single() waits synchronously for each Rx result.
        NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(phone, 1)).toBlocking().single();
        String token = NetClient.getRequest().login(new LoginBean(phone, ServerTest.codeFor(phone, 1))).toBlocking().single().getData().getToken();
        System.setProperty("onekey.phone", phone); // 快捷登录页打开即一键登录：本机号码即此号
        // loginWithToken needs an open login page to act on, so one is started first.
        FragmentActivity loginPage = (FragmentActivity) host.start(new Intent(host.app(), QuickLoginActivity.class));
        ZYApplication.getInstance().loginWithToken(loginPage, token);
        // Done only when the login page is finishing and the session has an invite code, which
        // shows the user info was fetched and saved.
        host.runUntil(() -> loginPage.isFinishing() && UserSession.userInfoModel.getInvite_code() != null, 5000);
    }

    /** 点一个普通 Dialog 里显示的这段文字 */
    public static void tapText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches views that merely contain the text, so the loop taps only
        // a view whose whole text is equal.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the dialog");
    }

    /** 点页面（或弹窗）上显示的这段文字 */
    public static void tapText(Activity activity, String text) {
        // userStep returns "tap <text>" when it tapped that text. Any other result counts as not
        // found, and the error lists what was visible.
        String done = AppHost.userStep(activity, new ArrayList<>(Collections.singletonList(text)));
        if (!("tap " + text).equals(done)) {
            throw new AssertionError("no \"" + text + "\" to tap: " + AppHost.visibleTexts(activity));
        }
    }

    /** 列表第 position 行里的视图 */
    public static View row(RecyclerView list, int position, int id) {
        // Scrolls, then forces a measure and layout at the list's current size so the row at
        // position is bound. Without a bound holder, findViewHolderForAdapterPosition returns null
        // and the next call throws a NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** 测试类的服务端替身：应用创建前启动，zss.server 指向它，测试类结束时停掉 */
    public static final class Server extends ExternalResource {
        /**
         * Public and not final, so a test that restarts the server can store the new instance
         * here.
         */
        public StandInServer server;

        @Override
        protected void before() throws Throwable {
            ServerTest.startServer();
            server = ServerTest.server;
        }

        @Override
        protected void after() {
            ServerTest.stopServer();
        }
    }

    /** 点标题为 title 的 tab */
    public static void selectTab(TabLayout tabs, String title) {
        // Taps the first tab whose text matches. Clicking the tab's view, rather than selecting it
        // in code, runs the same listeners a user tap would.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).view.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** 页面上（含子 fragment）第一个这个类的 fragment，没有时 null */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        // Searches the activity's fragments and, recursively, their child fragments.
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> cls) {
        // Pre-order search: a parent is checked before its children, and fragments that are not
        // added are neither returned nor searched.
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && f.isAdded()) {
                return (T) f;
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager().getFragments(), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String clipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when there is no clip. Otherwise returns the text of the first clip item as
        // a String.
        return cm.hasPrimaryClip() ? String.valueOf(cm.getPrimaryClip().getItemAt(0).getText()) : null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
