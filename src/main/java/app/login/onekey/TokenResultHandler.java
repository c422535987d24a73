/*
 * Receives the final results of the one-key login token request. On failure it parses the JSON
 * into a TokenRet, and one specific code sends the user to the phone-number login screen. On
 * success it hands the JSON to a TokenSuccessRunnable on the current activity's UI thread, which
 * finishes the login.
 */
package app.login.onekey;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.TelLoginActivity;
import com.evtabex.ruiyu.zss.utils.ZLog;
import kotlin.jvm.internal.Intrinsics;

/**
 * 获取TOKEN回调
 */
public final class TokenResultHandler implements TokenResultListener {

    @Override
    public void onTokenFailed(String json) {
        ZLog.e(json);
        try {
            TokenRet tokenRet = JSON.parseObject(json, TokenRet.class);
            Intrinsics.checkExpressionValueIsNotNull(tokenRet, "tokenRet");
            String code = tokenRet.getCode();
            // Only code 700001 redirects: the current activity starts TelLoginActivity and then
            // finishes itself. Any other code stops after the raw JSON has been logged.
            if (code != null && code.equals("700001")) {
                Activity currentAct = ZYApplication.getCurrentActivity();
                currentAct.startActivity(new Intent(currentAct, TelLoginActivity.class));
                currentAct.finish();
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the redirect are caught here and only printed and
            // logged.
            e.printStackTrace();
            ZLog.e(String.valueOf(e.toString()));
        }
    }

    @Override
    public void onTokenSuccess(String tokenJson) {
        ZYApplication.getCurrentActivity().runOnUiThread(new TokenSuccessRunnable(this, tokenJson));
        ZLog.d(tokenJson);
    }
}
