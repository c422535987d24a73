package com.evtabex.ruiyu.zss.model;

/**
 * 领取额外奖励参数：type 为奖励来源（10 首页右上角，12 资讯节点，15 签到，24 开宝箱）
 */
public class GetExtraRewardsBean {

    public int type;

    public GetExtraRewardsBean(int type) {
        this.type = type;
    }
}
