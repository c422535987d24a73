package com.evtabex.ruiyu.zss.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

/**
 * 图标菜单的一格：上面网络图标，下面标题
 */
public class ZssIconView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvTitle;

    public ZssIconView(Context context) {
        this(context, null);
    }

    public ZssIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = ZssDeviceHelper.dp2px(context, 40);
        ivIcon = new ImageView(context);
        // CENTER_CROP fills the whole square and crops whatever does not fit its aspect ratio.
        ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivIcon, new LayoutParams(size, size));
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ZssDeviceHelper.dp2px(context, 4);
        addView(tvTitle, titleParams);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setImageSrc(String url) {
        // Glide ties the request to the view's lifecycle. A new load into the same ImageView
        // replaces any earlier request for it, so repeated calls end up showing the latest URL.
        Glide.with(ivIcon).load(url).into(ivIcon);
    }
}
