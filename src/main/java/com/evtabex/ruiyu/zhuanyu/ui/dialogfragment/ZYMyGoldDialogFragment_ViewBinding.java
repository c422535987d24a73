/*
 * Binds the gold dialog's layout views onto ZYMyGoldDialogFragment and later releases them, in the
 * ButterKnife binder style. The constructor fetches each required view by id into the target's
 * fields. It gives the exchange and tips views debounced click listeners that both pass the
 * clicked view to onViewClicked(View), which tells them apart by id. unbind clears the target
 * reference first so a repeated call throws, then nulls every bound field and detaches both
 * listeners.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYMyGoldDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    public ZYMyGoldDialogFragment target;

    /**
     * Kept so unbind can remove the exchange listener after the target's field is gone.
     */
    public View viewExchange;
    /**
     * Serves the same purpose for the tips view.
     */
    public View viewTips;

    public ZYMyGoldDialogFragment_ViewBinding(final ZYMyGoldDialogFragment target, View source) {
        this.target = target;

        View view;
        target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
        target.tvMySurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_surplus_money, "field 'tvMySurplusMoney'", TextView.class);
        target.tvMyGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_my_gold_num, "field 'tvMyGoldNum'", TextView.class);
        target.tvTodaysEarning = Utils.findRequiredViewAsType(source, R.id.tv_todays_earning, "field 'tvTodaysEarning'", TextView.class);
        // Fetched once as a plain View so the typed field and the listener share one instance; the
        // lookup fails with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
        target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
        viewExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on because a single handler serves both clickable
                // views.
                target.onViewClicked(v);
            }
        });
        target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
        target.tvCurtime = Utils.findRequiredViewAsType(source, R.id.tv_curtime, "field 'tvCurtime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
        target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
        viewTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tv9'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ZYMyGoldDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ztvTitleView = null;
        target.tvMySurplusMoney = null;
        target.tvMyGoldNum = null;
        target.tvTodaysEarning = null;
        target.tvExchange = null;
        target.recyContent = null;
        target.tvCurtime = null;
        target.tvTips = null;
        target.tv0 = null;
        target.tv9 = null;
        target.llBottom = null;
        target.refreshLayout = null;

        // Detaching the listeners stops the views from holding the anonymous listeners, which
        // capture the target.
        viewExchange.setOnClickListener(null);
        viewExchange = null;
        viewTips.setOnClickListener(null);
        viewTips = null;
    }
}
