/*
 * A sort header: a centred title with a small direction icon to its right. The title can come from
 * android:text or from setTitleText; the icon image and its visibility are set by the caller.
 */
package com.evtabex.ruiyu.zss.widget.zywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 排序项：标题（android:text）加排序方向图标
 */
public class ZyOrderView extends LinearLayout {
    private final TextView tvTitle;
    private final ImageView ivOrder;

    public ZyOrderView(Context context) {
        this(context, null);
    }

    public ZyOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#202037"));
        // With no unit given, the size is in sp.
        tvTitle.setTextSize(14);
        addView(tvTitle);
        ivOrder = new ImageView(context);
        // The icon is 12dp square, converted with the screen density. For example, density 3.0
        // gives 36px, and the left margin below is then 36 / 3 = 12px.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 3;
        addView(ivOrder, lp);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    /**
     * The colour string goes through Color.parseColor, so it takes forms such as "#RRGGBB"; a
     * string it cannot parse throws IllegalArgumentException.
     */
    public void setTitleColor(String color) {
        tvTitle.setTextColor(Color.parseColor(color));
    }

    public void setImageSrc(int resId) {
        ivOrder.setImageResource(resId);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon and its margin no longer take space and the
     * title centres alone.
     */
    public void setImageVisiable(boolean visible) {
        ivOrder.setVisibility(visible ? VISIBLE : GONE);
    }
}
