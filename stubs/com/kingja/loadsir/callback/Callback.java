/*
 * Small replacement for LoadSir (callback.Callback), written for this project: one page state
 * (loading, error, empty...) that a LoadService can show in place of the registered content.
 * Subclasses return their layout from onCreateView() (or build a View in onBuildView); a click
 * on the state view asks onReloadEvent first and otherwise the service's OnReloadListener.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    private transient View rootView;

    /** 状态页布局 id */
    protected abstract int onCreateView();

    /** 代码构建的状态页; 返回 null 时按 onCreateView() 的布局加载 */
    protected View onBuildView(Context context) {
        return null;
    }

    /** 返回 true 表示点击已自行处理, 不再回调 OnReloadListener */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    protected void onViewCreate(Context context, View view) {
    }

    protected void onAttach(Context context, View view) {
    }

    protected void onDetach() {
    }

    public View getRootView() {
        return rootView;
    }

    /** LoadLayout 调用: 首次显示时建出状态页, 点击时先问 onReloadEvent 再回调重载 */
    public final View createRootView(final Context context, ViewGroup parent, final OnReloadListener onReloadListener) {
        if (rootView == null) {
            View view = onBuildView(context);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            }
            rootView = view;
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onReloadEvent(context, rootView) && onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    /** LoadLayout 调用: 状态页显示 / 隐藏 */
    public final void setShown(boolean shown) {
        if (shown) {
            rootView.setVisibility(View.VISIBLE);
            onAttach(rootView.getContext(), rootView);
        } else {
            rootView.setVisibility(View.GONE);
            onDetach();
        }
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
