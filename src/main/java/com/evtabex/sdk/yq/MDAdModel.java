package com.evtabex.sdk.yq;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告：标题、描述、图片（地址与尺寸）、落地页/深链、曝光与点击上报地址
 */
public class MDAdModel {

    /**
     * One ad as returned by the server, held in mutable fields with getters and setters.
     */
    private String title;
    private String desc;
    /**
     * The list fields start as empty lists, so the getters return an empty list rather than null
     * until a setter stores null. The setters keep the list they are given, so a later change to
     * that list shows up here.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * The image size stays 0 until it is set.
     */
    private int imageWidth;
    private int imageHeight;
    // 落地页地址，点击时没有它就不跳转也不上报
    private String linkUrl;
    /**
     * Used by MDDeviceHelper.canOpenDeepLink and openDeepLink.
     */
    private String deepLinkUrl;
    // 要唤起的应用包名
    private String appId;
    private List<String> impUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<String> getImpUrls() {
        return impUrls;
    }

    public void setImpUrls(List<String> impUrls) {
        this.impUrls = impUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }
}
