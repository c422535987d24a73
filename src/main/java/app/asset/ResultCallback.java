/*
 * Adapts a Dart method-channel reply to a one-argument callback. success passes the reply's string
 * form, while error and notImplemented only log and never call the callback.
 */
package app.asset;

import com.evtabex.ruiyu.zss.utils.ZLog;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements MethodChannel.Result {
    public final Function1 callback;

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        String message = "" + errorCode + ": " + errorMessage + ", " + errorDetails;
        ZLog.e(message);
    }

    @Override
    public void success(Object res) {
        ZLog.d(String.valueOf(res));
        // A null reply arrives at the callback as the string "null".
        callback.invoke(String.valueOf(res));
    }

    @Override
    public void notImplemented() {
        ZLog.e("Not yet implemented");
    }

    public ResultCallback(Function1 callback) {
        this.callback = callback;
    }
}
