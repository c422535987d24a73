/*
 * Splash screen that waits out a three-second countdown, then opens MainActivity when a stored
 * token exists or the phone login screen otherwise, and finishes itself in both cases.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

/**
 * Next : 项目启动页
 * description:项目启动页
 */

public class ZYAppStartActivity extends ZssBaseActivity {

    /**
     * 跳转的控件
     */
    public ZssCountDownTextView zssCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstart);
        /**
         * 绑定控件
         */
        ButterKnife.bind(this);
        /**
         * 开始倒计时 3秒
         */
        zssCountView.startCountDown(3L);
        /**
         * 倒计时结束 执行
         */
        zssCountView.setOnCountDownFinishListener(() -> {
            navigateNext();
        });
    }

    /**
     * Any non-empty token counts as logged in, and it is copied into the shared ZssConfig.TOKEN
     * before MainActivity starts so that screen can read it. A null or empty token leads to login.
     */
    public final void navigateNext() {
        String token = getToken2();
        if (!TextUtils.isEmpty(token)) {
            ZssConfig.TOKEN = token;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, ZYTelLoginActivity.class));
            finish();
        }
    }
}
