package com.fenlerel.android.ui;

/**
 * Assertions for the file-browser code, answered by {@link Debug}: a failed condition is logged
 * and, under tests, ends the process.
 */
public final class DebugAssert {
    private DebugAssert() {
    }

    /** Returns the condition, so callers can go on only when it holds. */
    public static boolean assertCondition(boolean condition) {
        return Debug.check(condition);
    }

    /** Logs an exception that should not happen; returns true when one was given. */
    public static boolean reportFailure(Throwable th) {
        return Debug.checkThrowable(th);
    }
}
