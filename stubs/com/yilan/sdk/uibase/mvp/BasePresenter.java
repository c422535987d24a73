package com.yilan.sdk.uibase.mvp;

/**
 * Stand-in for the YiLan MVP presenter base (替身).
 */
public interface BasePresenter {

    void onCreate();
}
