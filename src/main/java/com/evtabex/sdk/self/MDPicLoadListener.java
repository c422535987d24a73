/*
 * Receives the result of one image download: onResponse gets the open response, and onError gets a
 * message.
 */
package com.evtabex.sdk.self;

import okhttp3.Response;

/**
 * 图片下载回调，在网络线程上调用；成功时响应体交给 MDOkhttpUtils.getBitmap 解码
 */
public interface MDPicLoadListener {

    void onResponse(Response response);

    void onError(String error);
}
