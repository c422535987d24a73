/*
 * Holds the share text and poster address as public fields, each returned unchanged by its getter.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 推广分享数据：分享文案和海报图片地址
 */
public class ShareExstentionModel {

    public String share_wen_an;
    public String poster_url;

    public String getShare_wen_an() {
        return share_wen_an;
    }

    public String getPoster_url() {
        return poster_url;
    }
}
