package io.flutter.embedding.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for the Flutter engine (替身, 没有 Dart 虚拟机). It holds the plugins added to it,
 * attaching each with a binding whose messenger keeps the method-call handlers by channel name,
 * and delivers a method call that the Dart side would send (deliver) to the handler of its channel
 * on the main thread. Calls from Android towards Dart reach nobody (see MethodChannel).
 */
public class FlutterEngine {
    private final Context context;
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final BinaryMessenger messenger = handlers::put;
    private final PluginRegistry plugins = this::attach;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }

    private void attach(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger));
    }

    /** A method call from the Dart side: answered by the handler of the channel, or notImplemented. */
    public void deliver(String channel, MethodCall call, MethodChannel.Result result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                handler.onMethodCall(call, result);
            }
        });
    }
}
