/*
 * A mission row built in code. On the left are a title with a reward tag beside it (from
 * android:text and android:hint) and a grey description below. On the right is a countdown-capable
 * button, and a 1-pixel divider inset 16dp runs along the bottom. Callers fill the description
 * with setDescWithPercent, drive the button through getTvRightBtn or the setters, and grey it out
 * with setRightBtnClickable.
 */
package com.evtabex.ruiyu.zss.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

/**
 * 福利任务的一行：任务名（android:text）和奖励标签（android:hint），说明与进度，右侧按钮，底部分隔线
 */
public class ZssMissionItemView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvRewardsNum;
    private final TextView tvDesc;
    private final ZssCountDownTextView tvRightBtn;
    private final View viewLine;

    public ZssMissionItemView(Context context) {
        this(context, null);
    }

    public ZssMissionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp16 = ZssDeviceHelper.dp2px(context, 16);
        int dp12 = ZssDeviceHelper.dp2px(context, 12);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(dp16, dp12, dp16, dp12);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        // Zero width and weight 1 let the left column take all the space the button leaves.
        content.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        left.addView(titleRow);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        titleRow.addView(tvTitle);
        tvRewardsNum = new TextView(context);
        tvRewardsNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvRewardsNum.setTextColor(getResources().getColor(R.color.themeColor));
        LayoutParams rewardsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rewardsParams.setMarginStart(ZssDeviceHelper.dp2px(context, 6));
        titleRow.addView(tvRewardsNum, rewardsParams);

        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvDesc.setTextColor(Color.parseColor("#888888"));
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = ZssDeviceHelper.dp2px(context, 4);
        left.addView(tvDesc, descParams);

        tvRightBtn = new ZssCountDownTextView(context);
        tvRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvRightBtn.setGravity(Gravity.CENTER);
        tvRightBtn.setPadding(dp12, ZssDeviceHelper.dp2px(context, 5), dp12, ZssDeviceHelper.dp2px(context, 5));
        tvRightBtn.setText("去完成");
        content.addView(tvRightBtn);
        // Starts in the clickable look: white text on bg_button.
        setRightBtnClickable(true);

        viewLine = new View(context);
        viewLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.setMarginStart(dp16);
        addView(viewLine, lineParams);

        // The array lists text then hint, so index 0 fills the title and index 1 the reward tag. A
        // missing attribute leaves that view empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        tvTitle.setText(a.getText(0));
        tvRewardsNum.setText(a.getText(1));
        a.recycle();
    }

    /**
     * Exposes the countdown button so callers can set its prefix, listeners and start. The
     * countdown changes the button's clickability and text but not its background or text colour;
     * only setRightBtnClickable sets those.
     */
    public ZssCountDownTextView getTvRightBtn() {
        return tvRightBtn;
    }

    public void setRightBtnText(String text) {
        tvRightBtn.setText(text);
    }

    public void setRightBtnOnClick(OnClickListener listener) {
        // Setting a click listener makes the view clickable again. If the row should stay
        // disabled, call setRightBtnClickable(false) after this.
        tvRightBtn.setOnClickListener(listener);
    }

    /**
     * 不可点时按钮变灰（已完成、冷却中）
     */
    public void setRightBtnClickable(boolean clickable) {
        tvRightBtn.setClickable(clickable);
        tvRightBtn.setBackgroundResource(clickable ? R.drawable.bg_button : R.drawable.zy_bg_mission_item_right_btn_not_clickable);
        tvRightBtn.setTextColor(clickable ? Color.WHITE : Color.parseColor("#999999"));
    }

    /**
     * 说明后面接进度，例如 “轻轻松松，边看边赚 2/5”，进度用主题色
     */
    public void setDescWithPercent(String desc, String percent) {
        // Example: desc "Watch" and percent "2/5" give "Watch 2/5". start is 6, just past "Watch
        // ", so the colour span covers characters 6 to 9, which is the progress alone.
        SpannableStringBuilder text = new SpannableStringBuilder(desc).append(" ");
        int start = text.length();
        text.append(percent);
        // Exclusive bounds keep the colour from spreading to text inserted later at either edge.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themeColor)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.setText(text);
    }

    public void setRewardsNumVisiable(boolean visible) {
        // GONE removes the tag from layout, so the title row closes up instead of keeping an empty
        // gap.
        tvRewardsNum.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setViewLineVisibility(boolean visible) {
        // GONE also drops the divider's 1-pixel height from the row.
        viewLine.setVisibility(visible ? VISIBLE : GONE);
    }
}
