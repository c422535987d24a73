/*
 * Single callback through which reward dialogs report their outcome as a boolean.
 */
package app.reward.ad.core.callback;

/**
 * 奖励弹窗的结果回调：true 表示看完激励视频可领取额外奖励，false 表示关闭或未看完
 */
public interface RewardCallback {
    void onRewardResult(boolean success);
}
