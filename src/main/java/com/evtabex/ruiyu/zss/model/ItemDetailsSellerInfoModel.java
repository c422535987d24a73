/*
 * Nested holder for a seller-info response. It uses the same api, ret, v and data envelope as
 * ItemDetailsAPIModel, but its Data holds only a SellerInfo. A SellerInfo has a shop icon, a shop
 * name and a list of Evaluate entries, each holding a score string. All nested classes are inner
 * classes, so building one in code needs the chain of enclosing instances. All fields are public,
 * null until set, and reached through plain accessors.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

public class ItemDetailsSellerInfoModel {
    public String api;
    public Data data;
    /**
     * ret is a plain string list, null until assigned.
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

    /**
     * Same fields as the DescContent in ItemDetailsAPIModel, but it is a separate type, so values
     * cannot be passed between the two.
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
     * Data wraps a single seller field; the response's other details are not modeled here.
     */
    public class Data {

        public SellerInfo seller;

        public SellerInfo getSeller() {
            return seller;
        }

        public void setSeller(SellerInfo seller) {
            this.seller = seller;
        }

        /**
         * SellerInfo is nested inside Data, so its full name is
         * ItemDetailsSellerInfoModel.Data.SellerInfo.
         */
        public class SellerInfo {

            public String shopIcon;
            public String shopName;
            /**
             * A list keeps any repeated or empty Evaluate entries as received; it is null until
             * set.
             */
            public List<Evaluate> evaluates;

            public List<Evaluate> getEvaluates() {
                return evaluates;
            }

            public String getShopIcon() {
                return shopIcon;
            }

            public String getShopName() {
                return shopName;
            }

            public void setEvaluates(List<Evaluate> evaluates) {
                this.evaluates = evaluates;
            }

            public void setShopIcon(String shopIcon) {
                this.shopIcon = shopIcon;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            /**
             * Building one in code takes three enclosing instances: model.new Data(), then
             * data.new SellerInfo(), then info.new Evaluate().
             */
            public class Evaluate {

                /**
                 * score is a String, so comparing two scores compares text, not numbers: "10"
                 * sorts before "9".
                 */
                public String score;

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }
    }
}
