/*
 * Binds the rules dialog's title bar field to the view with id title_view, and binding fails if
 * that view is missing. unbind clears the field and throws if it was already cleared.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYExchangeRulesDialogFragment_ViewBinding implements Unbinder {
  public ZYExchangeRulesDialogFragment target;

  public ZYExchangeRulesDialogFragment_ViewBinding(ZYExchangeRulesDialogFragment target,
      View source) {
    this.target = target;

    target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'ztvTitleView'", ZssTitleView.class);
  }

  @Override
  public void unbind() {
    ZYExchangeRulesDialogFragment target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ztvTitleView = null;
  }
}
