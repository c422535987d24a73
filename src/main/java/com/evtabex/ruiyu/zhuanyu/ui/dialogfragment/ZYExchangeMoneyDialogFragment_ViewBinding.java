/*
 * Connects the exchange dialog to its layout. It looks up each required view by id and stores it
 * in the fragment's public fields. The four option containers, the submit button and the record
 * link also get a click listener that forwards to onViewClicked. Those six clickable views are
 * kept in this object as well, so unbind can detach their listeners. unbind clears every field it
 * set and may run once; a second call throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYExchangeMoneyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check there relies on this to refuse a second unbind.
   */
  public ZYExchangeMoneyDialogFragment target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those first and still needs these
   * views to remove the listeners.
   */
  public View clContainer0View;

  public View clContainer1View;

  public View clContainer2View;

  public View clContainer3View;

  public View tvSubmitView;

  public View tvRecordView;

  public ZYExchangeMoneyDialogFragment_ViewBinding(final ZYExchangeMoneyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails at binding
    // time instead of later as a null field. The description string names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.cl_container0, "field 'clContainer0' and method 'onViewClicked'");
    target.clContainer0 = Utils.castView(view, R.id.cl_container0, "field 'clContainer0'", ConstraintLayout.class);
    clContainer0View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_container1, "field 'clContainer1' and method 'onViewClicked'");
    target.clContainer1 = Utils.castView(view, R.id.cl_container1, "field 'clContainer1'", ConstraintLayout.class);
    clContainer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_container2, "field 'clContainer2' and method 'onViewClicked'");
    target.clContainer2 = Utils.castView(view, R.id.cl_container2, "field 'clContainer2'", ConstraintLayout.class);
    clContainer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_container3, "field 'clContainer3' and method 'onViewClicked'");
    target.clContainer3 = Utils.castView(view, R.id.cl_container3, "field 'clContainer3'", ConstraintLayout.class);
    clContainer3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four amount labels get no listener, so no view reference is kept for them.
    target.tvNum0 = Utils.findRequiredViewAsType(source, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tvNum3'", TextView.class);
  }

  @Override
  public void unbind() {
    ZYExchangeMoneyDialogFragment target = this.target;
    // target is cleared by the first call, so this guard makes any repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clContainer0 = null;
    target.clContainer1 = null;
    target.clContainer2 = null;
    target.clContainer3 = null;
    target.tvSubmit = null;
    target.tvRecord = null;
    target.tvNum0 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the fragment.
    clContainer0View.setOnClickListener(null);
    clContainer0View = null;
    clContainer1View.setOnClickListener(null);
    clContainer1View = null;
    clContainer2View.setOnClickListener(null);
    clContainer2View = null;
    clContainer3View.setOnClickListener(null);
    clContainer3View = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
  }
}
