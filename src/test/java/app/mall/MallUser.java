/*
 * Static helpers that act like a user on Robolectric screens. toMain and logIn take the app
 * through launch and login, while token and freeBuyPage reach the server and pages directly. find,
 * findAll and collect walk the fragment tree, including child managers. texts, withText, first and
 * tapText look only at shown views, so hidden subtrees are invisible to them. tapRow, tapBanner
 * and drag turn list positions, pager offsets and distances into clicks and touch events.
 */
package app.mall;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.goods.detail.FreeBuyFragment;
import host.AppHost;

/**
 * 商城、搜索测试里用户的操作：从启动页走到主页面，在页面、弹窗里找字、点按、下拉刷新、上拉加载，
 * 找出当前显示的页面（Fragment）
 */
final class MallUser {
    private MallUser() {
    }

    /** 新用户从启动页走到主页面：划过引导页、点“立即体验”，再同意用户协议 */
    static MainActivity toMain(AppHost host) throws Exception {
        host.launch();
        List<String> taps = new ArrayList<>(Arrays.asList("立即体验", "同意"));
        // Runs the host in 500 ms steps, at most 60 steps (30 s), giving AppHost.userStep the
        // pending labels each time; the loop stops early once the list is empty.
        for (int i = 0; i < 60 && !taps.isEmpty(); i++) {
            host.run(500);
            AppHost.userStep(host.current(), taps);
        }
        host.run(2000);
        return (MainActivity) host.current();
    }

    /**
     * 在应用打开的登录页上登录：向服务端要验证码（替身把它记在日志里）、用它换 token，
     * 再走应用自己的登录后流程（ZYApplication.loginWithToken：保存 token、取用户信息、通知各页、关闭登录页）
     */
    static void logIn(AppHost host, String mobile) throws Exception {
        // Whatever activity is current is taken as the login page and cast, so the caller must
        // have opened the login screen first.
        Activity loginPage = host.current();
        ZYApplication.getInstance().loginWithToken((FragmentActivity) loginPage, token(mobile));
        host.run(2000);
    }

    /** 这个手机号用服务端发的验证码登录后得到的 token */
    static String token(String mobile) {
        NetClient.RequestService request = NetClient.getRequest();
        request.getVerifyCode(new GetVerifyCodeBean(mobile, 1)).toBlocking().single();
        return request.login(new LoginBean(mobile, com.evtabex.ruiyu.zhuanyu.ServerTest.codeFor(mobile, 1))).toBlocking().single().getData().getToken();
    }

    /**
     * 刚点开的 0 元购页：等它建好视图，停掉它“去邀请”按钮的脉动动画再交给宿主去跑。
     * 那个动画每一轮结束就开下一轮，Robolectric 的时钟跟着一帧帧走，宿主的 run 就回不来了
     */
    static FreeBuyFragment freeBuyPage(FragmentManager fm) {
        // Running pending transactions makes a just-tapped page added, with its view created,
        // before the search.
        fm.executePendingTransactions();
        FreeBuyFragment page = null;
        // The last match wins if several are present.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FreeBuyFragment) {
                page = (FreeBuyFragment) f;
            }
        }
        if (page == null) {
            throw new AssertionError("0 元购页没有打开");
        }
        page.requireView().findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_go).animate().cancel();
        return page;
    }

    /** 页面树里最后显示出来的这种页面（包括嵌在弹窗、分页里的；分页里取当前那一页） */
    static <T extends Fragment> T find(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type, found);
        // Scans from the newest match backwards and returns the last resumed one; if none is
        // resumed it returns the last collected one, and null when nothing matched.
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).isResumed()) {
                return found.get(i);
            }
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** 页面树里所有这种页面 */
    static <T extends Fragment> List<T> findAll(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> void collect(List<Fragment> fragments, Class<T> type, List<T> out) {
        // A fragment counts only when it is added and has a view, or is a DialogFragment with a
        // dialog; children are walked whenever the parent is added, parent before children, so
        // fragments inside dialogs and pagers are found too.
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded() && (f.getView() != null
                    || f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)) {
                out.add((T) f);
            }
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), type, out);
            }
        }
    }

    /** 弹窗页面的窗口内容（DialogFragment 以弹窗显示时），否则是它的视图 */
    static View root(Fragment fragment) {
        if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                && ((DialogFragment) fragment).getShowsDialog()) {
            return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
        }
        return fragment.getView();
    }

    /** 列表里商品的标题 */
    static List<String> titles(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        // Each item is cast to MallItemsModel, so an adapter with other item types throws
        // ClassCastException.
        for (Object item : adapter.getData()) {
            out.add(((com.evtabex.ruiyu.zss.model.MallItemsModel) item).getTitle());
        }
        return out;
    }

    /** 这个列表视图（适配器是 BaseQuickAdapter）里商品的标题 */
    static List<String> titles(RecyclerView list) {
        return titles((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter());
    }

    /** 标签栏上各个标签的文字 */
    static List<String> tabs(com.google.android.material.tabs.TabLayout tabLayout) {
        List<String> out = new ArrayList<>();
        // A tab with no text gives the string "null" through String.valueOf.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            out.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return out;
    }

    /** 显示着的文字里有含这一段的 */
    static boolean shows(View root, String part) {
        for (String text : texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** 显示着的文字 */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // isShown also checks every ancestor, so a whole hidden subtree is skipped.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Text is trimmed and empty views are left out, so spacing in layouts does not affect
            // comparisons.
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** 点按显示着的这段文字（点到能响应点按的那一层） */
    static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("没有显示“" + text + "”：" + texts(root));
        }
        // Climbs to the nearest clickable ancestor; if there is none, the click goes to the
        // topmost view reached.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View withText(View root, String text) {
        // Needs an exact match after trimming, unlike shows, which accepts a substring.
        return first(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()));
    }

    /** 显示着的视图里第一个合条件的（先自己、再按顺序找子视图） */
    static View first(View view, java.util.function.Predicate<View> match) {
        // Pre-order depth-first search: the view itself, then each child subtree in index order.
        if (view == null || !view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 点按列表的第 position 行（按适配器位置，含头部） */
    static void tapRow(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at the current size, binds the row at once,
        // without waiting for a frame.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("列表第 " + position + " 行没有显示");
        }
        holder.itemView.performClick();
    }

    /** 点按轮播图当前显示的那一页 */
    static void tapBanner(View banner) {
        ViewGroup pager = (ViewGroup) first(banner, v -> v instanceof androidx.viewpager.widget.ViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The current page is the child whose left edge equals the pager's scroll offset; with
            // pages 1080 px wide, the second page is current when scrollX is 1080.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("轮播图没有显示的页");
    }

    /** 手指在下拉刷新区里下拉（down 为 true）或上推一段 */
    static void drag(View refreshLayout, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() / 2f;
        // 60 dp in pixels, signed by direction; at xhdpi (density 2) that is 120 px, so four moves
        // travel 480 px from the centre.
        float step = (down ? 1 : -1) * refreshLayout.getResources().getDisplayMetrics().density * 60;
        // The gesture starts at the centre, with moves at 20 ms steps and the release at 100 ms on
        // the same start time.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + step * 4, 0));
    }
}
