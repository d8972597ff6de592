package com.melritra.hiveboot.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers for month-based reports.
 */
public class DateUtils {

    public static Calendar toCalendar(Date date) {
        // Uses the JVM default time zone and locale, so month boundaries follow the server's zone.
        Calendar calendar = Calendar.getInstance();
        // A null date fails here with NullPointerException.
        calendar.setTime(date);
        return calendar;
    }

    /**
     * @return the first day of the date's month at 00:00:00.000
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return the last day of the date's month at 00:00:00.000
     */
    public static Date getLastDayOfMonth(Date date) {
        // The time is midnight at the start of the last day. An inclusive end bound on this value
        // misses everything later that day.
        Calendar calendar = toCalendar(date);
        // getActualMaximum follows the month length, 28 to 31, including 29 for February in a leap
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
