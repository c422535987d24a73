/*
 * Two int counters, gold_num and today_profit_gold_num, exposed through getters and setters. Both
 * start at 0 because no constructor sets them.
 */
package com.evtabex.ruiyu.zss.model;

public class GetMyEarningHomesModel {

    public int gold_num;
    public int today_profit_gold_num;

    public int getGold_num() {
        return gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public int getToday_profit_gold_num() {
        return today_profit_gold_num;
    }

    public void setToday_profit_gold_num(int today_profit_gold_num) {
        this.today_profit_gold_num = today_profit_gold_num;
    }
}
