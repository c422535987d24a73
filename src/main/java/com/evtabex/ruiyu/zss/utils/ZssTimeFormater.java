/*
 * Formats today's date and the current month, and tells whether a date or date-time string is
 * already in the past, using the device clock and default time zone.
 */
package com.evtabex.ruiyu.zss.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public final class ZssTimeFormater {
    private ZssTimeFormater() {
    }

    /**
     * 今日日期，如 2020-12-31。MyApplication 用它记下和比较"今天已更新"（UPDATE_TIME），
     * 而 refreshUpdateTime 用 getStringToDay 写同一个值，所以两者格式相同
     */
    public static String getTodayShort() {
        return getStringToDay();
    }

    /** 今日日期，如 2020-12-31 */
    public static String getStringToDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** 当前年月，如 2020-12 */
    public static String getStrNowYM() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /** 时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）是否已过 */
    public static boolean isOverTime(String time) {
        // Strings longer than 10 characters are read with a time part. "2020-12-31" uses the
        // date-only pattern and is read as the midnight starting that day, so it already counts as
        // passed during that day.
        String pattern = time != null && time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return date != null && date.before(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
