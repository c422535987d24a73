package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.c.b_2;
import c.c.c_2;

import com.evtabex.ruiyu.zhuanyu.R;

/**
 * Wires ivCancle and rlGotoWatchVideo to the fragment's onViewClicked, and unbind() reverses both.
 */
public class ZYGetWelfareBoxRewardsDialogFragment_ViewBinding implements Unbinder {
    public ZYGetWelfareBoxRewardsDialogFragment target;

    public View ivCancelView;
    public View rlGotoWatchVideoView;

    public ZYGetWelfareBoxRewardsDialogFragment_ViewBinding(ZYGetWelfareBoxRewardsDialogFragment target, View source) {
        this.target = target;

        // Uses the app's iv_cancle id, unlike the dialogs that use the shared iv_cancel.
        View view = c_2.a(source, R.id.iv_cancle, "field 'ivCancle' and method 'onViewClicked'");
        target.ivCancle = c_2.a(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
        ivCancelView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNum = c_2.b(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        View view2 = c_2.a(source, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo' and method 'onViewClicked'");
        target.rlGotoWatchVideo = c_2.a(view2, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo'", RelativeLayout.class);
        rlGotoWatchVideoView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZYGetWelfareBoxRewardsDialogFragment target = this.target;
        // Bindings can be cleared only once, and a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCancle = null;
        target.tvNum = null;
        target.rlGotoWatchVideo = null;

        // Detaching the listeners stops these views from reaching the fragment after unbinding.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        rlGotoWatchVideoView.setOnClickListener(null);
        rlGotoWatchVideoView = null;
    }
}
