/*
 * Holds a single gold_num value. The only constructor takes that value, so the class has no
 * no-argument constructor.
 */
package com.evtabex.ruiyu.zss.model;

public class GetExtraRewardsModel {
    public GetExtraRewardsModel(int gold_num) {
        this.gold_num = gold_num;
    }

    public int getGold_num() {
        return gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public int gold_num;

}
