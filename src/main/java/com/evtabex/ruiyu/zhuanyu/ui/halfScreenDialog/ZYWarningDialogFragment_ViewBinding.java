/*
 * ButterKnife binding for ZYWarningDialogFragment. The constructor copies four views from source
 * into the target's fields, and unbind() nulls those fields and drops the target.
 * findRequiredViewAsType throws if a view is missing or has another type, so all four ids must
 * exist in the inflated layout.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYWarningDialogFragment_ViewBinding implements Unbinder {
  public ZYWarningDialogFragment target;

  public ZYWarningDialogFragment_ViewBinding(ZYWarningDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZYWarningDialogFragment target = this.target;
    // unbind works only once; a second call throws IllegalStateException because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.llContainer = null;
    target.ivCancel = null;
  }
}
