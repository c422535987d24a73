package ads.core.feed.widget.card.ad.view.base;

/**
 * 广告卡片的“不感兴趣”回调，由卡片持有
 */
public interface DislikeCallback {
}
