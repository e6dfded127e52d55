/*
 * Time units, each with its length in milliseconds and a text suffix. parseDuration uses them to
 * turn strings such as "3d" into milliseconds.
 */
package com.fenlerel.monetization;

import java.util.concurrent.TimeUnit;

public enum GracePeriodUnit {
    year(TimeUnit.DAYS.toMillis(365)),
    month(TimeUnit.DAYS.toMillis(30)),
    week(TimeUnit.DAYS.toMillis(7)),
    day(TimeUnit.DAYS.toMillis(1)),
    hour(TimeUnit.HOURS.toMillis(1)),
    minute(TimeUnit.MINUTES.toMillis(1), "min"),
    second(1000);

    public final long inMilliseconds;
    public String suffix = null;
    GracePeriodUnit(long inMilliseconds, String suffix){
        this.inMilliseconds = inMilliseconds;
        // units without an explicit suffix use the first letter of their name
        this.suffix = suffix == null ? name().substring(0, 1) : suffix;
    }
    GracePeriodUnit(long inMilliseconds){
        this(inMilliseconds, null);
    }

    public static long parseDuration(String duration) {
        if (duration.trim().length() == 0) {
            return 0L;
        }

        for (GracePeriodUnit timeUnit : values()) {
            // Units are tried in declaration order and the first matching suffix wins. "3d"
            // matches day, 3 × 86400000 = 259200000. "10m" matches month, not minute. "30s" gives
            // 30000.
            if (duration.endsWith(timeUnit.suffix)) {
                // Every occurrence of the suffix is removed; a remainder that is not a number
                // makes parseLong throw NumberFormatException.
                return Long.parseLong(duration.replace(timeUnit.suffix, "")) * timeUnit.inMilliseconds;
            }
        }

        throw new IllegalArgumentException("Invalid period string: " + duration);
    }
}
