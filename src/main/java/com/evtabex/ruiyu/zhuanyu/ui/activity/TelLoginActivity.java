package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.view.View;

/**
 * 手机号登录页。就是 ZYTelLoginActivity 这一页（同一布局 activity_tel_login、同一流程），
 * 商城版的回调（SendCodeCallback 等）按 id 取视图，这里补上 getCachedView
 */
public class TelLoginActivity extends ZYTelLoginActivity {

    public View getCachedView(int id) {
        return findViewById(id);
    }
}
