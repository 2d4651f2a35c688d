/*
 * Static helpers that format epoch milliseconds and Date values through SimpleDateFormat patterns,
 * parse strings back into Date and Calendar, and compute day, month and year differences.
 * getShortTime chains several of them: it formats a timestamp, reparses it, then uses
 * calculateDayDiff and isSameYear to choose a relative label. The parse helpers print a
 * ParseException and return null instead of throwing. dts writes the two static fields on each
 * call, so all its callers share that state.
 */
package com.galtenia.tapp.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间更新辅助类
 *
 */
public class DateUtils {
    /**
     * Replaced on every dts call; dateStrNew is only updated when the date is non-null.
     */
    private static SimpleDateFormat sdf;
    private static String dateStrNew;

    public static final int DAY_OF_YEAR = 365;

    /**
     * Products are computed in int and then widened; the largest, 1000*60*60*24 = 86,400,000, fits
     * in int.
     */
    public static final long ONE_SECOND_MILLIONS = 1000;
    public static final long ONE_MINUTE_MILLIONS = 1000 * 60;
    public static final long ONE_HOUR_MILLIONS = 1000 * 60 * 60;
    public static final long ONE_DAY_MILLIONS = 1000 * 60 * 60 * 24;

    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String DATE_FORMAT_Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_TIME = "HH:mm:ss";
    /**
     * Same text as DATE_FORMAT_Y_M_D_H_M_S; this one is the default for str2date(String) and
     * date2str(Date).
     */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static final String PATTERN_SPLIT = " ";

    /**
     * 获取格式化后的日期
     */
    public static String dts(String format,Date date){
        // Builds a new formatter with Locale.CHINA on each call; a null date returns null.
        sdf = new SimpleDateFormat(format, Locale.CHINA);
        if (date!=null){
            dateStrNew = sdf.format(date);
        }else {
            return null;
        }
        return dateStrNew;
    }


    /**
     * Minute precision in the default time zone and locale.
     */
    public static String longToDateYMd(long l){
        Date date = new Date(l);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf2.format(date);
    }

    /**
     * Gives the same output as longToDate.
     */
    public static String longToDateYMds(long l){
        Date date = new Date(l);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf2.format(date);
    }

    public static String longToDate(long l){
        Date date = new Date(l);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf3.format(date);
    }

    /**
     * Year and month only, with Chinese unit characters after each number.
     */
    public static String longToMonth(long l){
        Date date = new Date(l);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月");
        return sdf3.format(date);
    }

    public static String longToYear(long l){
        Date date = new Date(l);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年");
        return sdf3.format(date);
    }

    /**
     * patten is caller-supplied; an invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static String long2String(long l,String patten){
        Date date = new Date(l);
        SimpleDateFormat sdf3 = new SimpleDateFormat(patten);
        return sdf3.format(date);
    }

    public static String longToDate2(long l){
        Date date = new Date(l);
        //设置表示时间的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        //进行转化
        return sdf2.format(date);
    }

    /**
     * No year in the output, only month, day, hour and minute.
     */
    public static String longToDateMd(long l){
        Date date = new Date(l);
        // 设置表示时间的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        // 进行转化
        return sdf2.format(date);
    }

    public static String stringToDate(String s){
        // s must be decimal epoch milliseconds; Long.parseLong throws NumberFormatException
        // otherwise, including on null or empty.
        long sb = Long.parseLong(s);
        Date date = new Date(sb);// 第二次转换，转换成Date类型
        // 设置表示时间的格式
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm");
        // 进行转化
        return sdf2.format(date);
    }

    /***
     * 距离现在某个时间间隔
     */
    public static String getShortTime(long l){
        // The round trip through longToDate and str2date truncates the timestamp to whole seconds.
        Date date = str2date(longToDate(l));
        Date date2 = new Date();

        long diff = date2.getTime() - date.getTime();
        // date minus now in calendar days, so today is 0 and yesterday is -1.
        int days = calculateDayDiff(date, date2);
        String showTime;
        // Up to ten minutes, including future times where diff is negative, shows 刚刚; a diff of 25
        // minutes gives 25分钟前.
        if (diff <= ONE_MINUTE_MILLIONS*10){
            showTime = "刚刚";
        }else if (diff < ONE_HOUR_MILLIONS) {
            showTime = diff / ONE_MINUTE_MILLIONS + "分钟前";
        } else if (days == 0) {
            showTime = (diff / ONE_HOUR_MILLIONS) + "小时前";
        } else if (days == -1){
            showTime = "昨天";
        }else {
            // Two or more days back: month-day within the current year, full date otherwise.
            showTime = isSameYear(date,date2) ? date2str(date, "MM-dd") : date2str(date, PATTERN_DATE);
        }
        return showTime;
    }

    /**
     * Gives dt1 minus dt2 in days, using the actual length of each year. For example, day 365 of a 365-day year
     * against day 1 of the next gives -365 + 364 = -1.
     */
    public static int calculateDayDiff(Date dt1, Date dt2) {
        // With a null date isSameYear is false, the year difference is 0 and the day-of-year part
        // is 0, so the result is 0.
        boolean bSameYear = isSameYear(dt1, dt2);
        if (bSameYear) {
            return calculateDayDiffOfSameYear(dt1, dt2);
        } else {
            int diff = 0;
            int years = calculateYearDiff(dt1, dt2);
            Calendar cal = Calendar.getInstance();
            // cal starts from whichever date has the earlier year and steps forward one year per
            // pass, adding each year's 365 or 366 days, negated when dt1 is earlier.
            for (int i = 0; i < Math.abs(years); i++) {
                cal.setTime(years < 0 ? dt1 : dt2);
                cal.add(Calendar.YEAR, i);
                int len = cal.getActualMaximum(Calendar.DAY_OF_YEAR);
                diff += years < 0 ? -len : len;
            }
            // Day-of-year offset between the two dates corrects the whole-year total.
            diff += calculateDayDiffOfSameYear(dt1, dt2);
            return diff;
        }
    }

    /**
     * Compares only the day-of-year fields, so it is a true day difference only when both dates
     * fall in the same year; 0 if either is null.
     */
    public static int calculateDayDiffOfSameYear(Date dt1, Date dt2) {
        if ((dt1 == null) || (dt2 == null)) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt1);
        int nDay = cal.get(Calendar.DAY_OF_YEAR);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dt2);
        int nDay2 = cal2.get(Calendar.DAY_OF_YEAR);
        return nDay - nDay2;
    }

    /**
     * Calendar year of dt1 minus that of dt2; 0 if either is null.
     */
    public static int calculateYearDiff(Date dt1, Date dt2) {
        if ((dt1 == null) || (dt2 == null)) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt1);
        int nYear = cal.get(Calendar.YEAR);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dt2);
        int nYear2 = cal2.get(Calendar.YEAR);
        return nYear - nYear2;
    }

    /**
     * 获取日期部分
     */
    public static String getDate(String datetime){
        // For the yyyy-MM-dd HH:mm:ss form this returns the yyyy-MM-dd part; null, empty or
        // space-free input gives "".
        if (!TextUtils.isEmpty(datetime)){
            if(datetime.contains(" ")){
                String[] dateArray = datetime.split(" ");
                return dateArray[0];
            }
        }
        return "";
    }

    /**
     * 装货日期 在当前日期数据上+月
     */
    public static String addMonth(String loadDate,int month){
        Calendar calendar;
        if (TextUtils.isEmpty(loadDate)){
            // Formats now and reparses it with PATTERN so both branches go through str2calendar;
            // milliseconds are dropped.
            String nowDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            calendar = str2calendar(nowDateStr);
        }else{
            // loadDate must match yyyy-MM-dd HH:mm:ss, otherwise str2calendar returns null.
            calendar = str2calendar(loadDate);
        }
        // A negative month subtracts; Calendar.add clamps the day when the target month is
        // shorter, so day 31 moved into a 30-day month becomes day 30.
        calendar.add(Calendar.MONTH,month);
        // Formats with PATTERN and keeps only the date part before the space.
        return getDate(calendar2str(calendar));
    }

    /**
     * 计算月份间隔
     */
    public static int calculateMonthDiff(String date1,String date2){
        // Both strings are parsed with yyyy-MM-dd; the result is date1 minus date2 in calendar
        // months.
        return calculateMonthDiff(str2date(date1, PATTERN_DATE), str2date(date2, PATTERN_DATE));
    }

    public static int calculateMonthDiff(Date date1,Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        int nYear = cal.get(Calendar.YEAR);
        int nMonth = cal.get(Calendar.MONTH);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int nYear2 = cal2.get(Calendar.YEAR);
        int nMonth2 = cal2.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based and day of month is ignored; March against the previous
        // November gives 1*12 + 2 - 10 = 4.
        return (nYear - nYear2)*12+nMonth-nMonth2;
    }

    /**
     * false when either date is null.
     */
    public static boolean isSameYear(Date dt1, Date dt2) {
        if ((dt1 == null) || (dt2 == null)) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt1);
        int nYear = cal.get(Calendar.YEAR);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dt2);
        int nYear2 = cal2.get(Calendar.YEAR);
        return nYear == nYear2;
    }

    public static Date str2date(String str,String pattern){
        Date date = null;
        if (str != null) {
            try {
                // Uses the default locale; parse reads from the start and may leave trailing text
                // unread, so extra characters after a match are accepted.
                date = new SimpleDateFormat(pattern).parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static Date str2date(String str){
        return str2date(str, PATTERN);
    }

    public static String date2str(Date date){
        return date2str(date,PATTERN);
    }

    public static String date2str(Date date,String pattern){
        return new SimpleDateFormat(pattern,Locale.CHINA).format(date);
    }

    /**
     * 字符串转换为Calendar
     */
    public static Calendar str2calendar(String str){
        // Parses with PATTERN; returns null when the string is null or does not parse.
        Date date = str2date(str);
        Calendar calendar = null;
        if (date != null){
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Calendar str2calendar(String str,String pattern){
        Date date = str2date(str,pattern);
        Calendar calendar = null;
        if (date != null){
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Calendar转换成字符串
     */
    public static String calendar2str(Calendar calendar){
        // Renders with PATTERN, at seconds precision.
        return date2str(calendar.getTime());
    }

    public static String calendar2str(Calendar calendar, String pattern) {
        return date2str(calendar.getTime(),pattern);
    }
}
