/*
 * Connects a ZYPersonalInfoDialogFragment to its inflated layout: the constructor finds
 * R.id.title_view under source and stores it in titleView, and unbind clears that field again.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYPersonalInfoDialogFragment_ViewBinding implements Unbinder {
  public ZYPersonalInfoDialogFragment target;

  public ZYPersonalInfoDialogFragment_ViewBinding(ZYPersonalInfoDialogFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ZssTitleView.class);
  }

  @Override
  public void unbind() {
    ZYPersonalInfoDialogFragment target = this.target;
    // Clearing this.target makes a second unbind call throw, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
