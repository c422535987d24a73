/*
 * Holds the welfare page's per-task counters, two flags, the account age, a Bind object and the
 * seven-day list as public fields read through getters. It reuses UserInfoModel.Bind, so its qq
 * and wx accessors are the same as on the user profile.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

/**
 * 福利页数据：今天各任务的完成次数、绑定情况和七日登录红包
 */
public class WelfareModel {

    /**
     * Every counter is an int that reads 0 when the data leaves it unset.
     */
    public int w_open_box_num;
    public int fixed_red_num;
    public int read_news_num;
    public int watch_video_num;
    public int watch_news_video_num;
    public int ads_video_num;
    public int seek_box_num;
    public boolean withdrawn_or_not;
    public boolean is_display;
    public long date_joined; // 注册时长（秒）
    public UserInfoModel.Bind bind;
    /**
     * Null until filled. Each entry covers one day and holds its coin amount and its receive flag.
     */
    public List<SevenDetails> seven_day_details;

    public int getW_open_box_num() {
        return w_open_box_num;
    }

    public int getFixed_red_num() {
        return fixed_red_num;
    }

    public int getRead_news_num() {
        return read_news_num;
    }

    public int getWatch_video_num() {
        return watch_video_num;
    }

    public int getWatch_news_video_num() {
        return watch_news_video_num;
    }

    public int getAds_video_num() {
        return ads_video_num;
    }

    public int getSeek_box_num() {
        return seek_box_num;
    }

    public boolean isWithdrawn_or_not() {
        return withdrawn_or_not;
    }

    public boolean isIs_display() {
        return is_display;
    }

    public long getDate_joined() {
        return date_joined;
    }

    public UserInfoModel.Bind getBind() {
        return bind;
    }

    public List<SevenDetails> getSeven_day_details() {
        return seven_day_details;
    }

    public static class SevenDetails {
        public String day; // "今天" 标记当天
        public int gold_num;
        /**
         * A boolean that reads false when the data leaves it unset.
         */
        public boolean receive;

        public String getDay() {
            return day;
        }

        public int getGold_num() {
            return gold_num;
        }

        public boolean isReceive() {
            return receive;
        }
    }
}
