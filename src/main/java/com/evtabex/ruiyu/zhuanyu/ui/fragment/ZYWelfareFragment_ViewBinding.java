/*
 * Binds a ZYWelfareFragment's view fields to views found under a source view and routes clicks on
 * the sign image and the invite-friends layout to the fragment's onViewClick. The constructor does
 * all lookups in one pass. ButterKnife's required lookups throw IllegalStateException when an id
 * is missing or the view has the wrong type, so a layout lacking any of these ids fails here, with
 * the fields bound before it already set. The two clickable views are also kept in this object's
 * own fields, so unbind can detach their listeners after it nulls every fragment field.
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
import com.evtabex.ruiyu.zss.widget.ZssMissionItemView;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZYWelfareGetRedpaperView;

/**
 * 福利页面
 */
public class ZYWelfareFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a null here is what makes a second
   * unbind throw.
   */
  public ZYWelfareFragment target;

  /**
   * Raw view for iv_sign, held apart from the fragment's ivSign so unbind can still remove its
   * click listener after clearing the fragment's field.
   */
  public View ivSignView;

  /**
   * Raw view for cl_invite_friends, held for the same reason as ivSignView.
   */
  public View clInviteFriendsView;

  /**
   * ButterKnife.bind finds this class from the target's class name and calls this constructor, so
   * source must contain every id looked up below.
   */
  public ZYWelfareFragment_ViewBinding(final ZYWelfareFragment target, View source) {
    this.target = target;

    // Scratch reference reused for both click-bound views: each is looked up once untyped, cast
    // for the fragment field, then given a listener.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", ZssTitleView.class);
    // The description names both the field and the method, so an exception from a missing view
    // says what depended on it.
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClick'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    ivSignView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views forward to the same onViewClick, so the fragment receives the
        // clicked view and must branch on it.
        target.onViewClick(v);
      }
    });
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    // Bound as a plain View, so no type check is made for view_line.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The view with id ll_top_layer must be a RelativeLayout or a subclass of it; otherwise the
    // typed lookup throws.
    target.rlTopLayer = Utils.findRequiredViewAsType(source, R.id.ll_top_layer, "field 'rlTopLayer'", RelativeLayout.class);
    target.tvDdNumToday = Utils.findRequiredViewAsType(source, R.id.tv_dd_num_today, "field 'tvDdNumToday'", TextView.class);
    target.tvDdNumTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_dd_num_tomorrow, "field 'tvDdNumTomorrow'", TextView.class);
    target.tvGotoGet = Utils.findRequiredViewAsType(source, R.id.tv_goto_get, "field 'tvGotoGet'", TextView.class);
    // Each mission row is a ZssMissionItemView; every one of these ids must exist in the layout,
    // or binding stops at the first missing one.
    target.missionFirstWithdraw = Utils.findRequiredViewAsType(source, R.id.mission_first_withdraw, "field 'missionFirstWithdraw'", ZssMissionItemView.class);
    target.missionBindWechat = Utils.findRequiredViewAsType(source, R.id.mission_bind_wechat, "field 'missionBindWechat'", ZssMissionItemView.class);
    target.missionBindQq = Utils.findRequiredViewAsType(source, R.id.mission_bind_qq, "field 'missionBindQq'", ZssMissionItemView.class);
    target.missionWatchAdVideo = Utils.findRequiredViewAsType(source, R.id.mission_watch_ad_video, "field 'missionWatchAdVideo'", ZssMissionItemView.class);
    target.missionOpenBox = Utils.findRequiredViewAsType(source, R.id.mission_open_box, "field 'missionOpenBox'", ZssMissionItemView.class);
    target.missionWatchVideo = Utils.findRequiredViewAsType(source, R.id.mission_watch_video, "field 'missionWatchVideo'", ZssMissionItemView.class);
    target.missionReadNews = Utils.findRequiredViewAsType(source, R.id.mission_read_news, "field 'missionReadNews'", ZssMissionItemView.class);
    target.missionWatchVideoNews = Utils.findRequiredViewAsType(source, R.id.mission_watch_video_news, "field 'missionWatchVideoNews'", ZssMissionItemView.class);
    target.missionFindRedpaper = Utils.findRequiredViewAsType(source, R.id.mission_find_redpaper, "field 'missionFindRedpaper'", ZssMissionItemView.class);
    target.tvSign1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_1, "field 'tvSign1'", TextView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'ivCalendar'", ImageView.class);
    target.tvSign0 = Utils.findRequiredViewAsType(source, R.id.tv_sign_0, "field 'tvSign0'", TextView.class);
    target.tvSign2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_2, "field 'tvSign2'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.clSign = Utils.findRequiredViewAsType(source, R.id.cl_sign, "field 'clSign'", ConstraintLayout.class);
    // Same untyped lookup, cast, then listener sequence as iv_sign; the cast target here is
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cl_invite_friends, "field 'clInviteFriends' and method 'onViewClick'");
    target.clInviteFriends = Utils.castView(view, R.id.cl_invite_friends, "field 'clInviteFriends'", ConstraintLayout.class);
    clInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tvDd0 = Utils.findRequiredViewAsType(source, R.id.tv_dd_0, "field 'tvDd0'", TextView.class);
    target.tvDd1 = Utils.findRequiredViewAsType(source, R.id.tv_dd_1, "field 'tvDd1'", TextView.class);
    target.tvDd2 = Utils.findRequiredViewAsType(source, R.id.tv_dd_2, "field 'tvDd2'", TextView.class);
    target.llRedpaper = Utils.findRequiredViewAsType(source, R.id.ll_redpaper, "field 'llRedpaper'", LinearLayout.class);
    target.llMission = Utils.findRequiredViewAsType(source, R.id.ll_mission, "field 'llMission'", LinearLayout.class);
    target.zssCountBox = Utils.findRequiredViewAsType(source, R.id.zss_count_box, "field 'zssCountBox'", ZssCountDownTextView.class);
    target.rlBigBox = Utils.findRequiredViewAsType(source, R.id.rl_big_box, "field 'rlBigBox'", RelativeLayout.class);
    target.missionInviteFriends = Utils.findRequiredViewAsType(source, R.id.mission_invite_friends, "field 'missionInviteFriends'", ZssMissionItemView.class);
    target.missionInvitationCode = Utils.findRequiredViewAsType(source, R.id.mission_invitation_code, "field 'missionInvitationCode'", ZssMissionItemView.class);
    target.llWelfareRedPackets = Utils.findRequiredViewAsType(source, R.id.ll_welfare_red_packets, "field 'llWelfareRedPackets'", LinearLayout.class);
    // Seven red-packet views, redpaper_view_1 through redpaper_view_7, go into redpaperView1 to
    // redpaperView7 in matching order.
    target.redpaperView1 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_1, "field 'redpaperView1'", ZYWelfareGetRedpaperView.class);
    target.redpaperView2 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_2, "field 'redpaperView2'", ZYWelfareGetRedpaperView.class);
    target.redpaperView3 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_3, "field 'redpaperView3'", ZYWelfareGetRedpaperView.class);
    target.redpaperView4 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_4, "field 'redpaperView4'", ZYWelfareGetRedpaperView.class);
    target.redpaperView5 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_5, "field 'redpaperView5'", ZYWelfareGetRedpaperView.class);
    target.redpaperView6 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_6, "field 'redpaperView6'", ZYWelfareGetRedpaperView.class);
    target.redpaperView7 = Utils.findRequiredViewAsType(source, R.id.redpaper_view_7, "field 'redpaperView7'", ZYWelfareGetRedpaperView.class);
    // This is the last lookup, so reaching it means every required view was found.
    target.tvLimit7day = Utils.findRequiredViewAsType(source, R.id.tv_limit_7day, "field 'tvLimit7day'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a repeated call
    // hits the guard and throws instead of clearing twice.
    ZYWelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views can no longer be reached through the fragment after unbind.
    target.titleView = null;
    target.ivSign = null;
    target.tvInviteFriends = null;
    target.viewLine = null;
    target.rlTopLayer = null;
    target.tvDdNumToday = null;
    target.tvDdNumTomorrow = null;
    target.tvGotoGet = null;
    target.missionFirstWithdraw = null;
    target.missionBindWechat = null;
    target.missionBindQq = null;
    target.missionWatchAdVideo = null;
    target.missionOpenBox = null;
    target.missionWatchVideo = null;
    target.missionReadNews = null;
    target.missionWatchVideoNews = null;
    target.missionFindRedpaper = null;
    target.tvSign1 = null;
    target.ivCalendar = null;
    target.tvSign0 = null;
    target.tvSign2 = null;
    target.ivIcon = null;
    target.tvNum = null;
    target.llContainer = null;
    target.tvDay = null;
    target.clSign = null;
    target.clInviteFriends = null;
    target.tv0 = null;
    target.tvDd0 = null;
    target.tvDd1 = null;
    target.tvDd2 = null;
    target.llRedpaper = null;
    target.llMission = null;
    target.zssCountBox = null;
    target.rlBigBox = null;
    target.missionInviteFriends = null;
    target.missionInvitationCode = null;
    target.llWelfareRedPackets = null;
    target.redpaperView1 = null;
    target.redpaperView2 = null;
    target.redpaperView3 = null;
    target.redpaperView4 = null;
    target.redpaperView5 = null;
    target.redpaperView6 = null;
    target.redpaperView7 = null;
    target.tvLimit7day = null;

    // Listeners are removed through this binding's own view references, since the fragment's
    // ivSign and clInviteFriends fields were just nulled above.
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    clInviteFriendsView.setOnClickListener(null);
    clInviteFriendsView = null;
  }
}
