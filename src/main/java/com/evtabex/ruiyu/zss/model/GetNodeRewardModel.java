/*
 * A single gold_num int behind a getter and setter; it starts at 0.
 */
package com.evtabex.ruiyu.zss.model;

// 阶段奖励 的实体bean
public class GetNodeRewardModel {
    public int getGold_num() {
        return gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public int gold_num;
}
