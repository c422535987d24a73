/*
 * Requests the login token as soon as the inherited onCreate has set up the page, so the request
 * starts when the screen opens.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.os.Bundle;

import app.login.onekey.OneKeyLoginHelper;

/**
 * 快捷登录页：商城版以此名打开一键登录页。打开即向号码认证 SDK 取登录 token，
 * 结果交给 OneKeyLoginHelper 的 TokenResultHandler（成功则登录并关闭本页，用户选其他方式则转手机号登录）
 */
public class QuickLoginActivity extends ZYQuickLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginHelper.getPhoneNumberAuthHelper().getLoginToken(this, 5000);
    }
}
