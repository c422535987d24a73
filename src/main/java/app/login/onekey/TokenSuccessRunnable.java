/*
 * Finishes a one-key login on the UI thread once the auth SDK reports success. It logs the raw
 * JSON, hides the auth page's loading indicator, parses the JSON into a TokenRet and checks the
 * code. For 600000 it sends the token to the server in a OneKeyLoginBean and closes the auth page.
 * LoginSuccessAction receives the server result and ErrorLogAction receives errors.
 */
package app.login.onekey;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.evtabex.ruiyu.zss.model.OneKeyLoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.util.StringBuilderUtil;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.android.schedulers.AndroidSchedulers;

public final class TokenSuccessRunnable implements Runnable {

    public final TokenResultHandler owner;

    public final String tokenJson;

    public TokenSuccessRunnable(TokenResultHandler handler, String json) {
        this.owner = handler;
        this.tokenJson = json;
    }

    @Override
    public final void run() {
        ZLog.e(StringBuilderUtil.newBuilder("onTokenSuccess: ").append(this.tokenJson).toString());
        // 关闭授权页面的loading
        OneKeyLoginHelper.getPhoneNumberAuthHelper().hideLoginLoading();
        TokenRet tokenRet;
        try {
            tokenRet = JSON.parseObject(this.tokenJson, TokenRet.class);
        } catch (Exception e) {
            tokenRet = null;
            e.printStackTrace();
        }
        if (tokenRet != null) {
            // These are three separate ifs, not else-ifs. 600024 and 600001 only log; 600000 is
            // the only code that sends a network request.
            if (Intrinsics.areEqual((Object) "600024", (Object) tokenRet.getCode())) {
                ZLog.d(StringBuilderUtil.newBuilder("终端自检成功: \n").append(this.tokenJson).toString());
            }
            if (Intrinsics.areEqual((Object) "600001", (Object) tokenRet.getCode())) {
                ZLog.d(StringBuilderUtil.newBuilder("唤起授权页成功: \n").append(this.tokenJson).toString());
            }
            if (Intrinsics.areEqual((Object) "600000", (Object) tokenRet.getCode())) {
                TokenResultHandler handler = this.owner;
                String token = tokenRet.getToken();
                // With code 600000, a null token fails here before any request is built.
                Intrinsics.checkExpressionValueIsNotNull(token, "tokenRet.token");
                if (handler == null) {
                    throw null;
                }
                OneKeyLoginBean oneKeyLoginBean = new OneKeyLoginBean(token);

                // subscribeOn runs the request on a new thread, and observeOn delivers the result
                // and any error on the Android main thread.
                NetClient.Companion.getRequest().oneKeyLogin(oneKeyLoginBean)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                        .subscribe(LoginSuccessAction.INSTANCE, ErrorLogAction.INSTANCE);
                // The auth page is closed right after subscribing, without waiting for the server
                // reply.
                OneKeyLoginHelper.getPhoneNumberAuthHelper().quitLoginPage();
                ZLog.d("获取token成功");
            }
        }
    }
}
