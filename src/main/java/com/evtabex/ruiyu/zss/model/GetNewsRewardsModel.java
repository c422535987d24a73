/*
 * Same shape as GetHomeNormalRewardsModel: gold_num and num ints with getters and setters, both 0
 * until set.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 首页每点一次新闻 获得的悟空币和红包数量 (实际数据)
 */

public class GetNewsRewardsModel {
    public int gold_num;//领取后获得的悟空币数（单位：个）
    public int num; //领取后剩余的红包次数

    public int getGold_num() {
        return gold_num;
    }

    public int getNum() {
        return num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
