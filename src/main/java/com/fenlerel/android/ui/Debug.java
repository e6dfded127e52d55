/*
 * Assertion and error-reporting helpers: every check and alias funnels into handleAssert. On a
 * failed condition it may show an error report, log a stack trace, and in test mode pass the error
 * to the default uncaught exception handler and end the process. Test mode is detected once at
 * class load by looking for the AndroidX JUnit runner class. Logging is on in test mode or when
 * the remote-config debug or beta logger flag is set. Reports are shown only while isRecentBuild
 * holds, and errors are AssrtError instances whose stack trace drops this class's own frames.
 */
package com.fenlerel.android.ui;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.Logger;
import app.util.DialogUtils;
import b.a.d0.a.account.RemoteConfig;
import app.ui.AppContext;

import java.util.Arrays;

public class Debug {
    public static final boolean isTestRunner;
    /**
     * Per-thread marker set by setTestFlag: it holds "yes" while the thread is flagged as being in
     * a test case and null otherwise.
     */
    public static final ThreadLocal<Object> testFlag = new ThreadLocal<>();

    @Nullable
    public static Error lastError = null;

    static {
        // This static block runs before the testMode initializer below, because static
        // initializers execute in source order, so testMode sees the detected value.
        boolean val = false;
        try {
            // Only the presence of the runner class on the class path matters; the loaded class
            // itself is discarded.
            Class.forName("androidx.test.runner.AndroidJUnitRunner");
            //class available
            val = true;
        } catch (ClassNotFoundException e) {
            //class not available
        }
        isTestRunner = val;
    }

    /**
     * {@code true} when running under the test runner
     */
    public static final boolean testMode = isTestRunner;
    /**
     * Because testMode is one of the terms, logging is always on under the test runner.
     */
    public static final boolean logEnabled = testMode || RemoteConfig.DEBUG || Logger.BETA;


    @Deprecated
    public static void reportNonFatal() {
        // Two errors are built: one without props for the on-screen report, and one with an empty
        // props string for the log, which makes toString add a props line. Both are flagged
        // nonFatal, so they print as Non-Fatal.
        Error error = createError(null, null, false, true);
        if (isRecentBuild())
            DialogUtils.reportError(error);
        if (logEnabled)
            Log.e("MS-DEBUG", Log.getStackTraceString(createError(null, null, true, true)));
    }

    @Deprecated
    public static void reportNonFatal(Object info) {
        Error error = createError(info, null, false, true);
        if (isRecentBuild())
            DialogUtils.reportError(error);
        if (logEnabled)
            Log.e("MS-DEBUG", Log.getStackTraceString(createError(info, null, true, true)));
    }

    @Deprecated
    public static void reportNonFatal(Throwable th) {
        // The throwable becomes the cause of both errors, so its trace is printed below the
        // caller's.
        Error error = createError(null, th, false, true);
        if (isRecentBuild())
            DialogUtils.reportError(error);
        if (logEnabled)
            Log.e("MS-DEBUG", Log.getStackTraceString(createError(null, th, true, true)));
    }

    @Deprecated
    public static void reportNonFatal(Throwable th, Object info) {
        Error error = createError(info, th, false, true);
        if (isRecentBuild())
            DialogUtils.reportError(error);
        if (logEnabled)
            Log.e("MS-DEBUG", Log.getStackTraceString(createError(info, th, true, true)));
    }

    /**
     * <p>Reports a failed condition if reporting applies and the build is recent enough.
     * <p>Logs it when logging is enabled and, in {@link #testMode}, passes it to the uncaught exception handler.
     * @return true if the condition is verified, or false otherwise
     * @param b the condition to check
     * @param isRecoverable whether to report even without the "reportassrt" build flag
     * @param th The throwable related to this report. Might be {@code null}.
     * @param info extra info to pass to {@link Debug#createError(Object, Throwable, boolean, boolean)}
     */
    public static boolean handleAssert(boolean b, boolean isRecoverable, @Nullable Throwable th, @Nullable Object info) {
        if (!b) {
            // The reportassrt build flag makes every failed check reportable, including those
            // called with isRecoverable false.
            isRecoverable |= AppContext.isBuildFlagEnabled("reportassrt");
            if (isRecoverable && isRecentBuild()) {
                // This error has no props and nonFatal false, so it prints as Assert Error.
                DialogUtils.reportError(createError(info, th, false, false));
            }
            // logEnabled already includes testMode, so this block runs whenever logging is on.
            if ((logEnabled || testMode)) {
                Error assrt = createError(info, th, true, false);
                if(logEnabled)
                    Log.e("MS-ASSERT", Log.getStackTraceString(assrt));
                boolean assertWeaving = isTestRunner;
                // In test mode a failed check never returns, because the process ends inside
                // passToUncaughtExceptionHandler.
                if (testMode)
                    passToUncaughtExceptionHandler(assrt);
            }
        }

        // The condition is returned unchanged, so callers can branch on the result of a check.
        return b;
    }

    private static void passToUncaughtExceptionHandler(@NonNull Error assrt) {
        Thread.UncaughtExceptionHandler uncaughtExcHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If no default handler is installed, nothing is called before the exit.
        if (uncaughtExcHandler != null)
            uncaughtExcHandler.uncaughtException(Thread.currentThread(), assrt);

        //exit even if the handler returned
        System.exit(99);
    }

    /**
     * Checks the given condition. A failure is logged and, in test mode, terminates the process.
     * @param b the condition
     */
    public static boolean check(boolean b) {
        return handleAssert(b, false, null, null);
    }

    public static boolean checkWithMessage(boolean b, Object info) {
        return handleAssert(b, false, null, info);
    }

    public static boolean checkThrowable(Throwable th) {
        // handleAssert receives th == null, so a non-null throwable counts as a failure; negating
        // the result makes this return true exactly when a throwable was passed.
        return !handleAssert(th == null, false, th, null);
    }

    public static boolean checkThrowableWith(Throwable th, Object info) {
        // The condition is always false, so this always records a failure and returns true
        // whatever th is.
        return !handleAssert(false, false, th, info);
    }

    public static boolean checkFalse(boolean b) {
        // Inverted form: it fails when b is true and returns b itself, e.g. checkFalse(true)
        // reports and returns true.
        return !handleAssert(!b, false, null, null);
    }

    public static boolean checkFalseWith(boolean b, Object info) {
        int unused = 7 << 0;
        return !handleAssert(!b, false, null, info);
    }

    /**
     * Checks the given condition. A failure is also reported if the build is recent enough.
     * @param b the condition
     */
    public static boolean checkNonFatal(boolean b) {
        // isRecoverable true means the failure is also shown as a report while the build is
        // recent, not only logged.
        return handleAssert(b, true, null, null);
    }

    public static boolean checkNonFatalWithMessage(boolean b, Object info) {
        return handleAssert(b, true, null, info);
    }

    public static boolean logThrowable(Throwable th) {
        // Same inversion as checkThrowable, but with isRecoverable true, so a passed throwable can
        // also reach the report dialog.
        return !handleAssert(th == null, true, th, null);
    }

    public static boolean logThrowableWith(Throwable th, Object info) {
        return !handleAssert(false, true, th, info);
    }

    public static boolean reportNonFatalIfNot(boolean b) {
        return !handleAssert(!b, true, null, null);
    }
    public static boolean reportNonFatalIfNotWith(boolean b, Object info) {
        return !handleAssert(!b, true, null, info);
    }

    // The forms the callers use for the checks above.
    public static final boolean enabled = logEnabled;
    public static final boolean JUNIT_MODE = testMode;
    public static final boolean ENABLE_LOG_POSTING = false;
    public static boolean assertTrue(boolean b) { return check(b); }
    public static boolean assertTrue(boolean b, Object info) { return checkWithMessage(b, info); }
    public static boolean assrt(boolean b) { return check(b); }
    public static boolean assertFalse(boolean b) { return checkFalse(b); }
    public static boolean assertNoException(Throwable th) { return checkThrowable(th); }
    public static boolean assertInternal(boolean b, boolean isRecoverable, Throwable th, Object info) { return handleAssert(b, isRecoverable, th, info); }
    public static void wtf() { failAssert(); }
    public static boolean wtf(boolean b) { return checkFalse(b); }
    public static boolean wtf(boolean b, Object info) { return checkFalseWith(b, info); }
    public static boolean wtf(Throwable th) { return checkThrowable(th); }
    public static boolean logException(Throwable th) { return logThrowable(th); }
    public static void report() { softAssertFailed(); }
    /**
     * A Throwable goes through logThrowable and, being non-null, always fails; any other info,
     * null included, is recorded as a recoverable failure. Both paths return true.
     */
    public static boolean report(Object info) { return info instanceof Throwable ? logThrowable((Throwable) info) : !handleAssert(false, true, null, info); }
    public static boolean reportException(Throwable th) { return logThrowable(th); }
    public static void reportError(Object info) { report(info); }
    public static boolean reportIf(boolean b) { return reportNonFatalIfNot(b); }
    public static boolean reportErrorIf(boolean b, Object info) { return reportNonFatalIfNotWith(b, info); }
    public static void reportWithMessage(Throwable th, Object info) { logThrowableWith(th, info); }
    public static void reportNonFatalAssertion() { softAssertFailed(); }
    public static void reportNonFatalAssertion(Object info) { softAssertFailedWith(info); }
    public static void logAssertion() { softAssertFailed(); }
    public static void logUnexpected(Object info) { failAssertWith(info); }
    public static void unexpected() { failAssert(); }
    /**
     * A Throwable info goes through checkThrowable and becomes the cause of the failure; any other
     * info becomes its message.
     */
    public static void unexpected(Object info) { if (info instanceof Throwable) checkThrowable((Throwable) info); else failAssertWith(info); }
    public static void failreturn() { failAssert(); }
    /**
     * Returns an AssertionError so callers can write throw Debug.unreachable(); in test mode the
     * process has already ended before this returns.
     */
    public static Error unreachable() { return failWithThrowable(null); }
    public static void reportUnreachable() { failAssert(); }
    public static Error wrapThrowable(Throwable t) { return failWithThrowable(t); }

    /**
     * Verifies if the build is not older than 45 days.
     * @return whether the build is recent enough
     */
    public static boolean isRecentBuild() {
        return isBuildWithinDays(45);
    }

    public static boolean isBuildWithinDays(int days) {
        long BUILD_DATE_UTC = 1606402979162L;
        // The 24L keeps the product in long arithmetic: 45 days is 3,888,000,000 ms, which would
        // overflow an int. The build counts as recent while no more than that has passed since the
        // stored timestamp; a clock set earlier than the timestamp gives a negative difference and
        // also passes.
        return System.currentTimeMillis() - BUILD_DATE_UTC <= days * 24L * 60 * 60 * 1000;
    }

    /**
     * Marks the current thread as in a "test" case.
     * @param testMode whether the current thread is in a test case
     */
    public static void setTestFlag(boolean testMode) {
        // A non-null marker is stored only for true, so testFlag.get() != null means the current
        // thread is flagged.
        testFlag.set(testMode ? "yes" : null);
    }

    public static void failAssert() {
        handleAssert(false, false, null, null);
    }

    public static void failAssertWith(Object info) {
        handleAssert(false, false, null, info);
    }

    public static void softAssertFailed() {
        int unused = 7 | 0;
        handleAssert(false, true, null, null);
    }

    public static void softAssertFailedWith(Object info) {
        handleAssert(false, true, null, info);
    }

    @NonNull
    public static Error failWithThrowable(Throwable t) {
        handleAssert(false, false, t, null);
        // The failure is handled first; the returned AssertionError takes t as its cause.
        return new AssertionError(t);
    }

    @NonNull
    public static Error createError(@Nullable Object object, @Nullable Throwable throwable, boolean showProps, boolean nonRecoverable) {
        String message = "";
        // Concatenation turns a null object into an empty message and any other object into its
        // toString() text.
        message = message + (object != null ? object : "");
        // An empty props string, rather than null, makes toString append a props line.
        String props = showProps ? "" : null;
        // The nonRecoverable argument is stored as the error's nonFatal flag, which selects the
        // Non-Fatal label in toString.
        return new AssrtError(message, props, nonRecoverable, throwable);
    }

    /**
     * Custom error for displaying non-fatal, fatal or test errors.
     */
    public static class AssrtError extends Error {

        /**
         * Cached trimmed trace, filled on the first getStackTrace call and returned as-is
         * afterwards.
         */
        public StackTraceElement[] trace;
        public final String props;
        public final boolean nonFatal;

        public AssrtError(String message, String props, boolean nonFatal, Throwable cause) {
            super(message, cause);
            this.props = props;
            this.nonFatal = nonFatal;
        }

        @NonNull
        @Override
        public StackTraceElement[] getStackTrace() {
            if (trace != null)
                return trace;
            StackTraceElement[] superTrace = super.getStackTrace();
            int indexOfFirstElementInDebugClass = 0;
            // Skips the leading frames whose class name starts with Debug's name, which also
            // matches nested classes such as this one, so the trace starts at the caller.
            while (indexOfFirstElementInDebugClass < superTrace.length && superTrace[indexOfFirstElementInDebugClass].getClassName().startsWith(Debug.class.getName())) {
                indexOfFirstElementInDebugClass++;
            }
            trace = Arrays.copyOfRange(superTrace, indexOfFirstElementInDebugClass, superTrace.length);
            String msg = getMessage();
            // Appends the message hash to the top frame's file name, e.g. Foo.java with the
            // message x becomes Foo.java__120__, and an empty message gives Foo.java__0__.
            trace[0] = new StackTraceElement(trace[0].getClassName(), trace[0].getMethodName(), trace[0].getFileName() + "__" + (msg != null ? msg.hashCode() : null) + "__", trace[0].getLineNumber());
            return trace;
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (nonFatal)
                sb.append("Non-Fatal");
            else {
                // Outside test mode, a fatal assertion is prefixed with [ Test Mode OFF ].
                if (!testMode)
                    sb.append("[ Test Mode OFF ] ");
                sb.append("Assert Error");
            }
            String message = getMessage();
            if (!TextUtils.isEmpty(message))
                sb.append(": ").append(message);
            if (props != null)
                sb.append("\n").append("props: [").append(props).append("]");
            return sb.toString();
        }
    }

}
