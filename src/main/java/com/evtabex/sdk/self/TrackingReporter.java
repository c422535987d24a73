/*
 * A static pass-through for older views. Each method forwards the URL unchanged to the matching
 * MDReportHelper method.
 */
package com.evtabex.sdk.self;

/**
 * 旧版视图（MDSplashView、MDBuoyView 等）的上报入口，由 MDReportHelper 完成
 */
public final class TrackingReporter {

    public static void reportImpression(String url) {
        MDReportHelper.reportImp(url);
    }

    public static void reportClick(String url) {
        MDReportHelper.reportClick(url);
    }
}
