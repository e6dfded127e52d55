/*
 * Shared date helpers. They provide per-thread formatters with fixed US patterns, a clock that
 * tests can pin through mockTimeMillis, and expiry deadlines kept in one preferences file, where
 * postpone writes an absolute timestamp and isExpired compares it with the wall clock.
 */
package app.ui.common;

import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import app.syncprefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateFormats {
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Locale.US keeps
     * digits and day names independent of the device locale.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };
    public static final ThreadLocal<SimpleDateFormat> timestampFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    };
    public static final ThreadLocal<SimpleDateFormat> dayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("EEE", Locale.US);
        }
    };

    // Matches durations of years, weeks and days, e.g. P1Y2W10D
    public static final Pattern durationPattern = Pattern.compile("^P((\\d)*Y)?((\\d)*W)?((\\d)*D)?");

    /**
     * Returns a new Calendar on each call, set to mockTimeMillis when that is not null.
     */
    public static Calendar now() {
        if (mockTimeMillis != null) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(mockTimeMillis);
            return time;
        } else {
            return Calendar.getInstance();
        }
    }

    /**
     * Uses the wall clock, not now(), so mockTimeMillis has no effect here or in isExpired.
     * Postponing by 60000 at time 1000 stores 61000.
     */
    public static void postpone(String prefsKey, long durationMs) {
        PrefsHelper.putLongByName("com.fenlerel.office.timesettings", prefsKey,
                System.currentTimeMillis() + durationMs);
    }

    public static boolean isExpired(String prefsKey) {
        SharedPreferences prefs = PrefsHelper.getPrefs("com.fenlerel.office.timesettings");
        // A missing key reads as 0, so a key that was never postponed counts as expired. A stored
        // 61000 is still unexpired at 61000 and expired from 61001 on.
        long expiryTimestamp = prefs.getLong(prefsKey, 0);
        return expiryTimestamp < System.currentTimeMillis();
    }

    @VisibleForTesting
    public static Long mockTimeMillis = null;
}
