/*
 * A single-line ticker. setArticleList copies the texts and shows the first at once; then a
 * main-thread Runnable slides to the next text every 3 seconds and wraps back to the first. The
 * loop runs only while the view is attached and holds two or more texts.
 */
package com.evtabex.ruiyu.zss.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行轮播小字：每隔 3 秒从下往上换成下一条，循环播放
 */
public class ZySingleSwitcherView extends TextSwitcher {

    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    /**
     * Index of the text now shown. It is kept across detach and reattach, so the cycle goes on
     * from where it stopped.
     */
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // This is posted only when there is more than one text, and pending posts are removed
            // whenever the list is replaced, so size is never zero here. Example with three texts:
            // 0, 1, 2, then 0 again.
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ZySingleSwitcherView(Context context) {
        this(context, null);
    }

    public ZySingleSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher animates between two child views; the factory creates both with the same
        // styling.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.parseColor("#333333"));
            return textView;
        });
        // The incoming text rises from one view height below into place while the outgoing one
        // moves one height up and out, each over 300 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setArticleList(List<String> list) {
        handler.removeCallbacks(next);
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        // setCurrentText swaps without animation, so a new list shows its first text at once.
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single chain of posts. After attaching, the first step comes a
        // full 3 seconds later.
        handler.removeCallbacks(next);
        if (texts.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
