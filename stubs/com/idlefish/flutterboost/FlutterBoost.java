package com.idlefish.flutterboost;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the FlutterBoost entry com.idlefish.flutterboost.FlutterBoost (替身, 没有 Flutter
 * 引擎). platform() opens pages as plain BoostFlutterActivity screens; init(context) makes the
 * engine stand-in (engineProvider()) that the app adds its plugins to.
 */
public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final Platform platform = new Platform();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public Platform platform() {
        return platform;
    }

    private FlutterEngine engine;

    public void init(Context context) {
        engine = new FlutterEngine(context);
    }

    public FlutterEngine engineProvider() {
        return engine;
    }
}
