/*
 * Holds gold_num, a surplus_money string and a tips list of ArticleListBean items. The constructor
 * sets only the first two, so tips stays null until setTips is called. There is no no-argument
 * constructor.
 */
package com.evtabex.ruiyu.zss.model;

import com.evtabex.ruiyu.zss.widget.zssSwicherView.ArticleListBean;

import java.util.List;

public class HomeHeadDataModel {

    public int gold_num;
    public String surplus_money;
    public List<ArticleListBean> tips;

    public HomeHeadDataModel(int gold_num, String surplus_money) {
        this.gold_num = gold_num;
        this.surplus_money = surplus_money;
    }

    public int getGold_num() {
        return gold_num;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public List<ArticleListBean> getTips() {
        return tips;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public void setTips(List<ArticleListBean> tips) {
        this.tips = tips;
    }
}
