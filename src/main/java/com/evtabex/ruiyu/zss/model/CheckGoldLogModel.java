/*
 * One page of gold-coin history; the total count, the previous/next links and the entries on this
 * page come from the server.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

/**
 * 金币明细（分页）：next 为空表示没有下一页
 */
public class CheckGoldLogModel {

    /**
     * Total number of records across all pages, not the size of results.
     */
    public int count;
    public String next;
    public String previous;
    public List<Results> results;

    public String getNext() {
        return next;
    }

    public List<Results> getResults() {
        return results;
    }

    public static class Results {
        public String created_at;
        public String descriptions;
        /**
         * The amount is a plain number; its direction is carried separately by type.
         */
        public int gold_num;
        public String icon;
        public boolean type; // true 收入，false 支出

        public String getCreated_at() {
            return created_at;
        }

        public String getDescriptions() {
            return descriptions;
        }

        public int getGold_num() {
            return gold_num;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isType() {
            return type;
        }
    }
}
