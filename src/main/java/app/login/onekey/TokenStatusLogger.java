/*
 * Runnable that runs on the UI thread for the pre-login listener. It parses a token result JSON
 * into TokenRet and logs it with a label chosen by its code. It only logs and starts no login or
 * request.
 */
package app.login.onekey;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.util.StringBuilderUtil;

public final class TokenStatusLogger implements Runnable {

    public final String tokenJson;

    public TokenStatusLogger(String tokenJson) {
        this.tokenJson = tokenJson;
    }

    @Override
    public final void run() {
        ZLog.e(StringBuilderUtil.newBuilder("onTokenSuccess: ").append(this.tokenJson).toString());
        TokenRet tokenRet;

        // Malformed JSON leaves tokenRet null, so only the first log line is written.
        try {
            tokenRet = JSON.parseObject(this.tokenJson, TokenRet.class);
        } catch (Exception e) {
            tokenRet = null;
            e.printStackTrace();
        }
        if (tokenRet != null) {
            String code = tokenRet.getCode();
            if (code != null) {
                // Three codes get a labelled log line: 600000 for token pre-fetched, 600001 for
                // auth page shown, and 600024 for terminal self-check passed. A null code or any
                // other code is ignored.
                switch (code) {
                    case "600000":
                        ZLog.d(new StringBuilder().append("预获取token成功: \n").append(this.tokenJson).toString());
                        break;
                    case "600001":
                        ZLog.d(new StringBuilder().append("唤起授权页成功: \n").append(this.tokenJson).toString());
                        break;
                    case "600024":
                        ZLog.d(new StringBuilder().append("终端自检成功: \n").append(this.tokenJson).toString());
                        break;
                }
            }
        }
    }
}
