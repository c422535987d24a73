/*
 * A two-line question-and-answer block: the question comes from android:text and the answer from
 * android:hint, both read once in the constructor. Tapping the question flips the open flag
 * through changeStatus, which shows or hides the answer.
 */
package com.evtabex.ruiyu.zss.widget.commonWidegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

/**
 * 一问一答：问题（android:text）常显，点问题展开或收起答案（android:hint）
 */
public class ZssQAndAView extends LinearLayout {

    private final TextView tvQuestion;
    private final TextView tvAnswer;
    private boolean open;

    public ZssQAndAView(Context context) {
        this(context, null);
    }

    public ZssQAndAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The same 16dp value pads both rows horizontally, so the question and answer texts line
        // up.
        int dp16 = ZssDeviceHelper.dp2px(context, 16);

        tvQuestion = new TextView(context);
        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvQuestion.setTextColor(Color.parseColor("#333333"));
        tvQuestion.setPadding(dp16, dp16, dp16, dp16);
        addView(tvQuestion, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvAnswer = new TextView(context);
        tvAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvAnswer.setTextColor(Color.parseColor("#888888"));
        // The top padding is zero, so when the answer is shown it sits directly under the
        // question's bottom padding.
        tvAnswer.setPadding(dp16, 0, dp16, dp16);
        addView(tvAnswer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Index 0 of the returned array is the text attribute and index 1 is the hint, matching
        // the order of the int array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        tvQuestion.setText(a.getText(0));
        tvAnswer.setText(a.getText(1));
        a.recycle();

        // The answer starts hidden, and open starts false, which matches it; the click toggle
        // reads open to choose the next state.
        changeStatus(false);
        tvQuestion.setOnClickListener(v -> changeStatus(!open));
    }

    /**
     * true 展开答案，false 收起
     */
    public void changeStatus(boolean open) {
        // The flag is stored here, not in the listener, so an outside call to changeStatus also
        // changes what the next tap does.
        this.open = open;
        tvAnswer.setVisibility(open ? VISIBLE : GONE);
    }
}
