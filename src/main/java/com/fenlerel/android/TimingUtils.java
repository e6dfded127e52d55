/*
 * Holds static timing state; resetTimer sets both the start and last timestamps to the current
 * System.nanoTime value.
 */
package com.fenlerel.android;

import com.fenlerel.debug.DebugFlags;

public final class TimingUtils {
    private static final boolean traceEnabled = DebugFlags.TRACE_UTILS_LOGS.on;
    private static final Thread ownerThread = Thread.currentThread();

    private static double lastTime;
    private static double startTime;

    public static void resetTimer() {
        startTime = lastTime = System.nanoTime();
    }

}
