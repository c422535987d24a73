/*
 * Butter Knife binding that looks up the count-down view by id on bind and clears it on unbind. A
 * second unbind throws IllegalStateException because the target is nulled the first time.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

public class ZYAppStartActivity_ViewBinding implements Unbinder {
  public ZYAppStartActivity target;

  public ZYAppStartActivity_ViewBinding(ZYAppStartActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view has another type.
    target.zssCountView = Utils.findRequiredViewAsType(source, R.id.zss_count_view, "field 'zssCountView'", ZssCountDownTextView.class);
  }

  @Override
  public void unbind() {
    ZYAppStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zssCountView = null;
  }
}
