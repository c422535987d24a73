/*
 * Holds one shared OkHttp client with 10-second connect and read timeouts, used both for image
 * downloads and for the GET requests behind reporting. loadPic reports every outcome to a
 * listener. A successful response is passed on still open, and getBitmap is the step that decodes
 * it and closes it. get is used by MDReportHelper, which supplies its own callback.
 */
package com.evtabex.sdk.self;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * SDK 的网络请求：下载广告图片、发送上报请求
 */
public final class MDOkhttpUtils {

    private static volatile MDOkhttpUtils instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Double-checked locking on the volatile field means only one instance, and so one client, is
     * created even under concurrent first calls.
     */
    public static MDOkhttpUtils getInstance() {
        if (instance == null) {
            synchronized (MDOkhttpUtils.class) {
                if (instance == null) {
                    instance = new MDOkhttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 异步下载图片；地址无效、网络失败或非 2xx 都交给 onError
     */
    public void loadPic(String url, final MDPicLoadListener listener) {
        // HttpUrl.parse returns null for strings that are not http or https URLs. In that case
        // onError runs at once on the caller's thread, while every other outcome arrives on
        // OkHttp's callback thread.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onError("图片地址无效：" + url);
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError("图片加载失败：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed here because the listener will never see it.
                // Example: a 404 gives onError with "404" at the end of the message.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onError("图片加载失败：" + response.code());
                    return;
                }
                // The response is handed over open, so the listener owns it and must close it;
                // MDOkhttpUtils.getBitmap does that.
                listener.onResponse(response);
            }
        });
    }

    /**
     * 发送一个 GET 请求（上报用）
     */
    public void get(HttpUrl url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * 把图片响应解码为 Bitmap，并关闭响应体；不是图片时为 null
     */
    public static Bitmap getBitmap(Response response) {
        if (response == null || response.body() == null) {
            return null;
        }
        // try-with-resources closes the body even if decoding throws. decodeStream returns null
        // for bytes it cannot decode.
        try (ResponseBody body = response.body()) {
            return BitmapFactory.decodeStream(body.byteStream());
        }
    }
}
