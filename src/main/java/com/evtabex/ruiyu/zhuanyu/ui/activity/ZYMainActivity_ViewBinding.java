/*
 * Butter Knife binding that fills ZYMainActivity's pager and tab fields from the layout on bind
 * and nulls them on unbind. Calling unbind twice throws IllegalStateException because the target
 * reference is cleared first.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

public class ZYMainActivity_ViewBinding implements Unbinder {
  public ZYMainActivity target;

  public ZYMainActivity_ViewBinding(ZYMainActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws here.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ZYMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.tabLayout = null;
  }
}
