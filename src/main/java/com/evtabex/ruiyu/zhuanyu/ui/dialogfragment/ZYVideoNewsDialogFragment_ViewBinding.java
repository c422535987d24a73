/*
 * Binds the video dialog's view fields from the inflated layout and sends debounced clicks on the
 * progress widget to onViewClicked. A missing id or wrong view type fails at bind time, not later.
 * unbind nulls the fields and detaches the listener.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZssCircleProgressView;

public class ZYVideoNewsDialogFragment_ViewBinding implements Unbinder {
  public ZYVideoNewsDialogFragment target;

  public View zcpvView;

  public ZYVideoNewsDialogFragment_ViewBinding(final ZYVideoNewsDialogFragment target, View source
      ) {
    this.target = target;

    View view;
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_titleView, "field 'ztvTitleView'", ZssTitleView.class);
    target.zssCountDownTextView = Utils.findRequiredViewAsType(source, R.id.zss_count_video_news, "field 'zssCountDownTextView'", ZssCountDownTextView.class);
    // The widget is kept as a plain View in zcpvView so unbind can still remove its listener after
    // the target field is nulled.
    view = Utils.findRequiredView(source, R.id.zcpv, "field 'zcpv' and method 'onViewClicked'");
    target.zcpv = Utils.castView(view, R.id.zcpv, "field 'zcpv'", ZssCircleProgressView.class);
    zcpvView = view;
    // The debouncing listener collapses rapid repeat taps, so one tap sends at most one reward
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ZYVideoNewsDialogFragment target = this.target;
    // Unbinding can happen only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ztvTitleView = null;
    target.zssCountDownTextView = null;
    target.zcpv = null;

    zcpvView.setOnClickListener(null);
    zcpvView = null;
  }
}
