/*
 * List item for a multi-layout adapter. getItemType returns the itemType passed to the
 * constructor, normally one of the four TYPE_ constants 1 to 4. The adapter uses that value to
 * choose a layout. The item carries either a news result or a NormalRewardsEntity as its payload.
 */
package com.evtabex.ruiyu.zss.model;

import com.evtabex.ruiyu.ydSdk.YDResponseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多布局实体
 * 在首页使用
 */
public class HomeNewsEntity implements MultiItemEntity {

    public static final int TYPE_NEWS_WITH_ONE_PIC = 1;//首页资讯（一张图）
    public static final int TYPE_NEWS_WITH_THREE_PIC = 2;//首页资讯（三张图）
    public static final int TYPE_NEWS_WITH_ViDEO = 3;//首页资讯（视频）
    public static final int TYPE_NORMAL_REWARDS = 4;//普通红包

    /**
     * No setter changes this field, and neither payload field is checked against it. Whoever
     * builds the entity must set whichever payload field the chosen layout reads.
     */
    public int itemType;
    public YDResponseBean.Result result;//资讯实体
    public NormalRewardsEntity normalRewardsEntity;//普通红包实体

    public HomeNewsEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public YDResponseBean.Result getResult() {
        return result;
    }

    public void setResult(YDResponseBean.Result result) {
        this.result = result;
    }

    public NormalRewardsEntity getNormalRewardsEntity() {
        return normalRewardsEntity;
    }

    public void setNormalRewardsEntity(NormalRewardsEntity normalRewardsEntity) {
        this.normalRewardsEntity = normalRewardsEntity;
    }
}
