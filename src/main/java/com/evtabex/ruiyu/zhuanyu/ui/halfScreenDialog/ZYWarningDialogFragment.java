/*
 * Transparent-background dialog built on the df_attention layout. onViewCreated makes the cancel
 * icon call dismiss(), sets the title from a fixed literal, and sets the content from
 * R.string.zy_warning1. ZYWarningDialogFragment_ViewBinding fills the public view fields, though
 * onViewCreated also looks up ivCancel itself.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYWarningDialogFragment extends ZYTransBgDialogFragment {


    public ImageView ivCancel;


    public TextView tvTitle;
    public TextView tvContent;
    public LinearLayout llContainer;


    @Override
    public int getLayoutId() {
        return R.layout.df_attention;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This id comes from the com.evtabex.ruiyu.zss R class, not this module's R. The layout
        // must contain it, since the next line calls a method on the result.
        ivCancel = view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> {
            dismiss();
        });

        TextView textView1 = (TextView) view.findViewById(R.id.tv_title);
        textView1.setText("温馨提示");
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setText(R.string.zy_warning1);


    }


}
