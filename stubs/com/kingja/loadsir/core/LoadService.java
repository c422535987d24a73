/*
 * Small replacement for LoadSir (core.LoadService), written for this project: it takes the
 * registered view out of its parent, puts a LoadLayout in the same place (same index and layout
 * params) holding that view, and swaps between the view (showSuccess) and a Callback's state view
 * (showCallback).
 */
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadService<T> {

    private final LoadLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, LoadSir loadSir) {
        View content;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else {
            content = (View) target;
        }
        loadLayout = new LoadLayout(content.getContext(), onReloadListener);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.setSuccessView(content);
        for (Callback callback : loadSir.callbacks) {
            loadLayout.addCallback(callback);
        }
        if (loadSir.defaultCallback != null) {
            loadLayout.showCallback(loadSir.defaultCallback);
        } else {
            loadLayout.showSuccess();
        }
    }

    public void showSuccess() {
        loadLayout.showSuccess();
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    /** 包住目标 View 的容器; 目标原本没有父布局时由调用方放入界面 */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
