/*
 * Binds the cash dialog's layout views onto a ZYMyCashDialogFragment and releases them again, in
 * the ButterKnife binder style. The constructor looks up each required view by id in the source
 * view and writes it into the target's public fields. It also gives the withdraw text a debounced
 * click listener that calls the target's onViewClicked. unbind reverses this: it clears the target
 * reference first, nulls every bound field and detaches the listener, so a second unbind throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYMyCashDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses a null value to detect a repeated
     * call.
     */
    public ZYMyCashDialogFragment target;

    /**
     * Kept separately so unbind can still remove the withdraw click listener after the target's
     * field has been nulled.
     */
    public View viewWithdraw;

    public ZYMyCashDialogFragment_ViewBinding(final ZYMyCashDialogFragment target, View source) {
        this.target = target;

        View view;
        target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
        target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
        target.rlBottomBg = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bg, "field 'rlBottomBg'", RelativeLayout.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tvMySurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_surplus_money, "field 'tvMySurplusMoney'", TextView.class);
        target.tvTodaysNum = Utils.findRequiredViewAsType(source, R.id.tv_todays_num, "field 'tvTodaysNum'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Fetched once as a plain View so the same instance serves both the typed field and the
        // listener; the description names field and method for the lookup failure message.
        view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
        target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        viewWithdraw = view;
        // The listener captures the final target and routes clicks to it, so onViewClicked must
        // stay a public method with no parameters.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvCurtime = Utils.findRequiredViewAsType(source, R.id.tv_curtime, "field 'tvCurtime'", TextView.class);
        target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ZYMyCashDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that any later unbind hits the check above.
        this.target = null;

        target.ztvTitleView = null;
        target.rlTopBg = null;
        target.rlBottomBg = null;
        target.tv0 = null;
        target.tvMySurplusMoney = null;
        target.tvTodaysNum = null;
        target.tv2 = null;
        target.tvTotalNum = null;
        target.llBottom = null;
        target.tvWithdraw = null;
        target.tvCurtime = null;
        target.recyContent = null;
        target.refreshLayout = null;

        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
    }
}
