/*
 * Each instance runs one Alipay payment and answers the Flutter call waiting in
 * PayHelper.pendingResult.
 */
package app.login.onekey;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * 在后台线程调起支付宝支付 orderString，把支付宝返回的结果（resultStatus、result、memo）在主线程回复给 Flutter
 */
public final class PayTask2 implements Runnable {
    public final String orderString;

    public PayTask2(String orderString) {
        this.orderString = orderString;
    }

    @Override
    public void run() {
        // payV2 blocks until the Alipay flow ends, so this Runnable has to run off the main
        // thread.
        Map<String, String> result = new PayTask(ZYApplication.getTopActivity()).payV2(orderString, true);
        new Handler(Looper.getMainLooper()).post(() -> {
            // pendingResult is read and cleared together on the main thread, so a stored Result is
            // answered once. With nothing pending, the result is dropped.
            MethodChannel.Result pending = PayHelper.pendingResult;
            PayHelper.pendingResult = null;
            if (pending != null) {
                pending.success(result);
            }
        });
    }
}
