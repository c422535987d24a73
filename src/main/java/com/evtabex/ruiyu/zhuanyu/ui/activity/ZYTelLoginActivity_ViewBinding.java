/*
 * Binds the phone-number login screen's views to fields of a ZYTelLoginActivity and sends clicks
 * on eight of them to its onViewClicked. The constructor looks up each view in source by id and
 * casts it into the matching target field. For clickable views it also keeps the view in a field
 * of its own and attaches a debouncing listener. unbind may run only once: it clears the target's
 * fields, then uses the kept views to detach the listeners.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

/**
 * 手机号登录
 */
public class ZYTelLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind reads null here as "already unbound".
   */
  public ZYTelLoginActivity target;

  /**
   * These are kept apart from the target's fields because unbind nulls those fields first and
   * still needs these views to remove their click listeners.
   */
  public View getCodeView;
  public View loginView;
  public View userAgreementView;
  public View privacyPolicyView;
  public View cancelView;
  public View skipView;
  public View qqLoginView;
  public View wechatLoginView;

  /**
   * Every lookup is required. A layout lacking any of these ids, or holding a view of another
   * type, fails here with the quoted description in the message rather than leaving a null field
   * for later.
   */
  public ZYTelLoginActivity_ViewBinding(final ZYTelLoginActivity target, View source) {
    this.target = target;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvWrongCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_wrong_code_tips, "field 'tvWrongCodeTips'", TextView.class);
    // One View variable is reused for each clickable view. It is cast into the target field,
    // stored for unbinding, then given its listener, all before the next lookup overwrites it.
    View view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", ZssCountDownTextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same handler, so onViewClicked has to branch on the clicked
        // view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from the R class of the zss package, not this module's R.
    view = Utils.findRequiredView(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skip, "field 'ivSkip' and method 'onViewClicked'");
    target.ivSkip = Utils.castView(view, R.id.iv_skip, "field 'ivSkip'", ImageView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'ivWechatLogin' and method 'onViewClicked'");
    target.ivWechatLogin = Utils.castView(view, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onViewClicked'");
    target.ivQqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZYTelLoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etVerifyCode = null;
    target.tvWrongCodeTips = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.ivCancel = null;
    target.ivSkip = null;
    target.ivWechatLogin = null;
    target.ivQqLogin = null;

    // Detaching the listeners drops the anonymous classes that each captured target in the
    // constructor.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
