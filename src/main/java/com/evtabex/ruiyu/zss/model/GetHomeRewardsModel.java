/*
 * A single gold_num int with a getter and setter; it defaults to 0.
 */
package com.evtabex.ruiyu.zss.model;

//首页开箱子相关红包 实体bean
public class GetHomeRewardsModel {

    public int gold_num;

    public int getGold_num() {
        return gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }
}
