/*
 * A singleton facade for the older views. Loading and decoding both forward to MDOkhttpUtils,
 * which shares one client.
 */
package com.evtabex.sdk.self;

import android.graphics.Bitmap;

import okhttp3.Response;

/**
 * 旧版视图（MDSplashView、MDBuoyView 等）的图片加载入口，由 MDOkhttpUtils 完成
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, ImageResponseCallback callback) {
        MDOkhttpUtils.getInstance().loadPic(url, callback);
    }

    /**
     * toBitmap and decodeBitmap do the same thing: both decode and close the response body, and
     * both return null when the bytes are not an image.
     */
    public static Bitmap toBitmap(Response response) {
        return MDOkhttpUtils.getBitmap(response);
    }

    public static Bitmap decodeBitmap(Response response) {
        return MDOkhttpUtils.getBitmap(response);
    }
}
