package app.login.onekey;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.evtabex.ruiyu.zss.utils.ZLog;

/**
 * 百川打开淘宝商品页的结果：只记日志
 */
public final class TradeCallback implements AlibcTradeCallback {
    /**
     * Logs a failed trade page open as the prefix followed by the code and message, at error level
     * through ZLog.
     */
    @Override
    public void onFailure(int code, String msg) {
        ZLog.e("AlibcTrade onFailure: " + code + " " + msg);
    }
}
