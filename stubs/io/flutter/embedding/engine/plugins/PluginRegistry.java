package io.flutter.embedding.engine.plugins;

/**
 * Stand-in for the Flutter engine's plugin registry (替身): add attaches the plugin to the engine.
 */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
