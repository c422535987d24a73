/*
 * Small centered dialog on a transparent-background base that shows reading tips and closes
 * through a cancel icon. onCreateView first positions the dialog window at the center, shifted up
 * by setting y to -100, then inflates the tips layout; onViewCreated finds the cancel icon and
 * wires it to dismiss().
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.ui.ZssTransBgDialogFragment;

public class ZYReadingTipsDialogFragment extends ZssTransBgDialogFragment {

    public ImageView ivCancel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.y=-100;

        dialog.getWindow().setAttributes(params);

        return LayoutInflater.from(getActivity()).inflate(R.layout.df_reading_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id comes from the zss module's R class, not this module's, so df_reading_tips must
        // contain a view with that id.
        ivCancel = view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
