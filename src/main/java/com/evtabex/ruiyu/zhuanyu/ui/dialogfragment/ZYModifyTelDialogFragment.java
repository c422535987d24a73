/*
 * A full-screen dialog that changes the account's phone number in two steps: first request a
 * verification code for the new number, then submit the number together with that code. The code
 * button checks the number and calls getVerifyCode, then starts a countdown once the server
 * accepts. The submit path arrives through onViewClicked from the generated binding and calls
 * changeMobile. On success it stores the new username and token and posts "zy_modify_tel" before
 * dismissing. Every request joins one CompositeSubscription that is cleared when the view is
 * destroyed.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.ChangeMobileBean;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import app.util.StringBuilderUtil;

import app.login.onekey.ErrorHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 修改手机号的对话框
 */
public class ZYModifyTelDialogFragment extends ZYBaseFullScreenDialogFragment {
    /**
     * These fields are assigned by ZYModifyTelDialogFragment_ViewBinding. Only tvSubmit is a
     * required lookup there; the others are null if the layout lacks their ids.
     */
    public ZssTitleView ztvTitleView;
    public EditText etTel;
    public EditText etVerifyCode;
    public TextView tvWrongCodeTips;
    public ZssCountDownTextView tvGetCode;
    public TextView tvSubmit;

    public int countDownSeconds = 60;
    /**
     * Holds every network subscription this dialog starts, so onDestroyView can cancel all pending
     * results in one call.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The base Handler() constructor ties the handler to the Looper of the thread that creates it.
     * The fragment passed in is wrapped in a WeakReference.
     */
    public static class FragmentHandler extends Handler {
        public FragmentHandler(ZYModifyTelDialogFragment fragment) {
            WeakReference mFragment = new WeakReference<>(fragment);
        }
    }

    public ZYModifyTelDialogFragment() {
        // For message what == 1, the anonymous handler writes the "发送验证码（n）" label with the
        // current countDownSeconds. For what == 0 it does nothing.
        new FragmentHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:

                        tvGetCode.setText(StringBuilderUtil.of("发送验证码（").append(countDownSeconds).append("）").toString());

                        break;
                }

            }
        };
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.df_modify_tel;
    }

    @Override
    public void initEvent() {
        // The title bar's back action only dismisses the dialog and posts no event.
        ztvTitleView.setBack(v -> {
            dismiss();
        });
    }

    /**
     * Called by the binding's debounced listener. Only R.id.tv_submit is handled, and any other id
     * does nothing.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // length() counts the characters typed, so exactly six are required. For example,
                // "12345" shows the toast and sends no request.
                if (etVerifyCode.length() != 6) {
                    showToast("验证码位数不对！");
                } else {
                    // subscribeOn(newThread) runs the request off the main thread, and
                    // observeOn(mainThread) delivers the result where the views can be touched.
                    subscriptions.add(NetClient.getRequest()
                            .changeMobile(ZssConfig.TOKEN,new
                                    ChangeMobileBean(
                                            etTel.getText().toString()
                                            ,etVerifyCode.getText().toString()
                                    )
                            ).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(model -> {
                                // A code of 1 means success. The returned token replaces
                                // ZssConfig.TOKEN before saveUserInfo, so the stored user and
                                // later requests both use the new token.
                                if (model.getCode()==1){
                                    showToast("修改成功！");
                                    UserInfoModel user = MyApplication.instance.getUserInfo();
                                    user.setUsername(etTel.getText().toString());
                                    ZssConfig.TOKEN = model.getData().getToken();
                                    MyApplication.instance.saveUserInfo(user,ZssConfig.TOKEN);
                                    // Listeners for "zy_modify_tel" learn of the change before the
                                    // dialog closes.
                                    EventBus.getDefault().post(new ZssMessageEvent("zy_modify_tel"));
                                    dismiss();
                                }else {
                                    // Any other code shows the server's message under the form and
                                    // keeps the dialog open, so the user can correct the code and
                                    // resubmit.
                                    tvWrongCodeTips.setVisibility(View.VISIBLE);
                                    tvWrongCodeTips.setText(model.getMsg());
                                }

                            },error -> {
                                // Transport errors are only logged here, and the dialog stays as
                                // it is.
                                ZLog.e(error.toString());
                            }));

                }


                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chained setters set up the countdown widget's labels, its interval unit (seconds)
        // and whether it can be clicked while counting. The click listener set last is what
        // requests a code.
        tvGetCode.setNormalText("获取验证码").setCountDownText("", "后重发")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(() -> {

                })
                .setOnCountDownTickListener(millisUntilFinished -> {

                })
                .setOnCountDownFinishListener(() -> {
                    // Restores the idle label once the countdown ends.
                    tvGetCode.setText("获取验证码");
                }).setOnClickListener(v -> {
            // Only the length is checked: exactly 11 characters are required, with no other format
            // check.
            if (etTel.getText().length()!=11){
                showToast("请输入正确的手机号码！！");
            }else {

                // A number equal to the stored username is refused with a toast and no request is
                // sent.
                if (!MyApplication.instance.getUserInfo().getUsername().equals(etTel.getText().toString())){
                    subscriptions.add(NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(etTel.getText().toString(), 4))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(model -> {
                                if (model.getCode() == 1) {
                                    showToast("发送成功！");
                                    // The countdown starts only after the server confirms the
                                    // send, at 59 in the seconds unit set above. The keyboard then
                                    // opens on the code field.
                                    tvGetCode.startCountDown(59L);
                                    ZssInputMethodUtils.openKeyBoard(requireActivity(),etVerifyCode);
                                } else {
                                    showToast(model.getMsg());
                                }
                            }, err -> {
                                // Failures go to the shared ErrorHandler together with the host
                                // activity.
                                ErrorHandler.getInstance().handleError(err, getActivity());
                            }));
                }else {
                    showToast("该手机号已绑定！");
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes every pending request but keeps the CompositeSubscription usable,
        // so requests can still be added if the view is created again.
        subscriptions.clear();
        super.onDestroyView();
    }
}
