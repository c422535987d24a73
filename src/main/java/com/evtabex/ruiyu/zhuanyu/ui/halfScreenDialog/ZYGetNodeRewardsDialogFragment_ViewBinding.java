/*
 * Binds the node-rewards dialog's views to the fragment's public fields and wires the cancel icon
 * and watch-video area to its onViewClicked. The constructor runs once against the inflated
 * layout. Each required lookup throws if its id is missing or, for typed lookups, if the view has
 * a different type. unbind reverses all of this: it nulls every field it filled, detaches both
 * click listeners, and may run only once.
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
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.sdk.yq.MDBottomPicWthTextView;

public class ZYGetNodeRewardsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings are already gone.
     */
    public ZYGetNodeRewardsDialogFragment target;

    /**
     * Kept so unbind can detach the click listeners without looking the views up again.
     */
    public View viewIvCancel;
    public View viewRlGotoWatchVideo;

    public ZYGetNodeRewardsDialogFragment_ViewBinding(final ZYGetNodeRewardsDialogFragment target, View source) {
        this.target = target;

        View view;
        target.zyCountView = Utils.findRequiredViewAsType(source, R.id.zy_count_view, "field 'zyCountView'", ZssCountDownTextView.class);
        // The cancel icon's id comes from the other package's R class, matching the case in
        // onViewClicked.
        view = Utils.findRequiredView(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        // The debouncing listener ignores further clicks until a posted reset runs. A quick double
        // tap therefore fires onViewClicked once, not two cancels or two ad loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCircleNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_circle_num_text0, "field 'tvCircleNumText0'", TextView.class);
        target.tvCircleNum = Utils.findRequiredViewAsType(source, R.id.tv_circle_num, "field 'tvCircleNum'", TextView.class);
        target.tvCircleNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_num_text1, "field 'tvCircleNumText1'", TextView.class);
        target.tvNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_num_text0, "field 'tvNumText0'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_num_text1, "field 'tvNumText1'", TextView.class);
        // Follows the same pattern as the cancel icon. The raw view is kept, and its clicks also
        // go to onViewClicked, which tells the two apart by id.
        view = Utils.findRequiredView(source, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo' and method 'onViewClicked'");
        target.rlGotoWatchVideo = Utils.castView(view, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo'", RelativeLayout.class);
        viewRlGotoWatchVideo = view;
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
        target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
        target.mdLeftPicView = Utils.findRequiredViewAsType(source, R.id.md_left_pic_view, "field 'mdLeftPicView'", MDBottomPicWthTextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Bound as a plain View because no cast type is requested.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZYGetNodeRewardsDialogFragment target = this.target;
        // Calling unbind twice throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the guard above trips on any later call.
        this.target = null;

        target.zyCountView = null;
        target.ivCancel = null;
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
        target.rlMiddle = null;
        target.mdLeftPicView = null;
        target.llBottom = null;
        target.viewLine = null;
        target.llBg = null;
        target.ivIcon = null;

        // Detaching the listeners drops the views' references back to the fragment.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewRlGotoWatchVideo.setOnClickListener(null);
        viewRlGotoWatchVideo = null;
    }
}
