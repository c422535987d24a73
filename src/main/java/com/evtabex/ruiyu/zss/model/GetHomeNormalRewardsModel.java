/*
 * Two int values with getters and setters. No constructor is declared, so gold_num and num both
 * start at 0 until set.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 获取首页红包（页面一进来 展示的数量）
 */
public class GetHomeNormalRewardsModel {
    public int gold_num;  //领取后获得的悟空币数（单位：个）
    public int num;     //领取后剩余的红包次数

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
