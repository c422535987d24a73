/*
 * Base page that works both as a full-screen dialog and as an embedded Fragment. The show
 * overloads set shownAsDialog, and onCreate reads it to decide whether DialogFragment keeps its
 * dialog. onCreateView wraps the content in a LoadSir LoadService, so loading, error and empty
 * states replace the content in place. After the view exists, the hooks run in this order:
 * onViewCreated(View), initView, initData, initEvent, loadData. loadService exists only from
 * onCreateView on.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.ui.dialog.BuyNowDialog;
import app.ui.dialog.CouponAction;

/**
 * 页面基类：作为弹窗显示时铺满全屏，嵌在页面中时是普通 Fragment。
 * 布局包在 LoadService 中（加载中、出错、空数据），视图创建后依次调用 initView、initData、initEvent、loadData
 */
public abstract class BaseFragment extends DialogFragment {
    private LoadService<?> loadService;

    public abstract int getContentLayoutId();

    /** 需要留出状态栏高度的视图 id，0 表示没有 */
    public int getTopLayoutId() {
        return 0;
    }

    /** 视图创建后、initView 之前调用 */
    public void onViewCreated(View view) {
    }

    /** 子类释放视图缓存的钩子 */
    public void clearViews() {
    }

    public void clearViewCache() {
    }

    public void clearResources() {
    }

    /** 子类重新加载第一页的钩子 */
    public void refresh() {
    }

    /** initView 之后、initEvent 之前准备数据（子类的 initData 读 initView 取到的参数） */
    public void initData() {
    }

    public void initView() {
    }

    public void initEvent() {
    }

    /**
     * 首次加载与出错重试都走这里。子类覆盖 loadData、onRetry 或 reload 之一来取数据：
     * 默认经 onRetry 到 reload
     */
    public void loadData() {
        // The default chain is loadData, then onRetry(), then reload(). A subclass overriding only
        // reload therefore gets both the first load and retries.
        onRetry();
    }

    public void reload() {
    }

    public void onRetry() {
        reload();
    }

    /** 出错页被点击时显示加载中并重新加载 */
    public void onRetry(View view) {
        // LoadSir calls this when a state page is tapped. It shows LoadingCallback and reruns
        // loadData, whichever link of the chain the subclass overrode.
        loadService.showCallback(LoadingCallback.class);
        loadData();
    }

    /** 由 show 显示时是弹窗；放进页面（如 ViewPager2）时是普通 Fragment */
    private boolean shownAsDialog;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set before super.show, so the flag is already true when onCreate reads it.
        shownAsDialog = true;
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        shownAsDialog = true;
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        if (!shownAsDialog && savedInstanceState == null) {
            // When embedded, the dialog is turned off so the view goes into the parent container.
            // On recreation shownAsDialog is false again, so the savedInstanceState check keeps
            // the showsDialog that DialogFragment restored in super.onCreate.
            setShowsDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because LoadSir wraps this content and the load layout is
        // what gets returned.
        View content = inflater.inflate(getContentLayoutId(), container, false);
        if (getTopLayoutId() != 0) {
            ZssStatusBarUtil.setMarginForTopLayout(content, getTopLayoutId(), requireActivity());
        }
        // The method reference resolves to onRetry(View), the overload that matches LoadSir's
        // reload listener.
        loadService = LoadSir.getDefault().register(content, this::onRetry);
        // Content shows at once; other states appear only when a subclass calls showCallback.
        loadService.showSuccess();
        return loadService.getLoadLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initView();
        initData();
        initEvent();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when embedded, so the full-screen white window applies only to dialog
        // use.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    public LoadService<?> getLoadService() {
        return loadService;
    }

    public Context getMContext() {
        // getContext may return null when detached, while the require-based getters below throw
        // IllegalStateException.
        return getContext();
    }

    public Context getHostContext() {
        return requireContext();
    }

    public Context hostContext() {
        return requireContext();
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    public Activity hostActivity() {
        return requireActivity();
    }

    public Activity getTopActivityOrNull() {
        return ZYApplication.getTopActivity();
    }

    /** 当前最上层的页面 */
    public Context getAppContext() {
        return ZYApplication.getTopActivity();
    }

    public View findView(int id) {
        return findCachedView(id);
    }

    public View findCachedView(int id) {
        View view = getView();
        // Searches getView(), the load layout that contains the content ids. Returns null before
        // the view exists or after it is destroyed.
        return view == null ? null : view.findViewById(id);
    }

    /** 推广弹窗：显示拼多多标志，一秒后在应用内网页打开推广链接（金额为 0，不显示按钮） */
    public void showPromoteDialog(String url) {
        // Shown in the child FragmentManager, so the dialog belongs to this fragment.
        new BuyNowDialog(0.0, url, null, CouponAction.GetCoupon, 3).show(getChildFragmentManager(), BuyNowDialog.class.getSimpleName());
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
