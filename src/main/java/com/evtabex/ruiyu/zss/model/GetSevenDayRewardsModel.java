/*
 * Two ints, gold_num and tomorrow_gold_num, with getters and setters and no other behavior; both
 * default to 0.
 */
package com.evtabex.ruiyu.zss.model;

//获取七日登录信息 实体bean
public class GetSevenDayRewardsModel {
    public int gold_num;  //领取后获得的悟空币数（单位：个）
    public int tomorrow_gold_num;

    public int getGold_num() {
        return gold_num;
    }

    public int getTomorrow_gold_num() {
        return tomorrow_gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public void setTomorrow_gold_num(int tomorrow_gold_num) {
        this.tomorrow_gold_num = tomorrow_gold_num;
    }
}
