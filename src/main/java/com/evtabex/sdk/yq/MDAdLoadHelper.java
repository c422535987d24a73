/*
 * A lazily created singleton that forwards an ad request to MDAdServer. It adds the appKey and
 * appSecret stored by MDAdSdk.init, so init must run first or null credentials are sent.
 */
package com.evtabex.sdk.yq;

import com.evtabex.sdk.self.MDAdServer;
import com.evtabex.sdk.self.MDSdkManager;

/**
 * 向广告服务器请求一条广告，结果交给 AdRequestListener（服务器的回答在工作线程上到达）
 */
public class MDAdLoadHelper {

    private static volatile MDAdLoadHelper instance;

    public static MDAdLoadHelper getInstance() {
        if (instance == null) {
            synchronized (MDAdLoadHelper.class) {
                if (instance == null) {
                    instance = new MDAdLoadHelper();
                }
            }
        }
        return instance;
    }

    public void requestAd(AdSlot adSlot, AdRequestListener listener) {
        // The slot id is read at call time; the result reaches the listener through onSuccess or
        // onError.
        MDAdServer.requestAd(MDSdkManager.appKey, MDSdkManager.appSecret, adSlot.getCodeId(), listener);
    }

    public interface AdRequestListener {

        void onSuccess(MDAdModel adModel);

        void onError(int errorCode, String msg);
    }
}
