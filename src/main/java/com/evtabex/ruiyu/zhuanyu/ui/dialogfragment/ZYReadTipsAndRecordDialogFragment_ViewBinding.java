/*
 * Binds R.id.tv_rules_content under source into the fragment's tvRulesContent, which initView then
 * fills with the colored rules; unbind nulls that field and drops the target, and throws if called
 * a second time.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYReadTipsAndRecordDialogFragment_ViewBinding implements Unbinder {
  public ZYReadTipsAndRecordDialogFragment target;

  public ZYReadTipsAndRecordDialogFragment_ViewBinding(ZYReadTipsAndRecordDialogFragment target,
      View source) {
    this.target = target;

    target.tvRulesContent = Utils.findRequiredViewAsType(source, R.id.tv_rules_content, "field 'tvRulesContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ZYReadTipsAndRecordDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRulesContent = null;
  }
}
