/*
 * Attaches the help center dialog to its layout. The title bar and zqav1 are only looked up, while
 * each of the three tip rows is looked up, stored and given a debounced click listener that
 * forwards to onViewClicked. The row views are also kept here so unbind can remove their listeners
 * after nulling the fragment's fields. Every lookup throws if its id is missing, and a second
 * unbind throws because target is already null.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssQAndAView;

public class ZYHelpCenterDialogFragment_ViewBinding implements Unbinder {
  public ZYHelpCenterDialogFragment target;

  /**
   * Saved so unbind can detach the listener even after the fragment's llAttentionTips has been
   * nulled.
   */
  public View llAttentionTipsView;

  public View llEarnMoneyTipsView;

  public View llWarningsView;

  public ZYHelpCenterDialogFragment_ViewBinding(final ZYHelpCenterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ZssTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention_tips, "field 'llAttentionTips' and method 'onViewClicked'");
    target.llAttentionTips = Utils.castView(view, R.id.ll_attention_tips, "field 'llAttentionTips'", LinearLayout.class);
    llAttentionTipsView = view;
    // Debounced: a repeat tap before the main thread re-enables clicks is dropped, so one tap
    // opens one tip dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_earn_money_tips, "field 'llEarnMoneyTips' and method 'onViewClicked'");
    target.llEarnMoneyTips = Utils.castView(view, R.id.ll_earn_money_tips, "field 'llEarnMoneyTips'", LinearLayout.class);
    llEarnMoneyTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_warnings, "field 'llWarnings' and method 'onViewClicked'");
    target.llWarnings = Utils.castView(view, R.id.ll_warnings, "field 'llWarnings'", LinearLayout.class);
    llWarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zqav1 = Utils.findRequiredViewAsType(source, R.id.zqav_1, "field 'zqav1'", ZssQAndAView.class);
  }

  @Override
  public void unbind() {
    ZYHelpCenterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any later unbind.
    this.target = null;

    target.titleView = null;
    target.llAttentionTips = null;
    target.llEarnMoneyTips = null;
    target.llWarnings = null;
    target.zqav1 = null;

    // Removing the listeners ends their hold on the fragment through the captured target.
    llAttentionTipsView.setOnClickListener(null);
    llAttentionTipsView = null;
    llEarnMoneyTipsView.setOnClickListener(null);
    llEarnMoneyTipsView = null;
    llWarningsView.setOnClickListener(null);
    llWarningsView = null;
  }
}
