/*
 * Holds one line of text for the scrolling caption, read through getContent.
 */
package com.evtabex.ruiyu.zss.widget.zssSwicherView;

/**
 * 轮播小字的一条内容
 */
public class ArticleListBean {

    public String content;

    public String getContent() {
        return content;
    }
}
