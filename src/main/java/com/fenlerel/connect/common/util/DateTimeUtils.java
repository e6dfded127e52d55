/*
 * Turns named reporting periods into pairs of epoch-millisecond bounds. Each CommonPeriod constant
 * carries a display label, and getAsPeriod builds a Period from the default-time-zone Calendar and
 * the current clock. Period is a plain mutable holder of start and end, with helpers that wrap
 * either bound in a java.util.Date. Each call to getAsPeriod reads the clock again, so two calls
 * give different bounds.
 */
package com.fenlerel.connect.common.util;

import java.util.Calendar;

public class DateTimeUtils {

    public enum CommonPeriod {
        currentMonth("Current month"),
        prevMonth("Previous month"),
        last30Days("Last 30 days"),
        upUntilNow("Up until now");
        public String label;

        private CommonPeriod(String label) {
            this.label = label;
        }

        /**
         * Both bounds are epoch milliseconds. Every case except prevMonth ends at the current
         * instant.
         */
        public Period getAsPeriod() {
            switch (this) {
                case currentMonth:
                    // Only the day of the month is reset, so the start keeps the current time of
                    // day rather than midnight.
                    Calendar currentMonthStart = Calendar.getInstance();
                    currentMonthStart.set(Calendar.DAY_OF_MONTH, 1);
                    long currentMonthStartLong = currentMonthStart.getTime().getTime();
                    return new Period(currentMonthStartLong, System.currentTimeMillis());

                case prevMonth:
                    Calendar prevMonthEndCal = Calendar.getInstance();
                    // Moving to day 1 and then back one day lands on the last day of the previous
                    // month. For a time on the 15th, that gives the last day of last month at the
                    // same clock time.
                    prevMonthEndCal.set(Calendar.DAY_OF_MONTH, 1);
                    prevMonthEndCal.add(Calendar.DAY_OF_MONTH, -1);
                    long prevMonthEnd = prevMonthEndCal.getTime().getTime();

                    // Adding the day back returns to the 1st of this month, and going back one
                    // month gives the 1st of the previous month, again at the current clock time.
                    prevMonthEndCal.add(Calendar.DAY_OF_MONTH, 1);
                    prevMonthEndCal.add(Calendar.MONTH, -1);
                    long prevMonthStart = prevMonthEndCal.getTime().getTime();

                    return new Period(prevMonthStart, prevMonthEnd);

                case last30Days:
                    Calendar last30DaysStart = Calendar.getInstance();
                    // Goes back 30 calendar days from now, so the span is 30 days at the current
                    // time of day.
                    last30DaysStart.add(Calendar.DAY_OF_MONTH, -30);
                    long last30DaysStartLong = last30DaysStart.getTime().getTime();
                    return new Period(last30DaysStartLong, System.currentTimeMillis());

                case upUntilNow:
                    // A start of 0 is the Unix epoch, so this period covers everything up to now.
                    return new Period(0, System.currentTimeMillis());

                default:
                    return null;
            }
        }

        public String getLabel() {
            return label;
        }

    }

    /**
     * Times are held as epoch milliseconds. The no-argument constructor leaves both bounds at 0,
     * and the setters let a caller change either bound after construction.
     */
    public static class Period {

        public long start;
        public long end;

        public Period() {
        }

        public Period(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public long getEnd() {
            return end;
        }

        public java.util.Date getEndAsDate() {
            return new java.util.Date(getEnd());
        }

        public long getStart() {
            return start;
        }

        public java.util.Date getStartAsDate() {
            return new java.util.Date(getStart());
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public void setStart(long start) {
            this.start = start;
        }

    }

}
