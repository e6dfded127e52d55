/*
 * Writes timing trace lines to logcat when DebugFlags.TRACE_UTILS_LOGS is on. Each line shows
 * thread id, caller line, class.method with text, milliseconds since the previous trace and
 * milliseconds since startTiming. Both timestamps are shared statics, updated under the class
 * lock.
 */
package app.ui;

import android.util.Log;

import com.fenlerel.debug.DebugFlags;

/**
 * Globally used debug logging
 */
public class TraceLog
{
    public static double lastTimeNanos;
    /**
     * Both stay 0 until startTiming runs, so earlier traces measure from nanoTime's arbitrary
     * origin.
     */
    public static double startTimeNanos;

    public static void startTiming()
    {
        startTimeNanos = lastTimeNanos = System.nanoTime();
    }

    public static void endSection(String text)
    {
        logTrace("end    " + text);
    }

    static
    {
        Thread.currentThread();
    }

    public static void logTrace(String text)
    {
        synchronized (TraceLog.class)
        {
            if (!DebugFlags.TRACE_UTILS_LOGS.on)
                return;

            StackTraceElement[] trace = new Throwable().getStackTrace();
            // Index 0 is logTrace and 1 its direct caller, so the frame reported is the one above
            // that. For Foo.bar calling endSection, Foo.bar is shown.
            StackTraceElement el = trace[2];
            String className = el.getClassName();
            int ix = className.lastIndexOf('.');
            if (ix > 0)
                className = className.substring(ix + 1);

            double timeNanos = System.nanoTime();

            // Nanosecond gaps become milliseconds, e.g. 1,500,000 ns since the last trace prints
            // as 1.500.
            String line = String.format("%d  %4d  %-70s - %8.3f  %8.3f  ms\n", Thread.currentThread().getId(),
                    el.getLineNumber(), className + "." + el.getMethodName() + "  " + text,
                    (timeNanos - lastTimeNanos) / 1000.0 / 1000.0, (timeNanos - startTimeNanos) / 1000.0 / 1000.0);
            lastTimeNanos = timeNanos;

            Log.d("TRACE", line);
        }
    }

}
