package com.evtabex.ruiyu.zhuanyu.ui.activity;

/**
 * 快捷登录页：商城版以此名打开一键登录页
 */
public class QuickLoginActivity extends ZYQuickLoginActivity {
}
