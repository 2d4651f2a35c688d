package com.galtenia.tapp.ui.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Month grouping of the dated profit and register lists.
 */
public class DateUtils {

    /**
     * The header text of a row: its year and month, e.g. "2018年05月".
     */
    public static String getShopListHeader(String date, String pattern) throws ParseException {
        Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(d);
    }

    /**
     * The time in ms of the month a date falls in, so rows of one month share a value.
     */
    public static long getMonthTime(String date, String pattern, String monthPattern) throws ParseException {
        SimpleDateFormat month = new SimpleDateFormat(monthPattern, Locale.CHINA);
        Date d = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        return month.parse(month.format(d)).getTime();
    }
}
