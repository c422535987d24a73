/*
 * Nested holder for an item-details response: an api string, a ret list of strings, a v string and
 * a Data payload. Data carries item properties as name/value pairs, a DescContent with audio, page
 * and summary string lists, and a seller id. Every nested class is an inner, non-static class, so
 * an instance built in code needs an enclosing outer instance. All fields are public and start as
 * null, and the accessors store and return the same references.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

public class ItemDetailsAPIModel{
    public String api;
    public Data data;
    /**
     * Kept as a plain list of strings, null until set.
     */
    public List<String> ret;
    public String v;

    public String getApi() {
        return api;
    }

    public Data getData() {
        return data;
    }

    public List<String> getRet() {
        return ret;
    }

    public String getV() {
        return v;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setRet(List<String> ret) {
        this.ret = ret;
    }

    public void setV(String v) {
        this.v = v;
    }

    public class Data{
        /**
         * Properties form a list rather than a map, so a repeated name stays as separate entries
         * and keeps its order.
         */
        public List<ItemProperty> itemProperties;
        public DescContent wdescContent;
        public String sellerId;

        public List<ItemProperty> getItemProperties() {
            return itemProperties;
        }

        public String getSellerId() {
            return sellerId;
        }

        public DescContent getWdescContent() {
            return wdescContent;
        }

        public void setItemProperties(List<ItemProperty> itemProperties) {
            this.itemProperties = itemProperties;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public void setWdescContent(DescContent wdescContent) {
            this.wdescContent = wdescContent;
        }
    }

    /**
     * The three lists are independent, and nothing ties their lengths together, so index i of
     * pages need not match index i of audios.
     */
    public class DescContent {
        public List<String> audios;
        public List<String> pages;
        public List<String> summary;

        public List<String> getAudios() {
            return audios;
        }

        public List<String> getPages() {
            return pages;
        }

        public List<String> getSummary() {
            return summary;
        }

        public void setAudios(List<String> audios) {
            this.audios = audios;
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }

        public void setSummary(List<String> summary) {
            this.summary = summary;
        }
    }

    /**
     * Same shape as ItemDetailsSellerInfoModel.ItemProperty, but the two are distinct types and
     * cannot be assigned to each other.
     */
    public class ItemProperty {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
