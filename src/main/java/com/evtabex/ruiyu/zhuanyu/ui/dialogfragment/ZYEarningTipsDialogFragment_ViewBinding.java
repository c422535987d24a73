/*
 * Looks up the title, container and cancel views of ZYEarningTipsDialogFragment in the given
 * source view and stores them in the fragment's public fields; unbind() clears those fields again.
 * Each lookup throws if the view is missing or has the wrong type.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYEarningTipsDialogFragment_ViewBinding implements Unbinder {
  public ZYEarningTipsDialogFragment target;

  @UiThread
  public ZYEarningTipsDialogFragment_ViewBinding(ZYEarningTipsDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The cancel button's id comes from the zss module's R class, which is the same id that
    // onViewCreated in the fragment looks up.
    target.ivCancel = Utils.findRequiredViewAsType(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZYEarningTipsDialogFragment target = this.target;
    // A second unbind() throws, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.llContainer = null;
    target.ivCancel = null;
  }
}
