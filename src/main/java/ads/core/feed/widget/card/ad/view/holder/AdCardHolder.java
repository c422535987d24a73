/*
 * Adapts an AdBaseView to IAdView: getAdView returns the wrapped view itself, and
 * setDislikeCallback forwards to it unchanged.
 */
package ads.core.feed.widget.card.ad.view.holder;

import android.view.View;

import com.wellatro.newssdk.widget.cardview.adcard.base.AdBaseView;

import ads.core.feed.widget.card.ad.view.base.DislikeCallback;
import ads.core.feed.widget.card.ad.view.base.IAdView;

/**
 * 包着一个 AdBaseView 的广告视图，绑定数据时由卡片交给 adBaseView
 */
public class AdCardHolder implements IAdView {

    public final AdBaseView adBaseView;

    public AdCardHolder(AdBaseView adBaseView) {
        this.adBaseView = adBaseView;
    }

    @Override
    public View getAdView() {
        return adBaseView;
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        // Nothing is stored here, so only adBaseView holds the callback.
        adBaseView.setDislikeCallback(dislikeCallback);
    }
}
