/*
 * Connects ZYHomeFragment to its inflated layout: fields receive the views found by id, and ten
 * views get debounced click listeners that all forward to the fragment's single
 * onViewClicked(View). The constructor keeps each clickable view in a field of this binding so
 * unbind can later remove its listener. Two of them, ivShieldWatch and ivShieldSign, have no field
 * on the fragment and are reachable only here. unbind reverses the work: it nulls the fragment
 * fields, detaches every listener, drops its own references, and may be called only once.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ZssSwitcherView;

public class ZYHomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is how a second unbind is detected.
     */
    public ZYHomeFragment target;

    /**
     * These view fields are kept apart from the fragment's fields so unbind can still reach each
     * clickable view after the fragment side has been nulled.
     */
    public View tvMakeMoneyView;
    public View clGotoVideoFragmentView;
    public View clGotoNewsView;
    public View clGotoInviteView;
    public View clGotoSignView;
    public View clMyAssetsView;
    public View ivCancleSwitchView;
    public View clMycoinView;
    public View ivShieldWatchView;
    public View ivShieldSignView;

    /**
     * target is final because every anonymous listener below captures it, so the listeners keep
     * the fragment reachable from the views until unbind clears them. A missing id or wrong view
     * class throws, with the quoted description in the message.
     */
    public ZYHomeFragment_ViewBinding(final ZYHomeFragment target, View source) {
        this.target = target;

        target.zssSwicherView = Utils.findRequiredViewAsType(source, R.id.zss_switcher_view, "field 'zssSwicherView'", ZssSwitcherView.class);
        target.tvEarnMonyTips = Utils.findRequiredViewAsType(source, R.id.tv_earn_mony_tips, "field 'tvEarnMonyTips'", TextView.class);
        target.ivEarnCoin = Utils.findRequiredViewAsType(source, R.id.iv_earn_coin, "field 'ivEarnCoin'", ImageView.class);
        target.tvMySurplusMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_surplus_money, "field 'tvMySurplusMoney'", TextView.class);
        target.tvGotoWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_goto_withdraw, "field 'tvGotoWithdraw'", TextView.class);
        target.ivGotoWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_goto_withdraw, "field 'ivGotoWithdraw'", ImageView.class);
        target.ivGotoMyCoin = Utils.findRequiredViewAsType(source, R.id.iv_goto_my_coin, "field 'ivGotoMyCoin'", ImageView.class);
        target.tvCheckMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_check_my_coin, "field 'tvCheckMyCoin'", TextView.class);
        target.tvMyGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_my_gold_num, "field 'tvMyGoldNum'", TextView.class);
        
        // The view is first found as a plain View with a description naming both the field and the
        // handler, so a missing id reports both uses. castView then checks the class before the
        // field is assigned.
        View tvMakeMoney = Utils.findRequiredView(source, R.id.tv_make_money, "field 'tvMakeMoney' and method 'onViewClicked'");
        target.tvMakeMoney = Utils.castView(tvMakeMoney, R.id.tv_make_money, "field 'tvMakeMoney'", TextView.class);
        tvMakeMoneyView = tvMakeMoney;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being dispatched. A fast double tap, even across two of these views, therefore
        // does not reach onViewClicked twice.
        tvMakeMoney.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method with the clicked view, so routing inside
                // onViewClicked depends on which view v is.
                target.onViewClicked(v);
            }
        });
        
        View clGotoVideoFragment = Utils.findRequiredView(source, R.id.cl_goto_video_fragment, "field 'clGotoVideoFragment' and method 'onViewClicked'");
        target.clGotoVideoFragment = Utils.castView(clGotoVideoFragment, R.id.cl_goto_video_fragment, "field 'clGotoVideoFragment'", ConstraintLayout.class);
        clGotoVideoFragmentView = clGotoVideoFragment;
        clGotoVideoFragment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View clGotoNews = Utils.findRequiredView(source, R.id.cl_goto_news, "field 'clGotoNews' and method 'onViewClicked'");
        target.clGotoNews = Utils.castView(clGotoNews, R.id.cl_goto_news, "field 'clGotoNews'", ConstraintLayout.class);
        clGotoNewsView = clGotoNews;
        clGotoNews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View clGotoInvite = Utils.findRequiredView(source, R.id.cl_goto_invite, "field 'clGotoInvite' and method 'onViewClicked'");
        target.clGotoInvite = Utils.castView(clGotoInvite, R.id.cl_goto_invite, "field 'clGotoInvite'", ConstraintLayout.class);
        clGotoInviteView = clGotoInvite;
        clGotoInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        View clGotoSign = Utils.findRequiredView(source, R.id.cl_goto_sign, "field 'clGotoSign' and method 'onViewClicked'");
        target.clGotoSign = Utils.castView(clGotoSign, R.id.cl_goto_sign, "field 'clGotoSign'", ConstraintLayout.class);
        clGotoSignView = clGotoSign;
        clGotoSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // Bound without a listener, so only the class check applies to this id.
        target.zssCountView = Utils.findRequiredViewAsType(source, R.id.zss_count_view, "field 'zssCountView'", ZssCountDownTextView.class);
        
        // The same find, cast, store and listen pattern as above; the stored clMyAssetsView is
        // what unbind later uses to detach the listener.
        View clMyAssets = Utils.findRequiredView(source, R.id.cl_my_assets, "field 'clMyAssets' and method 'onViewClicked'");
        target.clMyAssets = Utils.castView(clMyAssets, R.id.cl_my_assets, "field 'clMyAssets'", ConstraintLayout.class);
        clMyAssetsView = clMyAssets;
        clMyAssets.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.clFeedsHeader = Utils.findRequiredViewAsType(source, R.id.cl_feeds_header, "field 'clFeedsHeader'", ConstraintLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        
        // Clickable like the others, and separate from llSwitch below, which is bound only as a
        // field.
        View ivCancleSwitch = Utils.findRequiredView(source, R.id.iv_cancle_switch, "field 'ivCancleSwitch' and method 'onViewClicked'");
        target.ivCancleSwitch = Utils.castView(ivCancleSwitch, R.id.iv_cancle_switch, "field 'ivCancleSwitch'", ImageView.class);
        ivCancleSwitchView = ivCancleSwitch;
        ivCancleSwitch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
        
        View clMycoin = Utils.findRequiredView(source, R.id.cl_mycoin, "field 'clMycoin' and method 'onViewClicked'");
        target.clMycoin = Utils.castView(clMycoin, R.id.cl_mycoin, "field 'clMycoin'", ConstraintLayout.class);
        clMycoinView = clMycoin;
        clMycoin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        target.tvEarnMonyTipsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_mony_tips_money, "field 'tvEarnMonyTipsMoney'", TextView.class);
        // A plain View with no cast, so any view class is accepted for this id.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        // Field-only bindings such as this one need nulling in unbind but no listener cleanup.
        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.llTopLayerShield = Utils.findRequiredViewAsType(source, R.id.ll_top_layer_shield, "field 'llTopLayerShield'", LinearLayout.class);
        target.rlTopLayer = Utils.findRequiredViewAsType(source, R.id.rl_top_layer, "field 'rlTopLayer'", RelativeLayout.class);
        
        // Bound for the click handler only, so the description names just the method and no
        // fragment field is assigned. ivShieldWatchView is the sole reference to this view here.
        View ivShieldWatch = Utils.findRequiredView(source, R.id.iv_shield_watch, "method 'onViewClicked'");
        ivShieldWatchView = ivShieldWatch;
        ivShieldWatch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        
        // Same as ivShieldWatch: handler only, held only by ivShieldSignView.
        View ivShieldSign = Utils.findRequiredView(source, R.id.iv_shield_sign, "method 'onViewClicked'");
        ivShieldSignView = ivShieldSign;
        ivShieldSign.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZYHomeFragment target = this.target;
        // A repeated call throws. If it did not, the listener cleanup below would hit the view
        // fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each fragment field bound in the constructor is nulled, including ones without
        // listeners. A field added to the constructor needs a matching line here.
        target.zssSwicherView = null;
        target.tvEarnMonyTips = null;
        target.ivEarnCoin = null;
        target.tvMySurplusMoney = null;
        target.tvGotoWithdraw = null;
        target.ivGotoWithdraw = null;
        target.ivGotoMyCoin = null;
        target.tvCheckMyCoin = null;
        target.tvMyGoldNum = null;
        target.tvMakeMoney = null;
        target.clGotoVideoFragment = null;
        target.clGotoNews = null;
        target.clGotoInvite = null;
        target.clGotoSign = null;
        target.zssCountView = null;
        target.clMyAssets = null;
        target.clFeedsHeader = null;
        target.nestedScrollView = null;
        target.ivCancleSwitch = null;
        target.llSwitch = null;
        target.tabLayout = null;
        target.viewPager2 = null;
        target.clMycoin = null;
        target.tvEarnMonyTipsMoney = null;
        target.viewLine = null;
        target.appbarLayout = null;
        target.coordinator = null;
        target.llTopLayerShield = null;
        target.rlTopLayer = null;

        // Listeners are removed through the binding's saved views, not the fragment fields nulled
        // above. Replacing each with null drops the anonymous listener and its captured reference
        // to the fragment.
        tvMakeMoneyView.setOnClickListener(null);
        tvMakeMoneyView = null;
        clGotoVideoFragmentView.setOnClickListener(null);
        clGotoVideoFragmentView = null;
        clGotoNewsView.setOnClickListener(null);
        clGotoNewsView = null;
        clGotoInviteView.setOnClickListener(null);
        clGotoInviteView = null;
        clGotoSignView.setOnClickListener(null);
        clGotoSignView = null;
        clMyAssetsView.setOnClickListener(null);
        clMyAssetsView = null;
        ivCancleSwitchView.setOnClickListener(null);
        ivCancleSwitchView = null;
        clMycoinView.setOnClickListener(null);
        clMycoinView = null;
        // These two views have no fragment field, so this is the only place their listeners are
        // detached.
        ivShieldWatchView.setOnClickListener(null);
        ivShieldWatchView = null;
        ivShieldSignView.setOnClickListener(null);
        ivShieldSignView = null;
    }
}
