package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter host/Dart messenger (替身, 没有 Dart 端).
 * Simplified: a MethodChannel registers its handler here under the channel name, so the owner of
 * the messenger (e.g. a test) can look the handler up and call it as Dart would.
 */
public interface BinaryMessenger {

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
