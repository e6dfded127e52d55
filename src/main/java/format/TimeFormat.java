package format;

import android.text.format.DateUtils;

/**
 * Play times as shown in the lists.
 */
public final class TimeFormat {

    /** A duration in milliseconds as [h:]mm:ss, e.g. 65000 gives 01:05. */
    public static String formatDuration(long ms) {
        return DateUtils.formatElapsedTime(ms / 1000);
    }
}
