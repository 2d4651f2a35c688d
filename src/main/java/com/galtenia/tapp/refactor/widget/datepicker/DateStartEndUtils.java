/*
 * Computes millisecond bounds in the default time zone. The day and month methods move a Calendar
 * to the wanted day and then set the time-of-day fields through the two private helpers, which
 * clear them for a start or fill them for an end.
 */
package com.galtenia.tapp.refactor.widget.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间段的起止时刻（毫秒）：某天、某月、按格式解析的时间
 */
public class DateStartEndUtils {

    /** The first millisecond of the month that holds time. */
    public static long getMonthStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(c);
        return c.getTimeInMillis();
    }

    /** The last millisecond of the month that holds time. */
    public static long getMonthEnd(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // getActualMaximum gives the real last day of the month: 28 or 29 for February, 31 for
        // March.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        endOfDay(c);
        return c.getTimeInMillis();
    }

    /** The time written in text by pattern, or 0 when it cannot be read. */
    public static long parseTime(String text, String pattern) {
        try {
            // A new formatter is built on each call, so no formatter is shared between calls.
            // "2020-03-05" with pattern "yyyy-MM-dd" gives local midnight of that day.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Midnight at the start of the date's day in the default time zone.
     */
    public static long getDayStartTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        startOfDay(c);
        return c.getTimeInMillis();
    }

    public static long getDayEndTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        endOfDay(c);
        return c.getTimeInMillis();
    }

    /**
     * Sets fields only; the calendar recomputes the milliseconds when they are read.
     */
    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static void endOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // 999 ms makes the end inclusive: the next day starts one millisecond later.
        c.set(Calendar.MILLISECOND, 999);
    }
}
