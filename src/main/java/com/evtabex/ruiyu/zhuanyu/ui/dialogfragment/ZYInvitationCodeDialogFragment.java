/*
 * Validates a six-character invitation code and submits it with ZssConfig.TOKEN over the network.
 * A response with code 1 opens ZYInvitationResultDialogFragment as a child dialog; any other code
 * shows the server message. The fragment registers on the default EventBus in initView. It
 * dismisses itself when the result dialog posts "action_hide_mission_input_invitation_code".
 * onDestroy cancels the pending request and unregisters. The view fields and the submit click
 * routing are set up by ZYInvitationCodeDialogFragment_ViewBinding.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.SubmitInvitationCodeBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import app.login.onekey.ErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 填写邀请码界面
 */
public class ZYInvitationCodeDialogFragment extends ZYBaseFullScreenDialogFragment {
    /**
     * Assigned by the view binding once the layout is inflated, and set back to null by its
     * unbind.
     */
    public ZssTitleView ztvTitleView;
    public EditText etInvitationCode;
    public Button btnInvitationCodeSubmit;
    /**
     * Only the most recent submission is referenced here, so onDestroy can cancel it.
     */
    private Subscription submitSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.df_invitation_code;
    }

    @Override
    public void initView(View view) {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_invitation_code_submit) {
            // Counts the characters in the field. For example, "12345" gives 5, so only the toast
            // is shown and no request is sent.
            int length = etInvitationCode.getText().length();
            //邀请码判断
            if (length != 6) {
                showToast("验证码位数不对！");
            } else {
                String code = etInvitationCode.getText().toString();
                // The request runs on a new thread and the result is observed on the main thread,
                // so the callback can show toasts and dialogs.
                submitSubscription = NetClient.getRequest().submitInvitationCode(ZssConfig.TOKEN, new SubmitInvitationCodeBean(code))
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(responseModel -> {
                            // Code 1 means success. Any other code leaves this dialog open and
                            // shows the server's message.
                            if (responseModel.getCode() == 1) {
                                // Using the child fragment manager ties the result dialog to this
                                // fragment rather than to the activity.
                                FragmentManager fragmentManager = getChildFragmentManager();
                                ZYInvitationResultDialogFragment dialogFragment = new ZYInvitationResultDialogFragment();
                                dialogFragment.show(fragmentManager, "ZYInvitationResultDialogFragment");

                            } else {
                                showToast(responseModel.getMsg());
                                // The int code is joined to the message as a string, so code 0
                                // with message "x" logs "0x".
                                ZLog.e(responseModel.getCode() + responseModel.getMsg());
                            }

                        }, throwable -> ErrorHandler.getInstance().handleError(throwable, getActivity()));
            }
        }
    }


    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> dismiss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the response callback from touching a fragment that is already
        // destroyed.
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subscribing to Object means every posted event arrives here on the main thread, so the
     * handler filters by type itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        if (event instanceof ZssMessageEvent) {
            ZssMessageEvent message = (ZssMessageEvent) event;
            // The result dialog posts this message when it closes, so a successful submission ends
            // with both dialogs dismissed.
            if (message.getMessage().equals("action_hide_mission_input_invitation_code")) {
                dismiss();
            }
        }

    }
}
