package app.analytics;

/**
 * Builds and logs events given as a name followed by key, value pairs.
 */
public final class FirebaseAnalyticsHelper {

    private FirebaseAnalyticsHelper() {
    }

    public static FirebaseEvent createEvent(String eventName) {
        return new FirebaseEvent(eventName);
    }

    public static void logEvent(String eventName, Object... keysAndValues) {
        AnalyticsFactory.logEventWithArgs(eventName, keysAndValues);
    }

    public static void log(String eventName, Object... keysAndValues) {
        AnalyticsFactory.logEventWithArgs(eventName, keysAndValues);
    }
}
