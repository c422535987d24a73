/*
 * Wires the views of the mine fragment's layout into fields of a ZYMineFragment and routes clicks
 * on seventeen of them to its onViewClicked(View). The constructor looks up each view under the
 * given source root, casts it to the field's type and stores it on the target. Clickable views are
 * also kept in this object's own View fields so their listeners can be removed later. unbind
 * reverses all of this once: it nulls every target field, detaches each stored listener and drops
 * the references, and a second call throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssItemView;

public class ZYMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public ZYMineFragment target;

  /**
   * Each of these View fields keeps a clickable view found in the constructor so unbind can clear
   * its listener. They are separate from the target's typed fields because unbind nulls those
   * first.
   */
  public View viewHelpReply;

  public View viewAboutUs;

  public View viewClearCache;

  public View viewCheckUpdate;

  public View viewAvatar;

  public View viewNickname;

  public View viewId;

  public View viewSetting;

  public View viewBalance;

  public View viewCoin;

  public View viewInviteFriends;

  public View viewLogOut;

  public View viewInputInviteCode;

  public View viewExchangeCash;

  public View viewWithdraw;

  public View viewContactUs;

  public View viewLogin;

  /**
   * source must be the inflated root that contains every id looked up here. Butter Knife's
   * required lookups throw IllegalStateException naming the field when an id is absent, so a
   * layout missing any of these ids fails at bind time rather than later with a null field. The
   * string arguments only feed those error messages.
   */
  public ZYMineFragment_ViewBinding(final ZYMineFragment target, View source) {
    this.target = target;

    // view is reused for each clickable id: it is looked up untyped, cast to the field's declared
    // type, stored for unbind and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ziv_help_reply, "field 'zivHelpReply' and method 'onViewClicked'");
    // castView fails if the view at ziv_help_reply is not a ZssItemView, so the layout's widget
    // type and the field's declared type must agree.
    target.zivHelpReply = Utils.castView(view, R.id.ziv_help_reply, "field 'zivHelpReply'", ZssItemView.class);
    viewHelpReply = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // being handled on the main thread, so a quick double tap reaches onViewClicked once. Every
    // listener here passes the clicked view, so the fragment has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziv_about_us, "field 'zivAboutUs' and method 'onViewClicked'");
    target.zivAboutUs = Utils.castView(view, R.id.ziv_about_us, "field 'zivAboutUs'", ZssItemView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziv_clear_cache, "field 'zivClearCache' and method 'onViewClicked'");
    target.zivClearCache = Utils.castView(view, R.id.ziv_clear_cache, "field 'zivClearCache'", ZssItemView.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziv_check_update, "field 'zivCheckUpdate' and method 'onViewClicked'");
    target.zivCheckUpdate = Utils.castView(view, R.id.ziv_check_update, "field 'zivCheckUpdate'", ZssItemView.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    viewId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three TextViews are bound without listeners through findRequiredViewAsType, which does
    // the lookup and the cast in one call. They are not kept in this class because there is
    // nothing to detach.
    target.tv0MyChange = Utils.findRequiredViewAsType(source, R.id.tv_0_my_change, "field 'tv0MyChange'", TextView.class);
    target.tvMyChange = Utils.findRequiredViewAsType(source, R.id.tv_my_change, "field 'tvMyChange'", TextView.class);
    target.tv1MyChange = Utils.findRequiredViewAsType(source, R.id.tv_1_my_change, "field 'tv1MyChange'", TextView.class);
    // Lookup order does not affect the result: each call searches source on its own, and unbind
    // clears fields in its own order.
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv0MyCoin = Utils.findRequiredViewAsType(source, R.id.tv_0_my_coin, "field 'tv0MyCoin'", TextView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tv1MyCoin = Utils.findRequiredViewAsType(source, R.id.tv_1_my_coin, "field 'tv1MyCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange_cash, "field 'tvExchangeCash' and method 'onViewClicked'");
    target.tvExchangeCash = Utils.castView(view, R.id.tv_exchange_cash, "field 'tvExchangeCash'", TextView.class);
    viewExchangeCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziv_log_out, "field 'zivLogOut' and method 'onViewClicked'");
    target.zivLogOut = Utils.castView(view, R.id.ziv_log_out, "field 'zivLogOut'", ZssItemView.class);
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_friends, "field 'ivInviteFriends' and method 'onViewClicked'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_invite_code, "field 'ivInputInviteCode' and method 'onViewClicked'");
    target.ivInputInviteCode = Utils.castView(view, R.id.iv_input_invite_code, "field 'ivInputInviteCode'", ImageView.class);
    viewInputInviteCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlHeader is cast to ConstraintLayout despite its rl prefix, so the element with id rl_header
    // must be a ConstraintLayout or binding throws.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", ConstraintLayout.class);
    target.ccNoLogin = Utils.findRequiredViewAsType(source, R.id.cc_nologin, "field 'ccNoLogin'", ConstraintLayout.class);
    target.ccUserInfo = Utils.findRequiredViewAsType(source, R.id.cc_user_info, "field 'ccUserInfo'", ConstraintLayout.class);
    // The balance and coin containers are clickable ConstraintLayouts. Their clicks reach the same
    // onViewClicked as the item rows, with the container itself as the argument.
    view = Utils.findRequiredView(source, R.id.cl_balance, "field 'clBalance' and method 'onViewClicked'");
    target.clBalance = Utils.castView(view, R.id.cl_balance, "field 'clBalance'", ConstraintLayout.class);
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_coin, "field 'clCoin' and method 'onViewClicked'");
    target.clCoin = Utils.castView(view, R.id.cl_coin, "field 'clCoin'", ConstraintLayout.class);
    viewCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    // rl_contact_us must be a RelativeLayout. tv_tel, just before it, is bound read-only.
    view = Utils.findRequiredView(source, R.id.rl_contact_us, "field 'rlContactUs' and method 'onViewClicked'");
    target.rlContactUs = Utils.castView(view, R.id.rl_contact_us, "field 'rlContactUs'", RelativeLayout.class);
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBalance and ivHeaderBg are bound last and without listeners. As with every required
    // lookup, a missing id throws here and leaves the target partly bound, because the earlier
    // fields are already assigned.
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the method clear this.target before nulling fields, so the
    // guard fires on any later call while this call carries on with the local.
    ZYMineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of silently succeeding, because the
    // first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases its references to the old view hierarchy.
    // Fragment code that runs after unbind sees null in all twenty-nine of them.
    target.zivHelpReply = null;
    target.zivAboutUs = null;
    target.zivClearCache = null;
    target.zivCheckUpdate = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvId = null;
    target.ivSetting = null;
    target.tv0MyChange = null;
    target.tvMyChange = null;
    target.tv1MyChange = null;
    target.tvWithdraw = null;
    target.tv0MyCoin = null;
    target.tvMyCoin = null;
    target.tv1MyCoin = null;
    target.tvExchangeCash = null;
    target.zivLogOut = null;
    target.ivInviteFriends = null;
    target.ivInputInviteCode = null;
    target.tvLogin = null;
    target.rlHeader = null;
    target.ccNoLogin = null;
    target.ccUserInfo = null;
    target.clBalance = null;
    target.clCoin = null;
    target.tvTel = null;
    target.rlContactUs = null;
    target.llBalance = null;
    target.ivHeaderBg = null;

    // Each stored clickable view has its listener removed before the reference is dropped. The
    // anonymous listeners capture the final target parameter, so leaving them attached would keep
    // the fragment reachable from the views.
    viewHelpReply.setOnClickListener(null);
    viewHelpReply = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewId.setOnClickListener(null);
    viewId = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewExchangeCash.setOnClickListener(null);
    viewExchangeCash = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewInputInviteCode.setOnClickListener(null);
    viewInputInviteCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewCoin.setOnClickListener(null);
    viewCoin = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
  }
}
