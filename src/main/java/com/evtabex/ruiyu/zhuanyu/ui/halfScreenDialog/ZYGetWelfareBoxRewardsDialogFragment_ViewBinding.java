/*
 * Connects the welfare-box reward dialog's close icon, gold-count text and watch-video row to the
 * fragment's fields. Both clickable views call the fragment's onViewClicked. The clickable views
 * are also kept here so unbind can remove their listeners after it nulls the fragment's fields.
 * unbind is one-shot: it clears target, and a second call throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYGetWelfareBoxRewardsDialogFragment_ViewBinding implements Unbinder {
    public ZYGetWelfareBoxRewardsDialogFragment target;

    /**
     * Holds the view with id iv_cancle; the field name spells it differently, but only the id
     * matters for dispatch.
     */
    public View ivCancelView;
    public View rlGotoWatchVideoView;

    public ZYGetWelfareBoxRewardsDialogFragment_ViewBinding(ZYGetWelfareBoxRewardsDialogFragment target, View source) {
        this.target = target;

        // Uses this module's R.id.iv_cancle, which matches the case label in the fragment's
        // onViewClicked; if the ids differ, the switch ignores the tap.
        View view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onViewClicked'");
        target.ivCancle = Utils.castView(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo' and method 'onViewClicked'");
        target.rlGotoWatchVideo = Utils.castView(view2, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo'", RelativeLayout.class);
        rlGotoWatchVideoView = view2;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZYGetWelfareBoxRewardsDialogFragment target = this.target;
        // A second unbind throws here rather than failing on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCancle = null;
        target.tvNum = null;
        target.rlGotoWatchVideo = null;

        // Detaching the listeners releases the anonymous classes that captured the fragment.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        rlGotoWatchVideoView.setOnClickListener(null);
        rlGotoWatchVideoView = null;
    }
}
