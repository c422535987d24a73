/*
 * Base class for list fragments. It wraps the view from BaseFragment in a LoadSir LoadService, so
 * subclasses can switch between loading, error and content layouts. The wrapper is built in
 * onCreateView and starts on the content state. A retry tap goes to onRetry, which shows
 * LoadingCallback and calls reload. Subclasses fill in the empty onFirstShow, reload and
 * clearCache hooks, which the lifecycle overrides call.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.base.LoadingCallback;
import app.mall.banner.BaseFragment;

/**
 * 列表页基类：在 BaseFragment 之上把布局包进 LoadService（出错页点击时 onRetry），
 * 第一次显示时调用 onFirstShow，登录状态变化时（onFirstVisible）重新加载
 */
public abstract class BaseFragment2 extends BaseFragment {
    private LoadService<?> loadService;
    private boolean shown;

    public void onFirstShow() {
    }

    public void reload() {
    }

    public void clearCache() {
    }

    public void onRetry(View v) {
        // loadService is assigned in onCreateView, so this requires the view to have been created.
        loadService.showCallback(LoadingCallback.class);
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadService = LoadSir.getDefault().register(view, this::onRetry);
        loadService.showSuccess();
        // The LoadSir wrapper layout must be returned in place of the inflated view, so the
        // callback layouts can replace the content.
        return loadService.getLoadLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shown is never reset, so onFirstShow runs on the first onResume only, not when the
        // fragment resumes again later.
        if (!shown) {
            shown = true;
            onFirstShow();
        }
    }

    @Override
    public void onFirstVisible() {
        reload();
    }

    @Override
    public void clearResources() {
        clearCache();
    }

    public LoadService<?> getLoadService() {
        return loadService;
    }
}
