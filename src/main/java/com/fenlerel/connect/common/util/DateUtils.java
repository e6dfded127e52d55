/*
 * Date arithmetic and formatting helpers built on Calendar, SimpleDateFormat and raw millisecond
 * offsets. Calendar-based methods follow the default time zone, while addHours and addMilliseconds
 * add exact milliseconds. Two shared formatters give day and second precision. getTimeSinceString
 * sorts an elapsed time into coarse text buckets.
 */
package com.fenlerel.connect.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final long MS_IN_ONE_HOUR = 60 * 60 * 1000;

    /**
     * Shared formatter instances. The same FORMAT object is used to both format and parse in
     * trimHours.
     */
    public static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static final DateFormat FORMAT_EXTENDED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add moves the calendar date, so the time of day stays the same across
        // daylight-saving changes, unlike adding 24-hour blocks.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static Date addHours(Date date, long hours) {
        // Each hour is 3,600,000 ms, so hours=2 adds 7,200,000 ms. Negative values move back in
        // time.
        return new Date(date.getTime() + hours * MS_IN_ONE_HOUR);
    }

    public static Date addMilliseconds(Date date, long mills) {
        return new Date(date.getTime() + mills);
    }

    public static String getFullFormatedDate(Date date) {
        // Gives null for a null date instead of formatting it.
        return date == null ? null : FORMAT_EXTENDED.format(date);
    }

    public static String getLeftMilliseconds(Date date) {
        // Milliseconds from now until the date: positive for a future date, negative for a past
        // one, and null for a null date.
        return date == null ? null : String.valueOf(date.getTime() - new Date().getTime());
    }

    public static String getNowFormatted() {
        // Uses a new formatter with minute precision, so the seconds are dropped.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static Date getStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Buckets are checked in order. For 10 days: sinceDays=10 is more than 7, and sinceWeeks=1, so
     * the result is "1 week - 2 weeks". For 40 days: sinceWeeks=5 misses both week buckets and
     * sinceMonths=1, so the result is "1 month - 3 months". A month counts as 30 days. A ts of 0
     * or less returns "".
     */
    public static String getTimeSinceString(long now, long ts) {
        if (ts > 0) {
            long sinceMs = now - ts;
            long sinceDays = sinceMs / (24 * 60 * 60 * 1000);
            long sinceWeeks = sinceMs / (7 * 24 * 60 * 60 * 1000);
            long sinceMonths = sinceMs / (30L * 24 * 60 * 60 * 1000);

            if (sinceMs < 1 * 24 * 60 * 60 * 1000) {
                return "< 1 day";

            } else if (sinceDays <= 7) {
                return "1 day - 1 week";

            } else if (sinceWeeks >= 1 && sinceWeeks <= 2) {
                return "1 week - 2 weeks";

            } else if (sinceWeeks >= 3 && sinceWeeks < 5) {
                return "2 weeks - 1 month";

            } else if (sinceMonths >= 1 && sinceMonths <= 3) {
                return "1 month - 3 months";

            } else {
                return "> 3 months";
            }

        }
        return "";
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back drops the time of day, which gives local midnight,
     * the same as getStartOfDay.
     */
    public static Date trimHours(Date date) {
        String str = FORMAT.format(date);
        try {
            return FORMAT.parse(str);
        } catch (ParseException e) {
            // Parsing text this same formatter just produced is not expected to fail, so the
            // checked exception is wrapped.
            throw new RuntimeException(e);
        }
    }

}
