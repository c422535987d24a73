/*
 * Binds the sign-in layout to ZYSignInDialogFragment: six views go into the fragment's fields, and
 * tv_sign and cl_title each get a DebouncingOnClickListener that forwards to onViewClicked. The
 * two clickable views are also kept here so unbind can detach their listeners after nulling the
 * fragment's fields.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYSignInDialogFragment_ViewBinding implements Unbinder {
  public ZYSignInDialogFragment target;

  public View tvSignView;

  public View clTitleView;

  public ZYSignInDialogFragment_ViewBinding(final ZYSignInDialogFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ZssTitleView.class);
    // tv_sign is looked up once and serves both as the tvSign field and as a click source;
    // castView checks its type separately from the lookup.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable, posted to the main
    // thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
    target.tvSignedDate = Utils.findRequiredViewAsType(source, R.id.tv_signed_date, "field 'tvSignedDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tv28 = Utils.findRequiredViewAsType(source, R.id.tv_28, "field 'tv28'", TextView.class);
    // cl_title is needed only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.cl_title, "method 'onViewClicked'");
    clTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZYSignInDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvSign = null;
    target.recyContent = null;
    target.tvSignedDate = null;
    target.tvNum = null;
    target.tv28 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    clTitleView.setOnClickListener(null);
    clTitleView = null;
  }
}
