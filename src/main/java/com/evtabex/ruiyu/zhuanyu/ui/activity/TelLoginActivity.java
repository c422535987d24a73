package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.view.View;

/**
 * 手机号登录页。就是 ZYTelLoginActivity 这一页（同一布局 activity_tel_login、同一流程），
 * 商城版的回调（SendCodeCallback 等）按 id 取视图，这里补上 getCachedView
 */
public class TelLoginActivity extends ZYTelLoginActivity {

    /** 应用内打开的登录页：返回回到下面的页面，不像启动时的登录页那样再按一次退出应用 */
    @Override
    public void onBackPressed() {
        finish();
    }

    public View getCachedView(int id) {
        return findViewById(id);
    }
}
