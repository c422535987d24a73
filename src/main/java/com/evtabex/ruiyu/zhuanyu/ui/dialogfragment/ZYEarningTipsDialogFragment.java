package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYTransBgDialogFragment;

/**
 * 收益提示弹窗
 */
public class ZYEarningTipsDialogFragment extends ZYTransBgDialogFragment {

    public ImageView ivCancel;
    public LinearLayout llContainer;
    public TextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.df_earning_tips;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cancel id comes from the com.evtabex.ruiyu.zss R class, not this app's R, so
        // df_earning_tips must contain a view with that id or the listener line below throws.
        ivCancel = view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);

        ivCancel.setOnClickListener(v -> dismiss());
    }
}
