/*
 * Connects the rewards-with-options dialog fragment's fields to views in its inflated layout and
 * sends clicks on the close icon and the watch-video row to the fragment's onViewClicked. The
 * constructor looks up every required view in the source view and stores it on the target. The two
 * clickable views are also kept in this binding's own fields, so unbind can detach their listeners
 * after the fragment's fields have been nulled. unbind can run only once, because it clears target
 * and a second call throws.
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

public class ZYGetRewardsWithOptionsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value means the bindings have already been cleared.
     */
    public ZYGetRewardsWithOptionsDialogFragment target;

    /**
     * Kept apart from target.ivCancel because unbind nulls the fragment's fields first and still
     * needs these views to remove their listeners.
     */
    public View ivCancelView;
    public View rlGotoWatchVideoView;

    public ZYGetRewardsWithOptionsDialogFragment_ViewBinding(ZYGetRewardsWithOptionsDialogFragment target, View source) {
        this.target = target;

        target.zyCountView = Utils.findRequiredViewAsType(source, R.id.zy_count_view, "field 'zyCountView'", ZssCountDownTextView.class);
        // The close icon's id comes from the zss module's R class, not this module's, so the
        // fragment's onViewClicked must compare against that same id.
        View view = Utils.findRequiredView(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        ivCancelView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // Both clickable views call the same onViewClicked, which must tell them apart by view id.
        View view2 = Utils.findRequiredView(source, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo' and method 'onViewClicked'");
        target.rlGotoWatchVideo = Utils.castView(view2, R.id.rl_goto_watch_video, "field 'rlGotoWatchVideo'", RelativeLayout.class);
        rlGotoWatchVideoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // viewLine is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.mdLeftPicView = Utils.findRequiredViewAsType(source, R.id.md_left_pic_view, "field 'mdLeftPicView'", MDBottomPicWthTextView.class);
    }

    @Override
    public void unbind() {
        ZYGetRewardsWithOptionsDialogFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zyCountView = null;
        target.ivCancel = null;
        target.tvNum = null;
        target.rlGotoWatchVideo = null;
        target.llHead = null;
        target.rlMiddle = null;
        target.llBottom = null;
        target.viewLine = null;
        target.mdLeftPicView = null;

        // Removing the anonymous listeners ends their hold on the fragment, since each one
        // captured target.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        rlGotoWatchVideoView.setOnClickListener(null);
        rlGotoWatchVideoView = null;
    }
}
