/*
 * Attaches the code-entry fragment's three view fields to the inflated layout and sends submit
 * button clicks to its onViewClick. unbind reverses all of this so the fragment no longer holds
 * any views.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYInvitationCodeDialogFragment_ViewBinding implements Unbinder {
    public ZYInvitationCodeDialogFragment target;

    /**
     * The submit button is kept here so unbind can remove its click listener.
     */
    public View submitView;

    public ZYInvitationCodeDialogFragment_ViewBinding(final ZYInvitationCodeDialogFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has the wrong type, ButterKnife throws, and the quoted
        // text names the field in that error.
        target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
        target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_invitation_code_submit, "field 'btnInvitationCodeSubmit' and method 'onViewClick'");
        target.btnInvitationCodeSubmit = Utils.castView(view, R.id.btn_invitation_code_submit, "field 'btnInvitationCodeSubmit'", Button.class);
        submitView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZYInvitationCodeDialogFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ztvTitleView = null;
        target.etInvitationCode = null;
        target.btnInvitationCodeSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
