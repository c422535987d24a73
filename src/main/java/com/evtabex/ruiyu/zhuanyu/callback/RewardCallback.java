package com.evtabex.ruiyu.zhuanyu.callback;

/**
 * 奖励（激励视频）结果回调：success 为 true 表示看完、可以领取
 */
public interface RewardCallback {

    void onReward(boolean success);

    /**
     * 部分弹窗以这个名字回调，与 onReward 相同
     */
    default void onRewardResult(boolean success) {
        onReward(success);
    }
}
