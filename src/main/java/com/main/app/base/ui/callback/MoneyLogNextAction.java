/*
 * The success callback for one page of the money-log request. Code 1 means success: the fragment
 * gets the no-more flag and then the page's rows. Any other code shows the server message as a
 * toast.
 */
package com.main.app.base.ui.callback;

import android.text.TextUtils;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYExchangeRecordDialogFragment;
import com.evtabex.ruiyu.zss.model.CheckMoneyLogModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;

import rx.functions.Action1;

/**
 * 提现/兑换明细的一页：没有下一页时记为 noMore，再按刷新或加载更多填入列表；失败时提示服务端的信息
 */
public final class MoneyLogNextAction implements Action1<HttpResponseModel<CheckMoneyLogModel>> {
    private final ZYExchangeRecordDialogFragment fragment;

    public MoneyLogNextAction(ZYExchangeRecordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(HttpResponseModel<CheckMoneyLogModel> model) {
        if (model.getCode() == 1) {
            // A null or empty next value means this is the last page; for example, next "" sets
            // noMore to true.
            ZYExchangeRecordDialogFragment.setNoMore(fragment, TextUtils.isEmpty(model.getData().getNext()));
            ZYExchangeRecordDialogFragment.deliverData(fragment, model.getData().getResults());
        } else {
            fragment.showToast(model.getMsg());
        }
    }
}
