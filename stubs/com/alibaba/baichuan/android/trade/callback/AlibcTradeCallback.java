package com.alibaba.baichuan.android.trade.callback;

/**
 * Stand-in for the Baichuan trade callback (替身). The stand-in trade never succeeds, so only
 * onFailure is offered.
 */
public interface AlibcTradeCallback {

    void onFailure(int code, String msg);
}
