/*
 * Binds ll_content, zcpv and zss_count_video from the given root into a ZYVideoFragment and
 * forwards debounced clicks on zcpv to its no-argument onViewClicked. unbind nulls the three
 * fields, detaches the zcpv listener and throws if it is called twice.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZssCircleProgressView;

public class ZYVideoFragment_ViewBinding implements Unbinder {
  public ZYVideoFragment target;

  public View viewZcpv;

  public ZYVideoFragment_ViewBinding(final ZYVideoFragment target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.zcpv, "field 'zcpv' and method 'onViewClicked'");
    target.zcpv = Utils.castView(view, R.id.zcpv, "field 'zcpv'", ZssCircleProgressView.class);
    viewZcpv = view;
    // The listener captures target, so unbind must detach it or the view keeps holding the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.zssCountVideo = Utils.findRequiredViewAsType(source, R.id.zss_count_video, "field 'zssCountVideo'", ZssCountDownTextView.class);
  }

  @Override
  public void unbind() {
    ZYVideoFragment target = this.target;
    // this.target was cleared by the first unbind, so any later call fails here before touching
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.zcpv = null;
    target.zssCountVideo = null;

    viewZcpv.setOnClickListener(null);
    viewZcpv = null;
  }
}
