package com.yilan.sdk.ui;

import android.app.Application;

/**
 * Stand-in for the YiLan video SDK initialiser com.yilan.sdk.ui.YLUIInit (替身, 非真实 SDK).
 * Only keeps the values; there is no video service behind it.
 */
public class YLUIInit {

    private static final YLUIInit INSTANCE = new YLUIInit();

    private Application application;
    private String accessKey;
    private String accessToken;

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setApplication(Application application) {
        this.application = application;
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public void build() {
    }
}
