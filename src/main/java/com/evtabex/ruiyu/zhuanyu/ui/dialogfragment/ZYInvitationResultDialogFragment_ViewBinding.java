/*
 * Attaches the result fragment's title view and done button to the inflated layout and routes done
 * clicks to its onViewClick. unbind nulls those fields and removes the listener, and it may be
 * called only once.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYInvitationResultDialogFragment_ViewBinding implements Unbinder {
    public ZYInvitationResultDialogFragment target;

    /**
     * The done button is kept here so unbind can detach its listener later.
     */
    public View doneView;

    public ZYInvitationResultDialogFragment_ViewBinding(final ZYInvitationResultDialogFragment target, View source) {
        this.target = target;

        View view;
        // The title view is required and must be a ZssTitleView, otherwise ButterKnife throws with
        // the quoted field text.
        target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
        view = Utils.findRequiredView(source, R.id.btn_invitation_result_done, "field 'btnInvitationResultDone' and method 'onViewClick'");
        target.btnInvitationResultDone = Utils.castView(view, R.id.btn_invitation_result_done, "field 'btnInvitationResultDone'", Button.class);
        doneView = view;
        // Debouncing drops clicks that arrive before the previous click is handled, so the hide
        // event is not posted twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZYInvitationResultDialogFragment target = this.target;
        // The cleared target marks this binding as already unbound, so a repeated call throws
        // rather than touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ztvTitleView = null;
        target.btnInvitationResultDone = null;

        doneView.setOnClickListener(null);
        doneView = null;
    }
}
