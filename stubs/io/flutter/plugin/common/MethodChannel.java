package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Flutter method channel (替身, 没有 Dart 端).
 * The handler is registered on the messenger under the channel name. There are no Dart pages:
 * a call towards Dart is answered, on the main thread, with its own arguments (the Dart side echoes
 * them), so the caller's reply path runs.
 */
public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.success(arguments));
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
