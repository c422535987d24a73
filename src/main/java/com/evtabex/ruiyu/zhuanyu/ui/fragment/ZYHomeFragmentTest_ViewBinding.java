/*
 * Binds the views of a ZYHomeFragmentTest layout to that fragment's fields and later clears them,
 * implementing ButterKnife's Unbinder. The constructor looks up each id inside the given source
 * view, assigns the matching field on target and keeps a reference to target. unbind nulls the
 * same fields and drops that reference. The constructor needs the inflated layout root, and unbind
 * may run only once per binding.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ZssSwitcherView;

public class ZYHomeFragmentTest_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    public ZYHomeFragmentTest target;

    /**
     * Any id missing from source, or found with a different view class, makes the lookup throw
     * with the quoted field description in its message. The fragment is therefore never left with
     * a bound field silently null. source must contain every id below, so a child view lacking
     * some of them fails here.
     */
    public ZYHomeFragmentTest_ViewBinding(ZYHomeFragmentTest target, View source) {
        this.target = target;

        target.llBottomLayer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layer, "field 'llBottomLayer'", LinearLayout.class);
        target.tvMySurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_surplus_money, "field 'tvMySurplusMoney'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tvGotoWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_goto_withdraw, "field 'tvGotoWithdraw'", TextView.class);
        target.ivGotoWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_goto_withdraw, "field 'ivGotoWithdraw'", ImageView.class);
        target.ivEarnCoin = Utils.findRequiredViewAsType(source, R.id.iv_earn_coin, "field 'ivEarnCoin'", ImageView.class);
        target.clMyAssets = Utils.findRequiredViewAsType(source, R.id.cl_my_assets, "field 'clMyAssets'", ConstraintLayout.class);
        target.ivEarnCoin1 = Utils.findRequiredViewAsType(source, R.id.iv_earn_coin_1, "field 'ivEarnCoin1'", ImageView.class);
        target.ivGotoMyCoin = Utils.findRequiredViewAsType(source, R.id.iv_goto_my_coin, "field 'ivGotoMyCoin'", ImageView.class);
        target.tvCheckMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_check_my_coin, "field 'tvCheckMyCoin'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tvMyGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_my_gold_num, "field 'tvMyGoldNum'", TextView.class);
        target.clMycoin = Utils.findRequiredViewAsType(source, R.id.cl_mycoin, "field 'clMycoin'", ConstraintLayout.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.zssSwicherView = Utils.findRequiredViewAsType(source, R.id.zss_switcher_view, "field 'zssSwicherView'", ZssSwitcherView.class);
        target.ivCancleSwitch = Utils.findRequiredViewAsType(source, R.id.iv_cancle_switch, "field 'ivCancleSwitch'", ImageView.class);
        target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        target.tvMakeMoney = Utils.findRequiredViewAsType(source, R.id.tv_make_money, "field 'tvMakeMoney'", TextView.class);
        target.rlTopLayer = Utils.findRequiredViewAsType(source, R.id.rl_top_layer, "field 'rlTopLayer'", RelativeLayout.class);
        // Bound as a plain View, so this id gets no class check or cast.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.tvEarnMonyTips = Utils.findRequiredViewAsType(source, R.id.tv_earn_mony_tips, "field 'tvEarnMonyTips'", TextView.class);
        target.tvEarnMonyTipsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_mony_tips_money, "field 'tvEarnMonyTipsMoney'", TextView.class);
        // Type-checked against the custom countdown widget class, so the layout must use that
        // class for this id or binding fails.
        target.zssCountView = Utils.findRequiredViewAsType(source, R.id.zss_count_view, "field 'zssCountView'", ZssCountDownTextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local before clearing the field lets the rest of the method reach
        // the fragment after this binding stops holding it.
        ZYHomeFragmentTest target = this.target;
        // A second call throws rather than doing nothing, which exposes lifecycle code that
        // unbinds twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled so the fragment does not keep its old view
        // tree reachable after that view is gone. A field added to the constructor needs a
        // matching line here.
        target.llBottomLayer = null;
        target.tvMySurplusMoney = null;
        target.tv1 = null;
        target.tvGotoWithdraw = null;
        target.ivGotoWithdraw = null;
        target.ivEarnCoin = null;
        target.clMyAssets = null;
        target.ivEarnCoin1 = null;
        target.ivGotoMyCoin = null;
        target.tvCheckMyCoin = null;
        target.tv2 = null;
        target.tvMyGoldNum = null;
        target.clMycoin = null;
        target.llHeader = null;
        target.zssSwicherView = null;
        target.ivCancleSwitch = null;
        target.llSwitch = null;
        target.tvMakeMoney = null;
        target.rlTopLayer = null;
        target.viewLine = null;
        target.ivCoin = null;
        target.tvEarnMonyTips = null;
        target.tvEarnMonyTipsMoney = null;
        target.zssCountView = null;
        target.tabLayout = null;
        target.appbarLayout = null;
        target.viewPager2 = null;
        target.nestedScrollView = null;
    }
}
