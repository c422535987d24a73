/*
 * Looks up the coin explanation dialog's title view by id and stores it in the dialog's field.
 * unbind nulls the field again and throws if it is called a second time.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYZCoinExplainDialogFragment_ViewBinding implements Unbinder {
  public ZYZCoinExplainDialogFragment target;

  public ZYZCoinExplainDialogFragment_ViewBinding(ZYZCoinExplainDialogFragment target,
      View source) {
    this.target = target;

    // This throws if ztv_titleView is missing from the layout, so the dialog's initEvent can use
    // the field without a null check.
    target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_titleView, "field 'ztvTitleView'", ZssTitleView.class);
  }

  @Override
  public void unbind() {
    ZYZCoinExplainDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ztvTitleView = null;
  }
}
