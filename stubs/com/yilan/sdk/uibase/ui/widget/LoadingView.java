package com.yilan.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YiLan loading / empty / error view (替身). A text built in code shows the
 * state; a tap in the no-data or no-network state calls the retry listener.
 */
public class LoadingView extends FrameLayout {

    public enum Type {
        LOADING, NODATA, NONET
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private final TextView textView;
    private Type type = Type.LOADING;
    private OnRetryListener retryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (type != Type.LOADING && retryListener != null) {
                retryListener.onRetry();
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void show() {
        show(Type.LOADING);
    }

    public void show(Type type) {
        this.type = type;
        textView.setText(type == Type.LOADING ? "加载中…" : type == Type.NODATA ? "暂无数据" : "网络不可用，点击重试");
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }
}
