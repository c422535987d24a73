package com.evtabex.sdk.self;

import com.evtabex.sdk.yq.MDAdLoadHelper;

/**
 * 替身 (stand-in) for the MD ad server, which serves the MD ad SDK's ads (and receives the
 * impression/click reports sent to the URLs of its ads). That server can't be had here, so every
 * ad request is answered "no ad" (NO_AD is a stand-in value). The answer arrives on a worker
 * thread, as the server's answer to the SDK's network call would.
 */
public final class MDAdServer {

    public static final int NO_AD = 20001;

    public static void requestAd(String appKey, String appSecret, String codeId,
                                 final MDAdLoadHelper.AdRequestListener listener) {
        Thread answer = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        }, "MDAdServer");
        // AppStartActivity 的 onError 会在这个线程上 Looper.loop()，守护线程不阻止进程退出
        answer.setDaemon(true);
        answer.start();
    }
}
