/*
 * Assigns ZYModifyTelDialogFragment's six view fields from its layout, and binds tv_submit's
 * clicks to onViewClicked through a debounced listener. Only tv_submit is a required lookup; the
 * other five leave their field null when the id is absent. unbind nulls every field, detaches the
 * submit listener and throws if the binding was already cleared.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

public class ZYModifyTelDialogFragment_ViewBinding implements Unbinder {
  public ZYModifyTelDialogFragment target;

  /**
   * Keeps the submit view so unbind can remove its listener after target.tvSubmit has been nulled.
   */
  public View tvSubmitView;

  public ZYModifyTelDialogFragment_ViewBinding(final ZYModifyTelDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ztvTitleView = Utils.findOptionalViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
    target.etTel = Utils.findOptionalViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etVerifyCode = Utils.findOptionalViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvWrongCodeTips = Utils.findOptionalViewAsType(source, R.id.tv_wrong_code_tips, "field 'tvWrongCodeTips'", TextView.class);
    target.tvGetCode = Utils.findOptionalViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", ZssCountDownTextView.class);
    // Required, so a layout without R.id.tv_submit fails here with an IllegalStateException that
    // quotes this description.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.findRequiredViewAsType(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZYModifyTelDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ztvTitleView = null;
    target.etTel = null;
    target.etVerifyCode = null;
    target.tvWrongCodeTips = null;
    target.tvGetCode = null;
    target.tvSubmit = null;

    // The listener is removed through the stored view because the fragment's field was nulled just
    // above.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
