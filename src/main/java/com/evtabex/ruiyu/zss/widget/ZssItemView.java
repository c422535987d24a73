/*
 * A horizontal settings row built in code, with 16dp padding on both sides. The name from
 * android:text takes the width left over, a grey secondary text sits to its right, and a small
 * arrow icon ends the row.
 */
package com.evtabex.ruiyu.zss.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

/**
 * 设置类的一行：左边名称（android:text），右边说明文字和箭头
 */
public class ZssItemView extends LinearLayout {

    private final TextView tvName;
    private final TextView tvSecondary;

    public ZssItemView(Context context) {
        this(context, null);
    }

    public ZssItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ZssDeviceHelper.dp2px(context, 16);
        setPadding(padding, 0, padding, 0);

        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setTextColor(Color.parseColor("#333333"));
        // Zero width with weight 1 lets the name take the remaining width, which pushes the
        // secondary text and arrow to the end.
        addView(tvName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvSecondary = new TextView(context);
        tvSecondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSecondary.setTextColor(Color.parseColor("#888888"));
        addView(tvSecondary, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.ic_arrow_right);
        LayoutParams arrowParams = new LayoutParams(ZssDeviceHelper.dp2px(context, 8), ZssDeviceHelper.dp2px(context, 14));
        arrowParams.setMarginStart(ZssDeviceHelper.dp2px(context, 8));
        addView(ivArrow, arrowParams);

        // Only android:text is read, at index 0. If the attribute is absent, getText returns null
        // and the name stays empty. The TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvName.setText(a.getText(0));
        a.recycle();
    }

    public void setSecondaryText(String text) {
        tvSecondary.setText(text);
    }

    /**
     * true：说明文字用系统默认字体；false：用应用的数字字体
     */
    public void setDefalutTypeface(boolean useDefault) {
        // Passing false loads the font file from assets on every call; passing true puts the
        // default typeface back.
        tvSecondary.setTypeface(useDefault ? Typeface.DEFAULT
                : Typeface.createFromAsset(getContext().getAssets(), "WeChatNumber-170206.ttf"));
    }
}
