/*
 * One-tap login screen that only sets its layout on top of ZssBaseActivity.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.os.Bundle;

import com.evtabex.ruiyu.zhuanyu.R;

/**
 * Next : 一键登陆
 * description:一键登陆
 */
public class ZYQuickLoginActivity extends ZssBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
    }
}
