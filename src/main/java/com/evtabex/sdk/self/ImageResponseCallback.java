package com.evtabex.sdk.self;

/**
 * 旧版视图（MDSplashView、MDBuoyView 等）的图片下载回调，与 MDPicLoadListener 相同
 */
public interface ImageResponseCallback extends MDPicLoadListener {
}
