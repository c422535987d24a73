/*
 * The error callback for the money-log request: it forwards the throwable and the fragment's host
 * activity to ErrorHandler.
 */
package com.main.app.base.ui.callback;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYExchangeRecordDialogFragment;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * 提现/兑换明细请求失败：交给统一的错误处理
 */
public final class MoneyLogErrorAction implements Action1<Throwable> {
    private final ZYExchangeRecordDialogFragment fragment;

    public MoneyLogErrorAction(ZYExchangeRecordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        // getActivity is read when the error arrives, so it is whatever activity the fragment is
        // attached to then, which is null if it has been detached.
        ErrorHandler.getInstance().handleError(throwable, fragment.getActivity());
    }
}
