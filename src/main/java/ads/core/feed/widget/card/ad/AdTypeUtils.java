/*
 * Returns the ad's raw adType, or 0 for a null ad.
 */
package ads.core.feed.widget.card.ad;

import ads.core.model.entity.AdData;

/**
 * 广告类型（服务器下发的 adType）：1 为视频广告，卡片据此选择底栏
 */
public final class AdTypeUtils {

    public static int getAdType(AdData adData) {
        return adData == null ? 0 : adData.adType;
    }
}
