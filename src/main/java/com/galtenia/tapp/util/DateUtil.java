/*
 * Formats dates as text in fixed Chinese-locale patterns and parses them back, with helpers for a
 * relative "time ago" label and for a seconds count shown as minutes and seconds. Every method
 * builds its own SimpleDateFormat, so no formatter instance is shared between callers.
 */
package com.galtenia.tapp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析。
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getNowDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 解析精确到秒的时间串 yyyy-MM-dd HH:mm:ss；全为数字时按秒数时间戳解析
     */
    public static Date getDateByStrSecond(String str) throws ParseException {
        // A digit-only string such as "120" is read as seconds since the epoch and becomes 120000
        // ms; a digit string too long for a long throws NumberFormatException rather than
        // ParseException.
        if (str != null && str.matches("\\d+")) {
            return new Date(Long.parseLong(str) * 1000L);
        }
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(str);
    }

    /**
     * 距现在的时间：刚刚、N分钟前、N小时前，超过一天显示 MM-dd HH:mm
     */
    public static String getReadableStr(Date date) {
        // Difference in whole seconds; a future date gives a negative value and so lands in 刚刚.
        // Example: 7300 s fails the first two tests and gives 7300 / 3600 = 2, so 2小时前.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        }
        // From one day on the label shows month and day but no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 秒数转成 N分N秒
     */
    public static String getDifference(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 125 gives 2分5秒, while 45 gives 45秒 because minute is 0.
        int minute = seconds / 60;
        int second = seconds % 60;
        return minute > 0 ? minute + "分" + second + "秒" : second + "秒";
    }
}
