package com.evtabex.ruiyu.zss.model;

/**
 * 领取节点红包参数：type 为红包所在的页面（7 资讯详情，8 视频资讯，9 小视频）
 */
public class GetNodeRewardBean {

    public int type;

    public GetNodeRewardBean(int type) {
        this.type = type;
    }
}
