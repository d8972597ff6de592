package com.melritra.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Patterns for SimpleDateFormat; HH is the 24-hour clock.
     */
    public static final String DATE_SHORT = "yyyy-MM-dd";
    public static final String DATE_LONG = "yyyy-MM-dd HH:mm:ss";

    /**
     * yyyy-MM-dd HH:mm:ss; null gives null.
     */
    public static String toDate(Date date) {
        return toDate(date, DATE_LONG);
    }

    /**
     * Milliseconds since the epoch as yyyy-MM-dd HH:mm:ss.
     */
    public static String toDate(long millis) {
        return toDate(new Date(millis), DATE_LONG);
    }

    /**
     * The current time in the given pattern.
     */
    public static String toDate(String pattern) {
        return toDate(new Date(), pattern);
    }

    public static String toDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        // Formats in the JVM's default time zone. A new formatter is made on each call because
        // SimpleDateFormat instances must not be shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * yyyy-MM-dd; null gives null.
     */
    public static String toDateShort(Date date) {
        return toDate(date, DATE_SHORT);
    }

    /**
     * HH:mm; null gives null.
     */
    public static String toTimeMinuter(Date date) {
        return toDate(date, "HH:mm");
    }

    /**
     * yyyyMMddHHmmss, for file names.
     */
    public static String toDateStamp(Date date) {
        return toDate(date, "yyyyMMddHHmmss");
    }

    /**
     * Milliseconds since the epoch.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Parses yyyy-MM-dd (text after the date is ignored); blank or unreadable text gives null.
     */
    public static Date stringToDate(String str) {
        return parseDate(str, DATE_SHORT);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; blank or unreadable text gives null.
     */
    public static Date stringToDateLong(String str) {
        return parseDate(str, DATE_LONG);
    }

    public static Date parseDate(String str, String pattern) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        try {
            // The text is trimmed first. The default lenient parsing rolls impossible values over,
            // so month 13 becomes January of the next year.
            return new SimpleDateFormat(pattern).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date addDays(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addHour(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    /**
     * Calendar carries over month and year boundaries, so adding 1 day to the 31st of a 31-day
     * month lands on the 1st. A null date throws.
     */
    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Today at 00:00:00.
     */
    public static Date getCurrDateStartTime() {
        // Based on the current moment in the JVM default time zone; only the clock fields are
        // reset.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Today at 23:59:59.
     */
    public static Date getCurrDateEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The same day at 23:59:59, so a date range ending on that day includes all of it.
     */
    public static Date to24Hour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * True when date1 is later than date2; false when either is null.
     */
    public static boolean compareDate(Date date1, Date date2) {
        // Equal dates also give false, because only strictly later counts.
        if (date1 == null || date2 == null) {
            return false;
        }
        return date1.after(date2);
    }

    /**
     * Turns a year-week text such as "2024-05" (MySQL %Y-%u: weeks start on Monday, week 1 is the
     * first with four or more days of the year) into the Monday of that week as yyyy-MM-dd.
     * Text that is not year-week is returned unchanged.
     */
    public static String getDateByWeekCount(String yearWeek) {
        if (yearWeek == null) {
            return null;
        }
        // Anything other than exactly one hyphen, for example two hyphens or none, leaves the text
        // unchanged.
        String[] parts = yearWeek.trim().split("-");
        if (parts.length != 2) {
            return yearWeek;
        }
        int year;
        int week;
        try {
            year = Integer.parseInt(parts[0]);
            week = Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return yearWeek;
        }
        // Week 1 is the week holding 4 January; its Monday is the start.
        Calendar calendar = Calendar.getInstance();
        // clear() empties every field, so no part of the current moment leaks into the computed
        // date.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 4);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Adding 5 and taking mod 7 gives the days
        // since Monday: Monday (2) gives 0, Thursday (5) gives 3, Sunday (1) gives 6.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Example: if 4 January is a Thursday, step back 3 days to Monday, then add 7 days for
        // each week after the first. Week 0 lands in the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday + (week - 1) * 7);
        return toDateShort(calendar.getTime());
    }
}
