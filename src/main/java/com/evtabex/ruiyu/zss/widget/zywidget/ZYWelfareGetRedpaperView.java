/*
 * Shows one day's cell in a daily sign-in red-packet row: a packet image, a day label, an amount
 * label, a status icon and dashed connector lines on each side. Every constructor inflates
 * zss_welfare_red_packet into this LinearLayout and caches the child views, and the two-argument
 * constructor then applies the XML day, amount and dash-line attributes. Afterwards initUI
 * restyles the cell by comparing its position with the current day and checking whether that day's
 * packet can be claimed.
 */
package com.evtabex.ruiyu.zss.widget.zywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

/**
 * 类描述:自定义控件-签到红包
 */
public class ZYWelfareGetRedpaperView extends LinearLayout {

    /**
     * Read from XML in the two-argument constructor; both dash lines default to visible when their
     * attribute is absent.
     */
    public String strDay;
    public String strNum;
    public boolean  lDashLineVisiable;
    public boolean  rDashLineVisiable;

    public ImageView ivRedpaper;
    public TextView tvDay;
    public TextView tvNum;
    public ImageView lDashLine;
    public ImageView rDashLine;
    public ImageView ivStatus;

    public static int STATUS_OPENED = 0x00;
    public static int STATUS_closed = 0x01;
    public static int STATUS_UNGETABLE = 0x02;


    public ZYWelfareGetRedpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateChildren(context);

        // Recycled in finally so the TypedArray is released even if reading an attribute throws.
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.ZYWelfareGetRedpaperView);
        try {
            strDay = array.getString(R.styleable.ZYWelfareGetRedpaperView_zwgrv_day);
            strNum = array.getString(R.styleable.ZYWelfareGetRedpaperView_zwgrv_num);
            lDashLineVisiable  = array.getBoolean(R.styleable.ZYWelfareGetRedpaperView_zwgrv_l_dashline,true);
            rDashLineVisiable = array.getBoolean(R.styleable.ZYWelfareGetRedpaperView_zwgrv_r_dashline,true);
        } finally {
            array.recycle();
        }

        tvDay.setText(strDay);
        tvNum.setText(strNum);
        if (lDashLineVisiable){
            lDashLine.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so hiding one line does not shift
            // the other children.
            lDashLine.setVisibility(View.INVISIBLE);
        }
        if (rDashLineVisiable){
            rDashLine.setVisibility(View.VISIBLE);
        }else {
            rDashLine.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * This constructor and the three-argument one also inflate the layout, so every child view
     * field is set before initUI is called.
     */
    public ZYWelfareGetRedpaperView(Context context) {
        this(context, null);
    }

    public ZYWelfareGetRedpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateChildren(context);
    }

    /**
     * Must run before anything touches the child fields; inflate attaches the layout to this view,
     * so findViewById finds the children on this view itself.
     */
    private void inflateChildren(Context context) {
        LayoutInflater.from(context).inflate(R.layout.zss_welfare_red_packet, this);
        ivRedpaper = (ImageView) findViewById(R.id.iv_red_packet);
        tvNum = (TextView) findViewById(R.id.tv_red_packet_amount);
        tvDay = (TextView) findViewById(R.id.tv_current_day);
        lDashLine = (ImageView) findViewById(R.id.iv_line_left);
        rDashLine = (ImageView) findViewById(R.id.iv_line_right);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
    }

    /**
     * position and curIndex are zero-based day indices, so position 0 is labelled "1天". Days up to
     * curIndex count as reached: if isGettable they show the opened packet and a 20dp check mark
     * and return early; otherwise they show the closed packet, and for today the amount becomes
     * "待领取" and the day "今天". Later days show the unavailable packet. Example: position 2,
     * curIndex 2, isGettable false gives "今天", "待领取", the closed packet and the gray dot.
     */
    public void initUI(int position, int curIndex, boolean isGettable, int luckyNum) {
        tvDay.setText((position + 1) + "天");
        tvNum.setText("" + luckyNum);
        if (position <= curIndex) {
            if (isGettable) {
                ivRedpaper.setImageResource(R.drawable.zy_ic_welfare_redpaper_opened);
                // Only today's amount turns yellow; earlier reached days keep whatever text color
                // is already set.
                if (position == curIndex) {
                    tvNum.setText("" + luckyNum);
                    tvNum.setTextColor(getResources().getColor(R.color.zy_yellow_FFBD00));
                }
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        (int)ZssDeviceHelper.dp2px(getContext(),20),
                        (int)ZssDeviceHelper.dp2px(getContext(),20));
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivStatus.setLayoutParams(params1);
                ivStatus.setImageResource(R.drawable.zy_ic_welfare_checked);
                // Returning here skips the gray-dot image at the end, which would otherwise
                // replace the check mark.
                return;

            } else {
                if (position ==  curIndex){
                    tvNum.setText("待领取");
                    tvNum.setTextColor(getResources().getColor(R.color.black99));
                    tvDay.setText("今天");
                }
                ivRedpaper.setImageResource(R.drawable.zy_ic_welfare_redpaper_closed);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        (int)ZssDeviceHelper.dp2px(getContext(),3),
                        (int)ZssDeviceHelper.dp2px(getContext(),3));
                params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                ivStatus.setLayoutParams(params1);

            }
        } else {
            ivRedpaper.setImageResource(R.drawable.zy_ic_welfare_redpaper_ungetable);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    (int)ZssDeviceHelper.dp2px(getContext(),3),
                    (int)ZssDeviceHelper.dp2px(getContext(),3));
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivStatus.setLayoutParams(params1);
        }

        // Reached by both non-claimable branches, each of which has already shrunk ivStatus to a
        // centered 3dp box.
        ivStatus.setImageResource(R.drawable.zy_bg_welfare_gray_dot);

    }
}
