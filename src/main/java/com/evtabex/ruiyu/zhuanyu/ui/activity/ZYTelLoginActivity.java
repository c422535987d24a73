/*
 * Phone login screen offering an SMS code, WeChat and QQ login, a skip button and links to the
 * user agreement and privacy policy. initView binds the views, registers for EventBus and sets
 * needAgreement from a stored first-open flag. afterPostCreate and the click handler read that
 * flag, and each login path is blocked until an "action_agreed_agreement" event sets hasAgreed. A
 * successful phone login is passed to MyApplication.handleLogin, and "zy_login" or
 * "ACTION_UPDATE_WELFARE" events close the screen. LoginHandler and the static backPressedOnce
 * flag make the user press back twice to exit.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.login.onekey.ErrorHandler;
import com.shared.core.common.helper.QqLoginListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.widget.popup.agreement.AgreementDialogHelper;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Next : 项目登陆页
 * description:项目登陆页
 */
public class ZYTelLoginActivity extends ZssBaseActivity {
    /**
     * 跳过
     */
    public ImageView ivSkip;
    /**
     * 电话号码输入框
     */
    public EditText etTel;
    /**
     * 电话号码取消按钮
     */
    public ImageView ivCancel;
    /**
     * 验证码输入框
     */
    public EditText etVerifyCode;
    /**
     * 获取验证码
     */
    public ZssCountDownTextView tvGetCode;
    /**
     * 验证码错误提示
     */
    public TextView tvWrongCodeTips;
    /**
     * 登录按手机号
     */
    public TextView tvLogin;
    /**
     * 微信登陆
     */
    public ImageView ivWechatLogin;
    /**
     * qq 登陆
     */
    public ImageView ivQqLogin;
    /**
     * 用户协议
     */
    public TextView tvUserAgreement;
    /**
     * 隐私政策
     */
    public TextView tvPrivacyPolicy;
    /**
     * Keeps only a weak reference to the activity and carries the delayed message that sets
     * backPressedOnce back to true.
     */
    public final LoginHandler handler = new LoginHandler(this);
    /**
     * Stays true until the first-open key is found already stored or the agreement event arrives.
     * While it is true and hasAgreed is false, every login action shows the agreement dialog
     * instead.
     */
    public boolean needAgreement = true;
    public boolean hasAgreed = false;
    /**
     * Kept so onDestroy can unsubscribe a phone login request that is still in flight.
     */
    private Subscription loginSubscription;
    public QqLoginListener qqAuthHelper;
    /**
     * Static, so it is shared by all instances and outlives the activity; true means the next back
     * press only shows the warning.
     */
    public static boolean backPressedOnce = true;

    @Override
    public void initView() {
        qqAuthHelper = new QqLoginListener(this);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On a fresh install the key is absent, so this returns null, "false" is stored and
        // needAgreement stays true. On later launches the key exists and the agreement is not
        // required.
        String isFirstOpen = MyApplication.instance.getConfigValue("app.is_first_open");
        if (isFirstOpen == null) {
            MyApplication.instance.setConfigValue("app.is_first_open", "false");
        } else {
            needAgreement = false;
            // Also clears the global ZssConfig.IS_FIRST_TIME_OPEN once the app is known to have
            // been opened before.
            if (ZssConfig.IS_FIRST_TIME_OPEN) {
                ZssConfig.IS_FIRST_TIME_OPEN = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and posts message 3 with a 3000 ms delay. A second press
        // within those 3 seconds calls finishAll; after the delay the handler sets the flag back
        // to true.
        if (backPressedOnce) {
            backPressedOnce = false;
            showToast("再次点击退出");
            handler.sendEmptyMessageDelayed(3, 3000);
        } else {
            MyApplication.instance.finishAll();
        }
    }


    /**************************************行为******************************************/
    public void onViewClicked(View view) {
        // Hides the keyboard on every click before dispatching on the view id.
        ZssInputMethodUtils.hideSoftKeyboard(this);
        Intent intent;
        switch (view.getId()) {
            /**
             * 跳过
             */
            case com.evtabex.ruiyu.zhuanyu.R.id.iv_skip:
                // Skip opens MainActivity with no login and no agreement check.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            /**
             * 清除电话号码输入框
             */
            case R.id.iv_cancel:
                etTel.setText("");
                break;
            case com.evtabex.ruiyu.zhuanyu.R.id.tv_login:
                // Checks run in this order: an 11-character number, a 6-character code, then the
                // agreement. The first failure shows its message and returns without a request.
                // Only the lengths are checked.
                if (etTel.getText().length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (etVerifyCode.getText().length() != 6) {
                    showToast("验证码位数不对！");
                    return;
                }
                if (needAgreement && !hasAgreed) {
                    AgreementDialogHelper.show(getSupportFragmentManager());
                    return;
                }
                String tel = etTel.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();
                // The request runs on a new thread and its result is delivered on the main thread.
                // Code 1 means success, and the token goes to handleLogin; any other code shows
                // the server message under the code field. Errors go to ErrorHandler.
                loginSubscription = NetClient.getRequest().login(new LoginBean(tel, verifyCode))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(model -> {
                            if (model.getCode() == 1) {
                                MyApplication.instance.handleLogin(this, model.getData().getToken());
                            } else {
                                tvWrongCodeTips.setVisibility(View.VISIBLE);
                                tvWrongCodeTips.setText(model.getMsg());
                            }
                        }, e -> ErrorHandler.getInstance().handleError(e, this));
                break;
            case com.evtabex.ruiyu.zhuanyu.R.id.iv_wechat_login:
                if (needAgreement && !hasAgreed) {
                    AgreementDialogHelper.show(getSupportFragmentManager());
                    return;
                }
                Tencent tencentSdk = MyApplication.instance.tencentSdk;
                // Checks that the WeChat package is installed before sending an auth request.
                boolean isInstalled = ZssDeviceHelper.checkAppInstalled(this, "com.tencent.mm");
                if (isInstalled) {
                    // The request carries scope snsapi_userinfo and state type_login; this method
                    // reads no result from it.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "type_login";
                    MyApplication.instance.wxApi.sendReq(req);
                } else {
                    Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.evtabex.ruiyu.zhuanyu.R.id.iv_qq_login:
                if (needAgreement && !hasAgreed) {
                    AgreementDialogHelper.show(getSupportFragmentManager());
                    return;
                }
                QqLoginListener helper = qqAuthHelper;
                Tencent tencent = MyApplication.instance.tencentSdk;
                // If QQ is installed, startQqAuth tags the shared listener with "type_login" and
                // starts the SDK login. The result comes back through onActivityResult below.
                boolean installed = tencent.isQQInstalled(MyApplication.instance);
                if (installed) {
                    ZLog.e("ZYTelLoginActivity");
                    startQqAuth(tencent, helper, "type_login");
                    if (((Object) this) instanceof MainActivity) {
                        ZLog.e("MainActivity");
                        ((MainActivity) (Object) this).loginWithQq(tencent, helper);
                    }
                } else {
                    Toast.makeText(this, "您还未安装QQ", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.evtabex.ruiyu.zhuanyu.R.id.tv_user_agreement:
                // Both document links open ZssWebViewActivity with a local asset page and type 11.
                intent = new Intent(this, ZssWebViewActivity.class);
                intent.putExtra("URL", "file:///android_asset/userAgreement.html");
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            case com.evtabex.ruiyu.zhuanyu.R.id.tv_privacy_policy:
                intent = new Intent(this, ZssWebViewActivity.class);
                intent.putExtra("URL", "file:///android_asset/personalPolicy.html");
                intent.putExtra("type", 11);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterPostCreate() {
        // Shows the dialog at start to first-launch users who have not yet agreed.
        if (needAgreement && !hasAgreed) {
            AgreementDialogHelper.show(getSupportFragmentManager());
        }
        // The code button shows its normal text, shows formatted seconds with the resend suffix
        // while counting, ignores taps during the countdown and restores its label when the
        // countdown ends.
        tvGetCode.setNormalText("获取验证码").setCountDownText("", "后重发")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(() -> {

                }).setOnCountDownTickListener(integer -> {

        }).setOnCountDownFinishListener(() -> tvGetCode.setText("获取验证码"))
                .setOnClickListener((view) -> {
                    // A code is requested only for an 11-character number. On code 1 a 59-second
                    // countdown starts and the keyboard opens on the code field; otherwise the
                    // server message is shown as a toast.
                    if (etTel.getText().length() != 11) {
                        showToast("请输入正确的手机号码！！");
                    } else {
                        GetVerifyCodeBean model = new GetVerifyCodeBean(etTel.getText().toString(), 1);
                        NetClient.getRequest()
                                .getVerifyCode(model)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(verifyCodeModel -> {
                                    if (verifyCodeModel.getCode() == 1) {
                                        showToast("发送成功！");
                                        tvGetCode.startCountDown(59L);
                                        ZssInputMethodUtils.openKeyBoard(this, etVerifyCode);
                                    } else {
                                        showToast(verifyCodeModel.getMsg());
                                    }
                                }, e -> ErrorHandler.getInstance().handleError(e, this));
                    }
                });
        // Login starts disabled with the invalid background, and the watcher below turns it on
        // once the code has at least 6 characters. For example, typing the sixth digit makes it
        // clickable with the normal background, and deleting one disables it again. The click
        // handler still requires exactly 6.
        tvLogin.setClickable(false);
        tvLogin.setBackground(getResources().getDrawable(com.evtabex.ruiyu.zhuanyu.R.drawable.zy_bg_login_invalidate));
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < 6) {
                    tvLogin.setClickable(false);
                    tvLogin.setBackground(getResources().getDrawable(com.evtabex.ruiyu.zhuanyu.R.drawable.zy_bg_login_invalidate));
                } else {
                    tvLogin.setClickable(true);
                    tvLogin.setBackground(getResources().getDrawable(com.evtabex.ruiyu.zhuanyu.R.drawable.zss_r20_bg));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.evtabex.ruiyu.zhuanyu.R.layout.activity_tel_login;
    }

    /**
     * 接收eventbus事件
     *
     * @param obj 事件内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object obj) {
        if (obj instanceof ZssMessageEvent) {
            String message = ((ZssMessageEvent) obj).getMessage();
            switch (message) {
                /**
                 * 关闭当前活动
                 */
                case "zy_login":
                // Both messages close this screen.
                case "ACTION_UPDATE_WELFARE":
                    finish();
                    break;
                // Accepting in the agreement dialog clears the gate for every login action on this
                // instance.
                case "action_agreed_agreement":
                    needAgreement = false;
                    hasAgreed = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getTopLayoutMarginHeight() {
        return com.evtabex.ruiyu.zhuanyu.R.id.iv_skip;
    }

    /**
     * QQ登陆接口回调接口
     *
     * @param requestCode   请求参数
     * @param resultCode    结果参数
     * @param result  回调参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // QQ 登录的请求码
        if (requestCode == 11101) {
            // Only the QQ request code is handled here. A non-null result is passed to the SDK
            // with qqAuthHelper as the listener, and a null result is only logged. super runs for
            // every code.
            if (result != null) {
                ZLog.e(result.toString());
                Tencent.onActivityResultData(requestCode, resultCode, result, qqAuthHelper);
            } else {
                ZLog.e("登录失败！");
            }
            ZLog.d("ZYTelLoginActivity onActivityResult:" + requestCode + " - " + resultCode);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onDestroy() {
        finish();
        // Unsubscribing stops a pending login callback from touching the views of this destroyed
        // activity.
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
        // Guarded by isRegistered, in the same way as the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * QQ登录按钮
     * @param tencentSdk
     * @param helper
     * @param state
     */
    public void startQqAuth(Tencent tencentSdk, QqLoginListener helper, String state) {
        // The state is stored on the shared listener, then the SDK login starts with scope "all",
        // and that listener receives the result.
        helper.state = state;
        tencentSdk.login(this, "all", helper);
    }

    /**
     * 延时重置“再次点击退出”的标记
     */
    public static class LoginHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a finished activity in
         * memory.
         */
        public final WeakReference<ZYTelLoginActivity> activityRef;

        public LoginHandler(ZYTelLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZYTelLoginActivity activity = activityRef.get();
            // If the activity has been collected, the message is dropped and backPressedOnce stays
            // false.
            if (activity == null) {
                return;
            }
            // Message 3 is the one posted by onBackPressed; handling it turns the warn-first
            // behaviour back on.
            if (msg.what == 3) {
                backPressedOnce = true;
            }
        }
    }
}
