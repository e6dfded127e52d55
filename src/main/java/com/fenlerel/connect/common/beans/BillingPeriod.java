/*
 * Names the billing periods and offers static helpers that turn dates or millisecond spans into
 * periods, counts and percentages. ms() fixes each period's length, and findLargest, valueOf and
 * getDelta all compare with it or divide by it. getLeftPercentage combines computeOnePercentInMs,
 * computeLastTrack and getMsInBetween. It expresses the time from the latest daily tracking moment
 * to the service end as a share of the whole service span.
 */
package com.fenlerel.connect.common.beans;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public enum BillingPeriod {
    montly, yearly, oneoff;

    // Latest moment, not after now, with the same time of day as the given date.
    public static Date computeLastTrack(Date orignalServiceStart) {
        // Only the hour, minute and second of the given date are used; its day is dropped.
        Calendar original = Calendar.getInstance();
        original.setTime(orignalServiceStart);
        int serviceHour = original.get(Calendar.HOUR_OF_DAY);
        int serviceMinute = original.get(Calendar.MINUTE);
        int serviceSecond = original.get(Calendar.SECOND);

        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        Calendar lastMoment = Calendar.getInstance();
        lastMoment.setTime(new Date());
        // set replaces the date and time fields but keeps the milliseconds from the current time
        // taken by setTime.
        lastMoment.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), serviceHour, serviceMinute, serviceSecond);

        Calendar curNow = Calendar.getInstance();
        curNow.setTime(new Date());

        // If today's moment at that time of day is still ahead, the code steps back one day. For
        // example, a time of 18:00:00 gives 18:00:00 on the 4th when now is 10:00 on the 5th, and
        // 18:00:00 on the 5th when now is 20:00.
        if (curNow.before(lastMoment)) {
            lastMoment.add(Calendar.DAY_OF_MONTH, -1);
        }

        return lastMoment.getTime();
    }

    public static float computeOnePercentInMs(Date originalServiceStart, Date serviceEnd) {
        // Example: a 30-day span is 2,592,000,000 ms, so one percent is 25,920,000 ms, or 7.2
        // hours.
        return getMsInBetween(originalServiceStart, serviceEnd) / 100.0F;
    }

    /**
     * Returns the first period, in declaration order, whose ms() divides ms evenly; null means
     * oneoff. For example, 60 days gives montly, and 365 days leaves a 5-day remainder on montly
     * and so gives yearly. 45 days gives oneoff, because any long modulo oneoff's -1 is 0.
     */
    public static BillingPeriod findLargest(Long ms) {
        if (ms == null) {
            return oneoff;
        } else {
            for (BillingPeriod period : values()) {
                if (ms % period.ms() == 0) {
                    return period;
                }
            }
            return montly;
        }
    }

    public static float getLeftPercentage(Date originalServiceStart, Date serviceEnd) {
        float sp = computeOnePercentInMs(originalServiceStart, serviceEnd);

        // The latest moment, not after now, that shares serviceEnd's time of day.
        Date lastService = computeLastTrack(serviceEnd);

        // Distance from that moment to serviceEnd, taken as an absolute value. Example: for a
        // 30-day service whose end lies 10 days after the last track, 864,000,000 / 25,920,000 =
        // 33.33, which normalizes to 33.3.
        Long msLeft = getMsInBetween(lastService, serviceEnd);

        return normalizePercentage(msLeft / sp);
    }

    public static long getMsInBetween(Date serviceStart, Date serviceEnd) {
        return Math.abs(serviceStart.getTime() - serviceEnd.getTime());
    }

    /**
     * Caps values above 100 at 100. Otherwise it rounds to one decimal through a "0.0" pattern and
     * parses the text back, so 33.333 becomes 33.3.
     */
    public static float normalizePercentage(float percentage) {
        if (percentage > 100) {
            return 100;
        } else {
            DecimalFormat f = new DecimalFormat("0.0");
            return Float.valueOf(f.format(percentage));
        }
    }

    /**
     * Returns the period whose ms() equals deltaMs exactly, so 2,592,000,000 gives montly and -1
     * gives oneoff; any other span gives null. A null deltaMs throws NullPointerException on
     * unboxing.
     */
    public static BillingPeriod valueOf(Long deltaMs) {
        BillingPeriod best = null;
        long bestDiff = 0;
        for (BillingPeriod period : values()) {
            long curDiff = Math.abs(deltaMs - period.ms());
            if (curDiff == 0) {
                return period;
            } else {
                if (best == null || curDiff < bestDiff) {
                    best = period;
                    bestDiff = curDiff;
                }
            }
        }
        return null;
    }

    /**
     * Counts whole periods in ms, truncating: 65 days on montly gives 2. A null gives 1.
     */
    public Integer getDelta(Long ms) {
        if (ms == null) {
            return 1;
        } else {
            return (int) (ms / ms());
        }
    }

    /**
     * Period lengths used by the other helpers: 2,592,000,000 ms for montly, 31,536,000,000 ms for
     * yearly, and -1 for oneoff.
     */
    public long ms() {
        switch (this) {
            case montly:
                return TimeUnit.DAYS.toMillis(30);
            case yearly:
                return TimeUnit.DAYS.toMillis(365);
            default:
                return -1;
        }
    }
}
