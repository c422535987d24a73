/*
 * Listens for package broadcasts. When an app is added or replaced and has a pending entry in
 * ReportUtils.pendingInstalls, it sends one install report.
 */
package com.wellatro.newssdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads.core.feed.report.ad.ReportUtils;
import ads.core.feed.util.LogUtils;
import ads.core.model.entity.AdData;

/**
 * 应用安装状态：下载类广告的应用装好（或覆盖安装）后上报一次安装
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        // For package broadcasts, the data URI's scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        LogUtils.i("PackageReceiver", action + " " + packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // remove both looks up and takes out the pending entry, so a package with no entry is
            // ignored and a second broadcast for the same package finds nothing left to report.
            AdData adData = packageName == null ? null : ReportUtils.pendingInstalls.remove(packageName);
            if (adData != null) {
                ReportUtils.reportInstalled(adData);
            }
        }
    }
}
