/*
 * Small replacement for LoadSir (core.LoadLayout), written for this project: the FrameLayout that
 * holds the registered content and the state views, showing one of them at a time.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the content view and one Callback for each registered class. Each Callback is a fresh
 * no-argument copy where one can be made. showCallback reposts itself to the main thread and
 * rejects classes that were not registered. It then hides the previous state, and it creates and
 * adds a state view only the first time that state is shown.
 */
public class LoadLayout extends FrameLayout {

    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private View successView;
    private Class<? extends Callback> current;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setSuccessView(View view) {
        successView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = SuccessCallback.class;
    }

    /** 每个 LoadService 用自己的一份 Callback, 状态页 View 不在多个容器间共用 */
    void addCallback(Callback callback) {
        Callback own = callback;
        try {
            Constructor<? extends Callback> constructor = callback.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            own = constructor.newInstance();
        } catch (Exception ignored) {
            // 没有无参构造时沿用传入的实例
        }
        callbacks.put(callback.getClass(), own);
    }

    void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    void showCallback(final Class<? extends Callback> status) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showCallback(status);
                }
            });
            return;
        }
        if (status != SuccessCallback.class && !callbacks.containsKey(status)) {
            throw new IllegalArgumentException(status.getSimpleName() + " is not registered with LoadSir");
        }
        if (status == current) {
            return;
        }
        if (current != null && current != SuccessCallback.class) {
            callbacks.get(current).setShown(false);
        }
        current = status;
        if (status == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
            return;
        }
        successView.setVisibility(View.INVISIBLE);
        Callback callback = callbacks.get(status);
        if (callback.getRootView() == null) {
            addView(callback.createRootView(getContext(), this, onReloadListener));
        }
        callback.setShown(true);
    }
}
