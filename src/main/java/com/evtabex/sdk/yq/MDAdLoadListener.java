/*
 * Callbacks for a displayed ad view: shown, closed, clicked, or failed to render its image.
 */
package com.evtabex.sdk.yq;

/**
 * 广告视图的展示回调：展示成功、关闭、点击、渲染（图片加载）失败
 */
public interface MDAdLoadListener {

    void onAdShow();

    void onAdClosed();

    void onAdClicked();

    void onRenderFailed();
}
