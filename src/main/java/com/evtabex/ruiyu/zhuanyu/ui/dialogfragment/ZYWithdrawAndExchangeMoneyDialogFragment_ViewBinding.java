/*
 * Looks up the withdraw-and-exchange dialog's six view fields by id and assigns them on
 * construction; unbind nulls them. Nothing here attaches click listeners; the detail button gets
 * its listener in setupTab.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ZYWithdrawAndExchangeMoneyDialogFragment_ViewBinding implements Unbinder {
  public ZYWithdrawAndExchangeMoneyDialogFragment target;

  public ZYWithdrawAndExchangeMoneyDialogFragment_ViewBinding(
      ZYWithdrawAndExchangeMoneyDialogFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ZssTitleView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.ivRules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'ivRules'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ZYWithdrawAndExchangeMoneyDialogFragment target = this.target;
    // Unbinding can happen only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvRules = null;
    target.ivRules = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.tvNum = null;
  }
}
