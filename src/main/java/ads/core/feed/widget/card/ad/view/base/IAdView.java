/*
 * Lets the card container get the ad's View and hand it the dislike callback.
 */
package ads.core.feed.widget.card.ad.view.base;

import android.view.View;

/**
 * 可放进信息流卡片容器的广告视图
 */
public interface IAdView {

    View getAdView();

    void setDislikeCallback(DislikeCallback dislikeCallback);
}
