/*
 * Opens an ad by trying ACTION_VIEW intents in order: deeplink, then download URL, then landing
 * page. start reports whether an activity accepted the intent, and that result decides whether the
 * next option is tried. A download that starts is recorded in ReportUtils.pendingInstalls under
 * its package name.
 */
package ads.core.feed.util.landing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.core.feed.report.ad.ReportUtils;
import ads.core.feed.util.LogUtils;
import ads.core.model.entity.AdData;

/**
 * 先试深链；下载类广告在点下载按钮或没有落地页时下载安装包，并等待安装完成上报；否则打开落地页
 */
public class DefaultAdInfoHelper extends AdInfoHelper {

    public DefaultAdInfoHelper(AdData adData) {
        super(adData);
    }

    @Override
    public void open(Context context, boolean download) {
        if (adData == null || context == null) {
            return;
        }
        // A deeplink with no handling app makes start catch ActivityNotFoundException and return
        // false, so the method goes on.
        if (!TextUtils.isEmpty(adData.deeplink) && start(context, adData.deeplink)) {
            return;
        }
        // E.g. a download ad that has a landingUrl opens the landing page on a card tap (download
        // false) and downloads on the button tap. Without a landingUrl it downloads either way.
        if (ReportUtils.isDownloadAd(adData) && (download || TextUtils.isEmpty(adData.landingUrl))) {
            if (start(context, adData.downloadUrl) && !TextUtils.isEmpty(adData.packageName)) {
                ReportUtils.pendingInstalls.put(adData.packageName, adData);
            }
            // Returns even if the download intent failed, so the landing page is not tried after
            // it.
            return;
        }
        if (!TextUtils.isEmpty(adData.landingUrl)) {
            start(context, adData.landingUrl);
        }
    }

    private static boolean start(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // startActivity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK and throws
            // without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.i("DefaultAdInfoHelper", "can't open " + url);
            return false;
        }
    }
}
