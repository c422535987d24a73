/*
 * Sends ad tracking requests. Each public method picks a URL list from AdData, fire parses every
 * entry, and send enqueues a GET on the shared OkHttpClient. Callers return before any response
 * arrives, and failures or non-2xx responses are only logged. reportExposure keeps a per-ad set of
 * sent events, and pendingInstalls is filled when a download starts.
 */
package ads.core.feed.report.ad;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.core.feed.util.LogUtils;
import ads.core.model.entity.AdData;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告上报：对广告给出的上报地址发 GET 请求，失败只记日志
 */
public final class ReportUtils {

    public static final String EVENT_VIEW = "view";
    public static final String EVENT_IMP = "imp";

    private static final String TAG = "ReportUtils";
    private static final OkHttpClient client = new OkHttpClient();

    /** 已开始下载、等待安装完成的下载类广告（按包名），由 PackageReceiver 取走 */
    public static final Map<String, AdData> pendingInstalls = new ConcurrentHashMap<>();

    public static boolean isDownloadAd(AdData adData) {
        // A null adData gives false, like an empty downloadUrl.
        return adData != null && !TextUtils.isEmpty(adData.downloadUrl);
    }

    /**
     * 曝光上报："view" 上报 viewUrls，其它事件上报 impUrls；onlyOnce 时同一事件只报一次
     */
    public static void reportExposure(AdData adData, String event, boolean onlyOnce) {
        if (adData == null) {
            return;
        }
        // Set.add returns false when the event is already recorded, so a second "imp" with
        // onlyOnce returns here. The event is recorded before sending, so a failed request is not
        // repeated.
        if (onlyOnce && !adData.reportedEvents.add(event)) {
            return;
        }
        // Only "view" selects viewUrls. Any other event string, not just "imp", goes to impUrls.
        fire(EVENT_VIEW.equals(event) ? adData.viewUrls : adData.impUrls, event);
    }

    public static void reportClick(AdData adData) {
        if (adData != null) {
            fire(adData.clickUrls, "click");
        }
    }

    /**
     * 不感兴趣上报，理由与理由码作为参数附在地址后
     */
    public static void reportDislike(AdData adData, String reason, String reasonCode) {
        if (adData == null || adData.dislikeUrls == null) {
            return;
        }
        for (String url : adData.dislikeUrls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                LogUtils.i(TAG, "bad dislike url: " + url);
                continue;
            }
            // addQueryParameter encodes both values and appends them after any existing query,
            // e.g. ?a=1 becomes ?a=1&reason=...&reason_code=....
            send(httpUrl.newBuilder()
                    .addQueryParameter("reason", reason)
                    .addQueryParameter("reason_code", reasonCode)
                    .build(), "dislike");
        }
    }

    public static void reportInstalled(AdData adData) {
        if (adData != null) {
            fire(adData.installUrls, "install");
        }
    }

    private static void fire(List<String> urls, String event) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // HttpUrl.parse returns null for text that isn't an http or https URL. Such entries
            // are logged and skipped, and the rest of the list is still sent.
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                LogUtils.i(TAG, "bad " + event + " url: " + url);
                continue;
            }
            send(httpUrl, event);
        }
    }

    private static void send(final HttpUrl url, final String event) {
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
        // main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(TAG, event + " report failed: " + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection; the status code stays readable for the check
                // below.
                response.close();
                if (!response.isSuccessful()) {
                    LogUtils.i(TAG, event + " report failed: " + url + " " + response.code());
                }
            }
        });
    }
}
