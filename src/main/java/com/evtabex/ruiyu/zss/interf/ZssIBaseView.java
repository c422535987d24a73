/*
 * Declares two setup hooks, one for views and one for events, for implementers to fill in.
 */
package com.evtabex.ruiyu.zss.interf;

public interface ZssIBaseView {

    void initView();

    void initEvent();

}
