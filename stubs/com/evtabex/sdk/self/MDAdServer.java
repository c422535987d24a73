package com.evtabex.sdk.self;

import com.evtabex.sdk.yq.MDAdLoadHelper;
import com.evtabex.sdk.yq.MDAdModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 替身 (stand-in) for the MD ad server, which serves the MD ad SDK's ads (and receives the
 * impression/click reports sent to the URLs of its ads). That server can't be had here: when the
 * system property zss.server names the server stand-in, an ad request asks its /mdad/ad (which
 * serves the ads of stubs/data/ads.json, with image, landing and report URLs on the stand-in);
 * without it every request is answered "no ad" (NO_AD, like NETWORK_ERROR, is a stand-in value).
 * The answer arrives on a worker thread, as the server's answer to the SDK's network call would.
 */
public final class MDAdServer {

    public static final int NO_AD = 20001;
    public static final int NETWORK_ERROR = 20002;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static void requestAd(final String appKey, String appSecret, final String codeId,
                                 final MDAdLoadHelper.AdRequestListener listener) {
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                String server = System.getProperty("zss.server");
                HttpUrl base = server == null ? null : HttpUrl.parse(server.trim());
                if (base == null) {
                    listener.onError(NO_AD, "no ad");
                    return;
                }
                HttpUrl url = base.newBuilder().addPathSegments("mdad/ad")
                        .addQueryParameter("app_key", appKey)
                        .addQueryParameter("code_id", codeId)
                        .build();
                MDAdModel model = null;
                int code;
                String msg;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    code = body.get("code").getAsInt();
                    msg = body.get("msg").getAsString();
                    if (code == 1) {
                        model = new Gson().fromJson(body.get("data"), MDAdModel.class);
                    } else {
                        code = NO_AD;
                    }
                } catch (Exception e) {
                    code = NETWORK_ERROR;
                    msg = String.valueOf(e);
                }
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onError(code, msg);
                }
            }
        }, "MDAdServer");
        // 守护线程不阻止进程退出
        answer.setDaemon(true);
        answer.start();
    }
}
