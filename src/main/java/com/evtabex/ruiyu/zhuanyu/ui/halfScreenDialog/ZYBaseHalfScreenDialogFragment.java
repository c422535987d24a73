/*
 * Base dialog fragment that builds its own AppCompatDialog from a subclass layout and makes its
 * window full-size and transparent. It then lets the subclass wire up the views through initViews
 * before the dialog is returned.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.HashMap;

public abstract class ZYBaseHalfScreenDialogFragment extends AppCompatDialogFragment {
  public abstract int getLayoutId();
  public abstract void initViews(View parentView);

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppCompatDialog dialog = new AppCompatDialog(requireContext(), getTheme());
    View view = dialog.getLayoutInflater().inflate(getLayoutId(), null, false);
    dialog.setContentView(view);
    Window dialogWindow = dialog.getWindow();
    if (dialogWindow != null) {
      // -1 is MATCH_PARENT for both width and height, and a zero color is fully transparent.
      dialogWindow.setLayout(-1, -1);
      dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
      // The status bar color can only be set on Lollipop and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        dialogWindow.setStatusBarColor(0);
      }
    }

    // Called after setContentView, so the view passed in is already attached to the dialog.
    initViews(view);

    return dialog;
  }

  public void clearCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearCache();
  }

  public HashMap viewCache;
}
