/*
 * Binds the withdraw dialog's views into the fragment's fields and sends taps on six of them to
 * the fragment's single onViewClicked handler, which has to tell them apart by view id. The
 * constructor looks up each view in the given source and casts it to the field's type. It also
 * keeps the clickable views in its own fields so that unbind can later detach their listeners.
 * unbind clears the fragment's fields and those listeners and may run only once; a second call
 * throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYWithdrawDialogFragment_ViewBinding implements Unbinder {
  public ZYWithdrawDialogFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the fragment's own field is cleared
   * separately.
   */
  public View num0View;

  public View num1View;

  public View num2View;

  public View num3View;

  public View submitView;

  public View accountView;

  public ZYWithdrawDialogFragment_ViewBinding(final ZYWithdrawDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source layout; the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tvNum0' and method 'onViewClicked'");
    target.tvNum0 = Utils.castView(view, R.id.tv_num0, "field 'tvNum0'", TextView.class);
    num0View = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tvNum1' and method 'onViewClicked'");
    target.tvNum1 = Utils.castView(view, R.id.tv_num1, "field 'tvNum1'", TextView.class);
    num1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tvNum2' and method 'onViewClicked'");
    target.tvNum2 = Utils.castView(view, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    num2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tvNum3' and method 'onViewClicked'");
    target.tvNum3 = Utils.castView(view, R.id.tv_num3, "field 'tvNum3'", TextView.class);
    num3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onViewClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvAccount gets no listener, so no view field is kept for it and unbind only nulls the
    // fragment's reference.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    ZYWithdrawDialogFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of calling
    // setOnClickListener on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum0 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvSubmit = null;
    target.llAccount = null;
    target.tvAccount = null;

    num0View.setOnClickListener(null);
    num0View = null;
    num1View.setOnClickListener(null);
    num1View = null;
    num2View.setOnClickListener(null);
    num2View = null;
    num3View.setOnClickListener(null);
    num3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
    accountView.setOnClickListener(null);
    accountView = null;
  }
}
