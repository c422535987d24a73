/*
 * The withdraw page: four amount buttons, the bound account text and a submit button. initView
 * applies the number font, preselects 20 and disables submit when surplus money is below 10.
 * onViewClicked dispatches by view id, either to selectAmount or to the withdraw request. A
 * successful withdrawal posts the surplus-money update that the parent dialog uses to refresh its
 * balance. An account-change event refreshes the account text.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.onekey.ErrorHandler;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.WithdrawBean;
import com.evtabex.ruiyu.zss.net.NetClient;

import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 提现
 */
public class ZYWithdrawDialogFragment extends ZYBaseFullScreenDialogFragment {
    public LinearLayout llAccount;
    public TextView tvAccount;
    public TextView tvNum0;
    public TextView tvNum1;
    public TextView tvNum2;
    public TextView tvNum3;
    public TextView tvSubmit;
    public Typeface typeface;
    public int amount;
    /**
     * Holds only the latest submit so onDestroyView can cancel it; an earlier in-flight request is
     * overwritten.
     */
    private Subscription withdrawSubscription;
    @Override
    public int getLayoutId() {
        return R.layout.df_withdraw;
    }
    @Override
    public void initView(View view) {
        typeface = Typeface.createFromAsset(requireContext().getAssets(),"WeChatNumber-170206.ttf");
        tvAccount.setTypeface(typeface);
        tvNum1.setTypeface(typeface);
        tvNum0.setTypeface(typeface);
        tvNum2.setTypeface(typeface);
        tvNum3.setTypeface(typeface);
        // The preset must match amount = 20, the same state selectAmount(1) produces.
        tvNum1.setSelected(true); //默认20元被选择
        amount = 20;
        String alipay_account  = MyApplication.instance.getUserInfo().getAlipay_account();
        tvAccount.setText(TextUtils.isEmpty(alipay_account)?"请绑定支付宝账号":alipay_account);
        // Surplus money must be a numeric string, because parseDouble throws otherwise. For
        // example, "9.5" disables submit, while "10" leaves it enabled.
        if (Double.parseDouble(MyApplication.instance.getUserInfo().getSurplus_money())< 10.0f) {
            tvSubmit.setClickable(false);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.zy_bg_login_invalidate));
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so it pairs with the register in onViewCreated, and a recreated
        // view can register again.
        EventBus.getDefault().unregister(this);
        if (withdrawSubscription != null) {
            withdrawSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Maps a button index to an amount, 0→10, 1→20, 2→30, 3→50, and leaves exactly one button
     * selected. Any other index changes nothing.
     */
    private void selectAmount(int selected){
        switch (selected){
            case 0:
                tvNum0.setSelected(true);
                tvNum1.setSelected(false);
                tvNum2.setSelected(false);
                tvNum3.setSelected(false);
                amount = 10;
                break;
            case 1:
                tvNum0.setSelected(false);
                tvNum1.setSelected(true);
                tvNum2.setSelected(false);
                tvNum3.setSelected(false);
                amount = 20;
                break;
            case 2:
                tvNum0.setSelected(false);
                tvNum1.setSelected(false);
                tvNum2.setSelected(true);
                tvNum3.setSelected(false);
                amount = 30;
                break;
            case 3:
                tvNum0.setSelected(false);
                tvNum1.setSelected(false);
                tvNum2.setSelected(false);
                tvNum3.setSelected(true);
                amount = 50;
                break;
        }
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account://提现绑定支付宝账号跳转
                ZYAddAlipayAccountDialogFragment dialogFragment = new ZYAddAlipayAccountDialogFragment();
                dialogFragment.show(getChildFragmentManager(), "ZYAddAlipayAccountDialogfragment");
                break;
            case R.id.tv_num0:
                selectAmount(0);
                break;
            case R.id.tv_num1:
                selectAmount(1);
                break;
            case R.id.tv_num2:
                selectAmount(2);
                break;
            case R.id.tv_num3:
                selectAmount(3);
                break;
            case R.id.tv_submit:
                // Sends the selected amount and the stored account. On success, the surplus check
                // reads the cached user info that this callback does not refresh; the posted event
                // is what prompts the parent to fetch the new balance.
                withdrawSubscription = NetClient.getRequest().withdraw(ZssConfig.TOKEN,new WithdrawBean(amount, MyApplication.instance.getUserInfo().getAlipay_account())).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(model -> {
                    if(model.getCode()==1){
                        showToast("提现成功！");
                        if(Double.parseDouble(MyApplication.instance.getUserInfo().getSurplus_money())< 10.0f){
                            tvSubmit.setClickable(false);
                            tvSubmit.setBackground(getResources().getDrawable(R.drawable.zy_bg_login_invalidate));
                        }
                        EventBus.getDefault().post(new ZssMessageEvent("zy_update_my_surplus_money"));
                    }else{
                        showToast(model.getMsg());
                    }
                },e -> {
                    ErrorHandler.getInstance().handle(e,getActivity());
                });
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        if (!(event instanceof ZssMessageEvent)) {return;}
        ZssMessageEvent zssMessageEvent = (ZssMessageEvent) event;
        // The account text is reread from stored user info, so it reflects whatever the
        // add-account dialog saved before posting this message.
        if ("zy_modify_alipay_account".equals(zssMessageEvent.getMessage())) {
           tvAccount.setText(""+MyApplication.instance.getUserInfo().getAlipay_account());
        }
    }

}
