/*
 * A single callback through which one rewarded-video attempt reports its outcome.
 */
package app.reward.ad.core.video;

/**
 * 激励视频的播放结果：true 表示视频看完并通过奖励校验
 */
public interface AdVideoListener {
    void onVideoResult(boolean success);
}
