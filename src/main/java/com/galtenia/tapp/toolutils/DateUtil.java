/*
 * Formats and parses dates with Locale.CHINA and builds a new SimpleDateFormat on every call, so
 * no formatter is shared between threads. Also turns elapsed seconds or a past date into short
 * Chinese text.
 */
package com.galtenia.tapp.toolutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 日期转 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat(FORMAT_SECOND, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转日期
     */
    public static Date getDateByStrSecond(String str) throws ParseException {
        // Text that does not match the pattern throws ParseException.
        return new SimpleDateFormat(FORMAT_SECOND, Locale.CHINA).parse(str);
    }

    /**
     * 距现在的可读时间：刚刚、x分钟前、x小时前、昨天、MM-dd
     */
    public static String getReadableStr(Date date) {
        // Elapsed whole seconds; a future date gives a negative value and counts as just now.
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            // 90 seconds gives "1分钟前", because integer division drops the remainder.
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 48 * 3600) {
            // Covers 24 to 48 hours ago, not the calendar day before.
            return "昨天";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 秒数转 x分x秒
     */
    public static String getDifference(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        // 125 gives "2分5秒"; under a minute only seconds are shown, and negative input has already
        // been clamped to "0秒".
        return minute > 0 ? minute + "分" + second + "秒" : second + "秒";
    }

    /**
     * 毫秒时间按格式输出
     */
    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间是否在今年
     */
    public static boolean isThisYear(long time) {
        // Both calendars use the default time zone, so the year compared is the local one.
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
    }
}
