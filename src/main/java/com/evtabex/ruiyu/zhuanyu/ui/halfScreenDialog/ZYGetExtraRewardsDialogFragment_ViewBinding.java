/*
 * Binds eleven view fields of ZYGetExtraRewardsDialogFragment from a source view and clears them
 * again on unbind. No click listeners are attached, so ivCancel, tvSkip and tvCheck get no
 * handlers here. Each lookup throws IllegalStateException if its id is missing or the view is of
 * another type.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.sdk.yq.MDBottomPicWthTextView;

public class ZYGetExtraRewardsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind then throws.
   */
  public ZYGetExtraRewardsDialogFragment target;

  /**
   * source must contain every id looked up below.
   */
  public ZYGetExtraRewardsDialogFragment_ViewBinding(ZYGetExtraRewardsDialogFragment target,
                                                     View source) {
    this.target = target;

    target.zyCountView = Utils.findRequiredViewAsType(source, R.id.zy_count_view, "field 'zyCountView'", ZssCountDownTextView.class);
    // iv_cancel is taken from the zss module's R class, while every other id comes from this
    // module's R.
    target.ivCancel = Utils.findRequiredViewAsType(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'llAdContainer'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvNumText0 = Utils.findRequiredViewAsType(source, R.id.tv_num_text0, "field 'tvNumText0'", TextView.class);
    target.tvNumText1 = Utils.findRequiredViewAsType(source, R.id.tv_num_text1, "field 'tvNumText1'", TextView.class);
    target.tvTipsText = Utils.findRequiredViewAsType(source, R.id.tv_tips_text, "field 'tvTipsText'", TextView.class);
    target.mdLeftPicView = Utils.findRequiredViewAsType(source, R.id.md_left_pic_view, "field 'mdLeftPicView'", MDBottomPicWthTextView.class);
  }

  @Override
  public void unbind() {
    ZYGetExtraRewardsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes the guard above reject any later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the dialog holds no view references
    // after unbind.
    target.zyCountView = null;
    target.ivCancel = null;
    target.tvNum = null;
    target.tvSkip = null;
    target.tvCheck = null;
    target.llAdContainer = null;
    target.llContainer = null;
    target.tvNumText0 = null;
    target.tvNumText1 = null;
    target.tvTipsText = null;
    target.mdLeftPicView = null;
  }
}
