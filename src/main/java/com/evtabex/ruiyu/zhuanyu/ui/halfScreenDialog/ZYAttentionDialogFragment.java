/*
 * Shows the df_attention layout in a ZYTransBgDialogFragment and closes it when the cancel image
 * is tapped.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYAttentionDialogFragment extends ZYTransBgDialogFragment {
  public ImageView ivCancel;

  @Override
  public int getLayoutId() {
    return R.layout.df_attention;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The cancel id comes from the zss module's R class, not this module's.
    ivCancel = view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);
    ivCancel.setOnClickListener(v -> {
      dismiss();
    });
  }
}
