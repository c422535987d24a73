/*
 * Looks up the five views of the settings layout under source and assigns them to the matching
 * public fields of ZYSettingDialogFragment, which its initView and initEvent then use; unbind
 * reverses this.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYSettingDialogFragment_ViewBinding implements Unbinder {
  public ZYSettingDialogFragment target;

  public ZYSettingDialogFragment_ViewBinding(ZYSettingDialogFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws and stops binding, so
    // the fields after it stay unset.
    target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_titleView, "field 'ztvTitleView'", ZssTitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.mySwitch = Utils.findRequiredViewAsType(source, R.id.my_switch, "field 'mySwitch'", Switch.class);
    target.mySwitchText = Utils.findRequiredViewAsType(source, R.id.my_switch_text, "field 'mySwitchText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZYSettingDialogFragment target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of nulling the fragment's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ztvTitleView = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.mySwitch = null;
    target.mySwitchText = null;
  }
}
