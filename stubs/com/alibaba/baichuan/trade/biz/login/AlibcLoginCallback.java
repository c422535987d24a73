package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for the Baichuan login callback (替身). The stand-in login never succeeds, so only
 * onFailure is offered.
 */
public interface AlibcLoginCallback {

    void onFailure(int code, String msg);
}
