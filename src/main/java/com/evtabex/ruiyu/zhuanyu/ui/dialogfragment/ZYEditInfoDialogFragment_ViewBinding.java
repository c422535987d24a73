/*
 * Connects ZYEditInfoDialogFragment to its inflated layout. The constructor looks up every
 * required view in source, stores each one in the fragment's public fields, and routes clicks on
 * the six row containers to target.onViewClicked. A missing or wrongly typed view makes the lookup
 * throw, and the message names the affected field and method. unbind() undoes all of this and may
 * run only once.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssRoundImageView;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

public class ZYEditInfoDialogFragment_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, and that null is how a second unbind is detected.
   */
  public ZYEditInfoDialogFragment target;

  /**
   * Each clickable row is kept here as well, so unbind() can still remove its listener after the
   * fragment's fields are set to null.
   */
  public View avatarClickView;

  public View nicknameClickView;

  public View genderClickView;

  public View telClickView;

  public View qqClickView;

  public View wechatClickView;

  @UiThread
  public ZYEditInfoDialogFragment_ViewBinding(final ZYEditInfoDialogFragment target, View source) {
    this.target = target;

    // The title binds to ztv_titleView, while initView hides a different id, ztv_title_view, from
    // the same layout.
    target.ztvTitleView = Utils.findRequiredViewAsType(source, R.id.ztv_titleView, "field 'ztvTitleView'", ZssTitleView.class);
    target.ivRightArrow0 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow0, "field 'ivRightArrow0'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ZssRoundImageView.class);
    View view;
    // A single lookup serves both the field and the click listener. The description names both
    // uses so that a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    avatarClickView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap opens one editor instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow1, "field 'ivRightArrow1'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    nicknameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow2, "field 'ivRightArrow2'", ImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onViewClicked'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    genderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow3, "field 'ivRightArrow3'", ImageView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tel, "field 'rlTel' and method 'onViewClicked'");
    target.rlTel = Utils.castView(view, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
    telClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow4 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow4, "field 'ivRightArrow4'", ImageView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.ivQqBindState = Utils.findRequiredViewAsType(source, R.id.iv_qq_bind_state, "field 'ivQqBindState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_qq, "field 'rlQq' and method 'onViewClicked'");
    target.rlQq = Utils.castView(view, R.id.rl_qq, "field 'rlQq'", RelativeLayout.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRightArrow5 = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow5, "field 'ivRightArrow5'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.ivWechatBindState = Utils.findRequiredViewAsType(source, R.id.iv_wechat_bind_state, "field 'ivWechatBindState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
    target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is set to null, so the fragment's fields can
    // still be cleared below.
    ZYEditInfoDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ztvTitleView = null;
    target.ivRightArrow0 = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.ivRightArrow1 = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.ivRightArrow2 = null;
    target.tvGender = null;
    target.rlGender = null;
    target.ivRightArrow3 = null;
    target.tvTel = null;
    target.rlTel = null;
    target.ivRightArrow4 = null;
    target.tvQq = null;
    target.ivQqBindState = null;
    target.rlQq = null;
    target.ivRightArrow5 = null;
    target.tvWechat = null;
    target.ivWechatBindState = null;
    target.rlWechat = null;

    // Each anonymous listener holds a reference to the fragment, so the listener is removed before
    // the view reference is dropped.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nicknameClickView.setOnClickListener(null);
    nicknameClickView = null;
    genderClickView.setOnClickListener(null);
    genderClickView = null;
    telClickView.setOnClickListener(null);
    telClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
  }
}
