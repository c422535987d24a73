/*
 * Starts MainActivity with a LOGIN_TYPE extra of 100 and closes itself at once, so it never shows
 * a screen of its own.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.content.Intent;

import com.evtabex.ruiyu.zhuanyu.MainActivity;

/**
 * 空白页：携带登录类型打开主页面后立即关闭
 */
public final class ZYThirdPartyLoginBlankActivity extends ZssBaseActivity {
  @Override
  public void initView() {
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("LOGIN_TYPE", 100);
    startActivity(intent);
    finish();
  }
}
