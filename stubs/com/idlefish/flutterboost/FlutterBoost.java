package com.idlefish.flutterboost;

/**
 * Stand-in for the FlutterBoost entry com.idlefish.flutterboost.FlutterBoost (替身, 没有 Flutter
 * 引擎). platform() opens pages as plain BoostFlutterActivity screens.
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
}
