/*
 * Sends impression and click reports as fire-and-forget GET requests. There is no retry, and any
 * failure ends in a log line tagged with the report type.
 */
package com.evtabex.sdk.self;

import com.evtabex.sdk.yq.MDLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 曝光、点击上报：对广告给出的上报地址发 GET 请求，失败只记日志
 */
public final class MDReportHelper {

    public static void reportImp(String url) {
        report("曝光", url);
    }

    public static void reportClick(String url) {
        report("点击", url);
    }

    private static void report(final String type, final String url) {
        // A null or unparseable address is logged and no request is made.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            MDLog.e(type + "上报地址无效：" + url);
            return;
        }
        MDOkhttpUtils.getInstance().get(httpUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MDLog.e(type + "上报失败：" + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed first to release the connection; its status code is still
                // readable afterwards for the success check and the log.
                response.close();
                if (!response.isSuccessful()) {
                    MDLog.e(type + "上报失败：" + url + " " + response.code());
                }
            }
        });
    }
}
