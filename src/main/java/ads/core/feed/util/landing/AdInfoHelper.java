/*
 * Keeps the AdData it is built with and leaves to subclasses how open reaches the ad's target from
 * a Context.
 */
package ads.core.feed.util.landing;

import android.content.Context;

import ads.core.model.entity.AdData;

/**
 * 打开一条广告的目标（深链、落地页或下载）
 */
public abstract class AdInfoHelper {

    public AdData adData;

    public AdInfoHelper(AdData adData) {
        this.adData = adData;
    }

    /**
     * @param download 下载按钮点击：下载类广告直接下载
     */
    public abstract void open(Context context, boolean download);
}
