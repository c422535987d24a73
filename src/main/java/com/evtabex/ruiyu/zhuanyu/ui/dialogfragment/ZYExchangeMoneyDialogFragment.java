/*
 * Lets the user pick one of four fixed gold amounts and submit an exchange request for that
 * amount. The view binding fills the view fields and sends every click to onViewClicked. initView
 * then applies the number font, preselects the first option and disables submit when the cached
 * gold balance is below 10000. selectedAmount is the state shared between the option clicks and
 * the submit click. The request's subscription is kept so onDestroyView can cancel it, and a
 * successful response posts an event so other screens refresh the gold count.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.ExchangeBean;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 兑换中心
 */
public class ZYExchangeMoneyDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ConstraintLayout    clContainer0;
    public ConstraintLayout    clContainer1;
    public ConstraintLayout    clContainer2;
    public ConstraintLayout    clContainer3;
    public TextView            tvSubmit;
    public TextView            tvRecord;
    public TextView            tvNum0;
    public TextView            tvNum1;
    public TextView            tvNum2;
    public TextView            tvNum3;
    public Typeface  typeface;
    /**
     * Gold amount sent with the next submit: 10000 from initView, or 10000, 100000, 200000 or
     * 300000 from the option clicks.
     */
    public int selectedAmount;
    /**
     * Each submit overwrites this, so onDestroyView unsubscribes the latest request.
     */
    private Subscription exchangeSubscription;

    @Override
    public void initView(View view) {
        //微信字体
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        // One typeface object is loaded once from assets and shared by all four amount labels.
        tvNum1.setTypeface(typeface);
        tvNum0.setTypeface(typeface);
        tvNum2.setTypeface(typeface);
        tvNum3.setTypeface(typeface);
        // Kept in step with selectedAmount below: the first option starts selected with 10000, so
        // a submit with no option click sends 10000.
        clContainer0.setSelected(true);
        selectedAmount = 10000;
        // The threshold equals the cheapest option, so below it no option can be paid for. For
        // example, 9999 gold greys out submit and 10000 keeps it active. The balance is read from
        // the cached user info, not fetched here.
        if (MyApplication.instance.getUserInfo().getGold_num() < 10000) {
            tvSubmit.setClickable(false);
            tvSubmit.setBackground(getResources().getDrawable(R.drawable.zy_bg_login_invalidate));
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.df_exchange_money;
    }


    /**
     * Each option case selects its own container and clears the other three, so exactly one stays
     * selected, then records its amount. For example, tapping cl_container2 leaves only that
     * container selected and sets selectedAmount to 200000.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_container0:
                clContainer0.setSelected(true);
                clContainer1.setSelected(false);
                clContainer2.setSelected(false);
                clContainer3.setSelected(false);
                selectedAmount = 10000;
                break;
            case R.id.cl_container1:
                clContainer0.setSelected(false);
                clContainer1.setSelected(true);
                clContainer2.setSelected(false);
                clContainer3.setSelected(false);
                selectedAmount = 100000;
                break;
            case R.id.cl_container2:
                clContainer0.setSelected(false);
                clContainer1.setSelected(false);
                clContainer2.setSelected(true);
                clContainer3.setSelected(false);
                selectedAmount = 200000;
                break;
            case R.id.cl_container3:
                clContainer0.setSelected(false);
                clContainer1.setSelected(false);
                clContainer2.setSelected(false);
                clContainer3.setSelected(true);
                selectedAmount = 300000;
                break;
            // Sends selectedAmount with the stored token. The call runs on a new thread and the
            // result is delivered on the main thread, so the toasts and view changes in the
            // callbacks run on the UI thread.
            case R.id.tv_submit:
                // 提交兑换申请api
                exchangeSubscription = NetClient.getRequest().exchangeMoney(ZssConfig.TOKEN, new ExchangeBean(selectedAmount))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(
                                new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        HttpResponseModel model = (HttpResponseModel) o;
                                        // Only code 1 counts as success; any other code shows the
                                        // message from the response.
                                        if (model.getCode() == 1) {
                                            showToast("兑换成功！");
                                            //判断我的金币还够不够兑换
                                            if (MyApplication.instance.getUserInfo().getGold_num() < 10000) {
                                                tvSubmit.setClickable(false);
                                                tvSubmit.setBackground(getResources().getDrawable(R.drawable.zy_bg_login_invalidate));
                                            }
                                            //通知更新我的金币
                                            EventBus.getDefault().post(new ZssMessageEvent("zy_update_my_gold"));
                                        } else {
                                            showToast(model.getMsg());
                                        }
                                    }
                                }, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        // Failures of the request arrive here as a Throwable and
                                        // are passed to the shared error handler together with the
                                        // host activity.
                                        Throwable throwable = (Throwable) o;
                                        ErrorHandler.getInstance().handleError(throwable, getActivity());
                                    }
                                }
                        );
                break;
            case R.id.tv_record:
                // Shows the record dialog through the child fragment manager, so it is owned by
                // this dialog; 2 is passed as its mode.
                DialogHelper.showRecordDialog(getChildFragmentManager(), 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // This is null until the first submit. Unsubscribing keeps a late response from reaching
        // callbacks that touch views being destroyed.
        if (exchangeSubscription != null) {
            exchangeSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
