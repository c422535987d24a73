/*
 * Binds the video-only reward dialog's views to the fragment's fields and routes clicks on the
 * watch-video area and cancel icon to its onViewClicked. Required lookups throw when an id is
 * absent or has another type, so the layout must contain every id listed. unbind nulls the same
 * fields, detaches both listeners, and refuses a second call.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYGetNodeRewardsTypeVideoDialogFragment_ViewBinding implements Unbinder {
    public ZYGetNodeRewardsTypeVideoDialogFragment target;

    /**
     * These raw views are kept only so unbind can remove their click listeners.
     */
    public View viewRlGotoWatchVideo;
    public View viewIvCancel;

    public ZYGetNodeRewardsTypeVideoDialogFragment_ViewBinding(final ZYGetNodeRewardsTypeVideoDialogFragment target, View source) {
        this.target = target;

        View view;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvCircleNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_circle_num_text0, "field 'tvCircleNumText0'", TextView.class);
        target.tvCircleNum = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tvCircleNum'", TextView.class);
        target.tvCircleNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_num_text1, "field 'tvCircleNumText1'", TextView.class);
        target.tvNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_num_text0, "field 'tvNumText0'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_num_text1, "field 'tvNumText1'", TextView.class);
        // The message names both the field and the method, so a failed lookup points to both uses
        // of this id.
        view = Utils.findRequiredView(source, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo' and method 'onViewClicked'");
        target.rlGotoWatchVideo = Utils.castView(view, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo'", RelativeLayout.class);
        viewRlGotoWatchVideo = view;
        // Debounced so a rapid second tap is ignored until a posted reset runs. This prevents two
        // video loads from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContinueNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_continue_num_text0, "field 'tvContinueNumText0'", TextView.class);
        target.tvContinueNum = Utils.findRequiredViewAsType(source, R.id.tv_continue_num, "field 'tvContinueNum'", TextView.class);
        target.tvContinueNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_continue_num_text1, "field 'tvContinueNumText1'", TextView.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        // The cancel id comes from the other package's R class, the same one onViewClicked
        // switches on.
        view = Utils.findRequiredView(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Here llBg is a LinearLayout, so the layout's ll_bg view must be of that type or the cast
        // fails.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ZYGetNodeRewardsTypeVideoDialogFragment target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later call hits the guard.
        this.target = null;

        target.ivIcon = null;
        target.tvCircleNumText0 = null;
        target.tvCircleNum = null;
        target.tvCircleNumText1 = null;
        target.tvNumText0 = null;
        target.tvNum = null;
        target.tvNumText1 = null;
        target.rlGotoWatchVideo = null;
        target.tvContinueNumText0 = null;
        target.tvContinueNum = null;
        target.tvContinueNumText1 = null;
        target.llHead = null;
        target.ivCancel = null;
        target.llBg = null;

        // Removing the listeners releases the views' references back to the fragment.
        viewRlGotoWatchVideo.setOnClickListener(null);
        viewRlGotoWatchVideo = null;
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
    }
}
