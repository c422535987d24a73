/*
 * Shows the invitation-rules layout in the transparent-background dialog; its only interaction is
 * the close icon, which dismisses the dialog.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYInvitationRulesDialogFragment extends ZYTransBgDialogFragment {

    public ImageView ivCancel;

    @Override
    public int getLayoutId() {
        return R.layout.df_invitation_rules;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by hand with the zss module's id; if the layout lacks it, findViewById returns
        // null and the next line throws.
        ivCancel = (ImageView) view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> dismiss());
    }
}
