/*
 * Full-screen dialog that fills one TextView with four numbered reading rules and colors their
 * time and coin figures orange. initView joins the four lines into one SpannableStringBuilder,
 * lays six foreground-color spans over fixed character offsets and sets the result on
 * tvRulesContent; initEvent does nothing.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;

/**
 * 阅读小技巧
 */
public class ZYReadTipsAndRecordDialogFragment extends ZYBaseFullScreenDialogFragment {


    public TextView tvRulesContent;
    @Override
    public int getLayoutId() {
        return R.layout.df_read_rules_welfare_record;
    }

    @Override
    public void initView(View view) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();

        String str1 = "1. 阅读资讯每30秒，即可获得最高100赚币\n";
        String str2 = "2. 观看视频每30秒，即可获得最高100赚币\n";
        String str3 = "3. 观看新闻视频每30秒，即可获得最高100赚币\n";
        String str4 = "4. 阅读赚币可直接进行现金兑换提现";


        spanStr.append(str1 + str2 + str3 + str4);

        spanStr.setSpan(createColorSpan("#FF7130"), 8, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(createColorSpan("#FF7130"), 18, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanStr.setSpan(createColorSpan("#FF7130"), 32, 34, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(createColorSpan("#FF7130"), 42, 45, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanStr.setSpan(createColorSpan("#FF7130"), 58, 60, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanStr.setSpan(createColorSpan("#FF7130"), 68, 71, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvRulesContent.setText(spanStr);

    }

    /**
     * Returns a new span on each call, because one span object set twice on a Spannable is moved
     * rather than repeated.
     */
    public final ForegroundColorSpan createColorSpan(String color) {
        return new ForegroundColorSpan(Color.parseColor(color));
    }

    @Override
    public void initEvent() {

    }
}
