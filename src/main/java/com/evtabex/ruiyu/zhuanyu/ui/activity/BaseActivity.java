/*
 * Maps the parent's hooks onto overridable methods: afterPostCreate runs onAfterPostCreate, and
 * getTopLayoutMarginHeight returns the view id from getTopLayoutMargin. It also opens
 * QuickLoginActivity and offers three id lookups that each call findViewById directly, without
 * caching.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

/**
 * 商城版页面基类：沿用 ZssBaseActivity 的创建流程（布局、沉浸式状态栏、initView、initEvent），
 * 并提供快捷登录入口与按 id 取视图
 */
@SuppressLint("Registered")
public class BaseActivity extends ZssBaseActivity {

    /** 布局创建完成之后调用 */
    public void onAfterPostCreate() {
    }

    /** 需要留出状态栏高度（顶部外边距）的视图 id，0 表示没有 */
    public int getTopLayoutMargin() {
        // By default no view gets the status-bar margin.
        return 0;
    }

    @Override
    public void afterPostCreate() {
        onAfterPostCreate();
    }

    @Override
    public int getTopLayoutMarginHeight() {
        return getTopLayoutMargin();
    }

    public void openQuickLogin() {
        startActivity(new Intent(this, QuickLoginActivity.class));
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    public View findViewCached(int id) {
        return findViewById(id);
    }

    public View getCachedView(int id) {
        return findViewById(id);
    }
}
