/*
 * A 44dp title bar inside a FrameLayout. A back icon with an optional "关闭" (close) text sits at
 * the start, a title container is centred over the full width, and an optional icon sits at the
 * end. Back clicks finish the hosting activity unless setBack replaces that, and extra views can
 * be added beside the title.
 */
package com.evtabex.ruiyu.zss.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 标题栏：左侧返回（图标与文字）、居中标题（android:text）、右侧图标、可放自定义视图的标题容器
 */
public class ZssTitleView extends FrameLayout {
    private final ImageView ivLeft;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final ImageView ivRight;
    private final LinearLayout titleContainer;

    public ZssTitleView(Context context) {
        this(context, null);
    }

    public ZssTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 44dp size, in pixels, serves as the bar's minimum height, each child's height and
        // the square size of both icons.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivLeft = new ImageView(context);
        ivLeft.setId(R.id.iv_left);
        ivLeft.setImageResource(R.drawable.zy_ic_back);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        left.addView(ivLeft, new LinearLayout.LayoutParams(size, size));
        tvLeft = new TextView(context);
        tvLeft.setId(R.id.tv_left);
        tvLeft.setText("关闭");
        tvLeft.setTextColor(Color.parseColor("#333333"));
        tvLeft.setVisibility(GONE);
        left.addView(tvLeft);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleContainer = new LinearLayout(context);
        titleContainer.setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleContainer.addView(tvTitle);
        // The container is centred against the whole bar, not the space between the icons, so the
        // title stays centred whichever side views are shown.
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));

        ivRight = new ImageView(context);
        ivRight.setId(R.id.iv_right);
        ivRight.setImageResource(R.drawable.zy_ic_refresh);
        ivRight.setScaleType(ImageView.ScaleType.CENTER);
        ivRight.setVisibility(GONE);
        addView(ivRight, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();

        OnClickListener finish = v -> {
            // This works only when the bar was inflated with the Activity itself as its context;
            // with a wrapping context such as a ContextThemeWrapper, the click does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        };
        ivLeft.setOnClickListener(finish);
        tvLeft.setOnClickListener(finish);
    }

    /**
     * Replaces the default finish behaviour on both the back icon and the close text.
     */
    public void setBack(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        tvLeft.setOnClickListener(listener);
    }

    /**
     * Overload for Kotlin callers, wrapping a no-argument function in a click listener.
     */
    public void setBack(Function0<Unit> back) {
        setBack(v -> back.invoke());
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTitleTextVisible(boolean visible) {
        tvTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void addViewToTitleContainer(View view) {
        // Appended after the title in the horizontal container, so the new view sits to the
        // title's right and the pair stays centred together.
        titleContainer.addView(view);
    }

    public void setLeftImgVisible(boolean visible) {
        ivLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTvLeftVisible(boolean visible) {
        tvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgVisible(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgOnclick(OnClickListener listener) {
        // The icon starts hidden, so it also needs setRightImgVisible(true).
        ivRight.setOnClickListener(listener);
    }
}
