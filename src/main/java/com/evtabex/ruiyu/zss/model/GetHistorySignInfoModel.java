/*
 * Holds sign-in state: the csn count, today's flag, and a details list of Detail entries, each
 * pairing a day string with a gold_num. Detail is a non-static inner class with only a
 * two-argument constructor, so building one directly needs an enclosing model instance.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

// 获取签到信息
public class GetHistorySignInfoModel {
    /**
     * Stays null until setDetails runs; no default list is created.
     */
    public List<Detail> details;//连续签到的详细日期
    public int csn;  //连续签到次数
    public boolean today_sign;//当天是否签到了

    public int getCsn() {
        return csn;
    }

    public List<Detail> getDetails() {
        return details;
    }

    public boolean isToday_sign() {
        return today_sign;
    }

    public void setCsn(int csn) {
        this.csn = csn;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    public void setToday_sign(boolean today_sign) {
        this.today_sign = today_sign;
    }

    public class Detail {
        public String day;
        public int gold_num;

        public Detail(String day, int gold_num) {
            this.day = day;
            this.gold_num = gold_num;
        }

        public String getDay() {
            return day;
        }

        public int getGold_num() {
            return gold_num;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setGold_num(int gold_num) {
            this.gold_num = gold_num;
        }
    }


}
