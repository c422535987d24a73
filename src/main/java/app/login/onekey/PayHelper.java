package app.login.onekey;

import io.flutter.plugin.common.MethodChannel;

/**
 * 等待支付宝结果的 Flutter 调用：payWithAlipay 存入，支付结束后由 PayTask2 回复并清空
 */
public final class PayHelper {
    public static MethodChannel.Result pendingResult;

    private PayHelper() {
    }
}
