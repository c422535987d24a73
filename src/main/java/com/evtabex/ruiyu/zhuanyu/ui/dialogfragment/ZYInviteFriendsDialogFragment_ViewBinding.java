/*
 * Binds the ZYInviteFriendsDialogFragment's view fields from an inflated layout, and routes clicks
 * on seven of those views to its single onViewClicked(View) method. The constructor does all the
 * lookups: required ones fail at bind time if the id is missing, and optional ones leave the field
 * null. Each clickable view is also kept in a field of this class, so unbind can detach its
 * listener after the fragment's own fields have been cleared. unbind must run once per binding,
 * and a second call throws.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.ZySingleSwitcherView;

public class ZYInviteFriendsDialogFragment_ViewBinding implements Unbinder {
  public ZYInviteFriendsDialogFragment target;

  /**
   * This field and the six *View fields below keep the views that got click listeners. unbind uses
   * them to remove those listeners without reading the fragment's fields, which it has already
   * nulled by then.
   */
  public View tvCopyView;

  public View tvInviteView;

  public View ivRulesView;

  public View llShareWechatView;

  public View llShareWechatMomentView;

  public View llShareQQView;

  public View llShareQzoneView;

  public ZYInviteFriendsDialogFragment_ViewBinding(final ZYInviteFriendsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when
    // R.id.tv_copy is absent, so every layout bound here must contain it. The lookup is required
    // because a listener is attached to the view.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    // The second lookup casts the same view to TextView, so a layout that declares tv_copy as
    // another widget type fails here instead of later.
    target.tvCopy = Utils.findRequiredViewAsType(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // Every listener in this class calls the same onViewClicked and passes the clicked view, so
    // the fragment must branch on p0's id. The debouncing base class drops clicks that arrive
    // before its reset has run, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional lookups return null when the id is not in the layout, so the fragment must
    // null-check tvInvitedNum, tvMyCode, llEmpty and recyFriends before using them.
    target.tvInvitedNum = Utils.findOptionalViewAsType(source, R.id.tv_invited_num, "field 'tvInvitedNum'", TextView.class);
    target.tvMyCode = Utils.findOptionalViewAsType(source, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
    target.llEmpty = Utils.findOptionalViewAsType(source, R.id.ll_empty, "field 'llEmpty'", ConstraintLayout.class);
    target.recyFriends = Utils.findOptionalViewAsType(source, R.id.recy_friends, "field 'recyFriends'", RecyclerView.class);
    // tv_invite follows the same required-plus-listener pattern as tv_copy, and its clicks reach
    // the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.findRequiredViewAsType(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ztvTitleView = Utils.findOptionalViewAsType(source, R.id.ztv_title_view, "field 'ztvTitleView'", ZssTitleView.class);
    // iv_rules is required and must be an ImageView. Its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_rules, "field 'ivRules' and method 'onViewClicked'");
    target.ivRules = Utils.findRequiredViewAsType(view, R.id.iv_rules, "field 'ivRules'", ImageView.class);
    ivRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zssSwitcherView = Utils.findOptionalViewAsType(source, R.id.zss_switcher_view, "field 'zssSwitcherView'", ZySingleSwitcherView.class);
    target.llInviteCode = Utils.findOptionalViewAsType(source, R.id.ll_invite_code, "field 'llInviteCode'", LinearLayout.class);
    // The four share rows (llShareWechat, llShareWechatMoment, llShareQQ, llShareQzone) are each
    // required LinearLayouts wired to onViewClicked. All of them must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat' and method 'onViewClicked'");
    target.llShareWechat = Utils.findRequiredViewAsType(view, R.id.ll_share_wechat, "field 'llShareWechat'", LinearLayout.class);
    llShareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wechat_moment, "field 'llShareWechatMoment' and method 'onViewClicked'");
    target.llShareWechatMoment = Utils.findRequiredViewAsType(view, R.id.ll_share_wechat_moment, "field 'llShareWechatMoment'", LinearLayout.class);
    llShareWechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qq, "field 'llShareQQ' and method 'onViewClicked'");
    target.llShareQQ = Utils.findRequiredViewAsType(view, R.id.ll_share_qq, "field 'llShareQQ'", LinearLayout.class);
    llShareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qzone, "field 'llShareQzone' and method 'onViewClicked'");
    target.llShareQzone = Utils.findRequiredViewAsType(view, R.id.ll_share_qzone, "field 'llShareQzone'", LinearLayout.class);
    llShareQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The trailing image and container fields are optional, so any of them may be null in the
    // fragment.
    target.ivInviteFriendsHead = Utils.findOptionalViewAsType(source, R.id.iv_invite_friends_head, "field 'ivInviteFriendsHead'", ImageView.class);
    target.rlContent = Utils.findOptionalViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivInviteFriendsList = Utils.findOptionalViewAsType(source, R.id.iv_invite_friends_list, "field 'ivInviteFriendsList'", ImageView.class);
    target.ivInviteMethod1 = Utils.findOptionalViewAsType(source, R.id.iv_invite_method_1, "field 'ivInviteMethod1'", ImageView.class);
    target.ivInviteMethod1Shield = Utils.findOptionalViewAsType(source, R.id.iv_invite_method_1_shield, "field 'ivInviteMethod1Shield'", ImageView.class);
    target.ivInviteMethod2 = Utils.findOptionalViewAsType(source, R.id.iv_invite_method_2, "field 'ivInviteMethod2'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZYInviteFriendsDialogFragment target = this.target;
    // Reading target into a local and then nulling the field makes a repeated unbind fail fast
    // instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy. Fragment
    // code that runs after unbind sees null for all twenty fields.
    target.tvCopy = null;
    target.tvInvitedNum = null;
    target.tvMyCode = null;
    target.llEmpty = null;
    target.recyFriends = null;
    target.tvInvite = null;
    target.ztvTitleView = null;
    target.ivRules = null;
    target.zssSwitcherView = null;
    target.llInviteCode = null;
    target.llShareWechat = null;
    target.llShareWechatMoment = null;
    target.llShareQQ = null;
    target.llShareQzone = null;
    target.ivInviteFriendsHead = null;
    target.rlContent = null;
    target.ivInviteFriendsList = null;
    target.ivInviteMethod1 = null;
    target.ivInviteMethod1Shield = null;
    target.ivInviteMethod2 = null;

    // Listeners are removed through the stored views because the matching target fields were
    // nulled above. Each stored reference is cleared after its listener is removed.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    ivRulesView.setOnClickListener(null);
    ivRulesView = null;
    llShareWechatView.setOnClickListener(null);
    llShareWechatView = null;
    llShareWechatMomentView.setOnClickListener(null);
    llShareWechatMomentView = null;
    llShareQQView.setOnClickListener(null);
    llShareQQView = null;
    llShareQzoneView.setOnClickListener(null);
    llShareQzoneView = null;
  }
}
