/*
 * Data holder for an article list reply: public fields plus plain getters, with Result describing
 * one article. Nothing here checks code, so result and images are returned exactly as stored,
 * including null.
 */
package com.evtabex.ruiyu.ydSdk;

import java.util.List;

/**
 * 资讯文章列表：code 为 0 表示成功，reason 为说明
 */
public class YDResponseBean {

    public int code;
    public String reason;
    public List<Result> result;

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * 一篇资讯：ctype 为 "news" 或 "video"
     */
    public static class Result {
        public String docid;
        public String ctype;
        public String title;
        public String source;
        public String url;
        /**
         * getImages returns this same list object, so changes made by a caller are seen through
         * this Result.
         */
        public List<String> images;

        public String getDocid() {
            return docid;
        }

        public String getCtype() {
            return ctype;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
