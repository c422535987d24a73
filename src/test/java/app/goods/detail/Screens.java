/*
 * Shared helpers for the goods-detail, share and zero-price-buy tests. startServer and newUser
 * prepare each class and each test, and openMain and mall bring up the main page. fragment and
 * root find a page and its view tree, whether it is a plain fragment or a showing DialogFragment.
 * tap, click, text and tapItem act on those views the way a finger would. login and authorise walk
 * through the app's own login and authorisation flow, using the server for the verification code
 * and the authorisation page.
 */
package app.goods.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.mall.banner.MallRecommendFragment;
import app.ui.UserSession;
import host.AppHost;
import server.StandInServer;

/**
 * 商品详情、分享、0 元购各测试共用：服务端替身、主页面、按文字点击、在页面树里找弹窗，以及按应用自己的路径登录
 */
final class Screens {
    /**
     * Set by startServer from ServerTest.server and read by tests to build expected URLs; null
     * until then.
     */
    static StandInServer server;

    private Screens() {
    }

    static void startServer() throws Exception {
        ServerTest.startServer();
        server = ServerTest.server;
    }

    static void stopServer() {
        ServerTest.stopServer();
    }

    /**
     * 每个测试像新装的应用一样开始：未登录（进程里的会话清空），EventBus 上没有上一个测试留下的页面。
     * 帧按时钟到点才画（Robolectric 的 paused Choreographer），0 元购页“GO”按钮不停的缩放动画才不会占住时钟
     */
    static void newUser() throws Exception {
        // EventBus.getDefault keeps its bus in this static field; clearing it makes the next
        // getDefault build a fresh bus, so pages registered in an earlier test receive nothing.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserSession.setUserInfo(new UserInfoModel());
        ZssConfig.TOKEN = "";
        // With the Choreographer paused, frames are drawn only as the test advances the clock, so
        // an endless animation cannot keep the clock busy.
        ShadowChoreographer.setPaused(true);
        // An empty number leaves quick login unavailable, so the login page stays open until login
        // completes it.
        System.setProperty("onekey.phone", ""); // 本机号码取不到：快捷登录页留着，用验证码登录
    }

    /** 主页面，打开后同意用户协议；商城推荐页 */
    static MallRecommendFragment mall(AppHost host) throws Exception {
        return fragment(openMain(host), MallRecommendFragment.class);
    }

    /** 最后一个 Toast 的文字 */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 最后显示的普通 Dialog（分享框、保存图片框不是 DialogFragment） */
    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** 主页面（商城）打开后，同意用户协议 */
    static MainActivity openMain(AppHost host) throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        host.run(2000);
        // Every DialogFragment on the main page is searched, and each one holding a 同意 view has it
        // clicked; when none does, nothing is clicked.
        for (DialogFragment d : AppHost.dialogs(main)) {
            View agree = AppHost.find(d.getDialog().getWindow().getDecorView(), "同意");
            if (agree != null) {
                click(agree);
            }
        }
        host.run(500);
        return main;
    }

    /** 页面树里最后一个（最上层）该类的 Fragment */
    static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        List<Fragment> all = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), all);
        T found = null;
        for (Fragment f : all) {
            // collect lists each parent before its children, so the last match wins, which is the
            // topmost or deepest added one; null if none is added.
            if (cls.isInstance(f) && f.isAdded()) {
                found = cls.cast(f);
            }
        }
        return found;
    }

    private static void collect(List<Fragment> fragments, List<Fragment> out) {
        for (Fragment f : fragments) {
            out.add(f);
            // getChildFragmentManager throws on a fragment that is not attached, so only added
            // fragments are descended into.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), out);
            }
        }
    }

    /** 弹窗（DialogFragment）显示着时它的窗口，否则它的视图 */
    static View root(Fragment f) {
        // A DialogFragment draws into its dialog's window, so views are searched from that decor
        // view; when there is no dialog yet, the fragment's own view is used.
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
            return ((DialogFragment) f).getDialog().getWindow().getDecorView();
        }
        return f.getView();
    }

    static boolean showing(DialogFragment f) {
        return f != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    /** 像手指点一下：从视图向上找到第一个接收点击的 */
    static void click(View view) {
        // Walks up from the view, itself included, to the first ancestor with a click listener, so
        // tapping a label reaches the clickable row around it.
        View v = AppHost.ancestor(view, View::hasOnClickListeners);
        if (v == null) {
            throw new AssertionError("nothing takes a click on " + view);
        }
        v.performClick();
    }

    static void tap(Fragment f, String text) {
        View view = AppHost.find(root(f), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + f);
        }
        click(view);
    }

    static void tap(Fragment f, int id) {
        click(root(f).findViewById(id));
    }

    static String text(Fragment f, int id) {
        return String.valueOf(((TextView) root(f).findViewById(id)).getText());
    }

    /** 点列表的第 position 项（不算头部），先把它滚进屏幕 */
    static void tapItem(AppHost host, Fragment f, BaseQuickAdapter<?, ?> adapter, int position) throws Exception {
        RecyclerView list = list(root(f), adapter);
        // Header rows shift adapter positions: item 0 in a list with one header is adapter
        // position 1.
        int at = position + adapter.getHeaderLayoutCount();
        // The row has to be scrolled in and laid out, or findViewHolderForAdapterPosition returns
        // null.
        list.scrollToPosition(at);
        host.run(300);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    static RecyclerView list(View view, Object adapter) {
        // Matches by adapter identity and searches depth-first in child order; null if no
        // RecyclerView holds that adapter.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 登录：验证码从服务端替身的日志里取（没有短信），登录接口给的 token 交给应用自己的登录收尾
     * （ZYApplication.loginWithToken：存 token、取用户信息、通知 zy_login、关闭登录页）
     */
    static void login(AppHost host, String mobile) throws Exception {
        NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(mobile, 1)).toBlocking().single();
        // ServerTest.codeFor reads the code the server issued for this mobile and purpose 1,
        // matching the getVerifyCode request just made.
        String token = NetClient.getRequest().login(new LoginBean(mobile, ServerTest.codeFor(mobile, 1))).toBlocking().single().getData().getToken();
        ZYApplication.getInstance().loginWithToken((FragmentActivity) host.current(), token);
        // The wait's result is not checked; callers assert on what they see afterwards.
        host.runUntil(() -> mobile.equals(UserSession.userInfoModel.getUsername()), 5000);
    }

    /** 授权框上点“去授权”：淘宝授权页带 code 回到 top_code/，账号有了渠道关系，授权页关闭 */
    static void authorise(AppHost host) throws Exception {
        Activity page = host.current();
        for (DialogFragment d : AppHost.dialogs(page)) {
            // Every dialog is searched for ll_button, and each button found is clicked.
            View button = d.getDialog().findViewById(com.evtabex.ruiyu.zhuanyu.R.id.ll_button);
            if (button != null) {
                button.performClick();
            }
        }
        host.runUntil(() -> host.current() instanceof WebViewActivity, 3000);
        WebViewActivity auth = (WebViewActivity) host.current();
        AppHost.loadPage(auth.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.web_view));
        // Authorisation counts as done only when the web page is finishing and the session holds a
        // non-empty relation id; returnTo then brings the starting activity back.
        host.runUntil(() -> auth.isFinishing() && !UserSession.userInfoModel.getRelation_id().isEmpty(), 3000);
        host.returnTo(page);
    }
}
