package app.analytics;

/**
 * An analytics event being built: parameters are added, then send() logs it through
 * AnalyticsFactory.
 */
public class FirebaseEvent {

    public final AnalyticsEvent event;

    public FirebaseEvent(String eventName) {
        event = AnalyticsFactory.newEvent(eventName);
    }

    public FirebaseEvent addParam(String key, Object value) {
        event.putParam(key, value);
        return this;
    }

    public FirebaseEvent put(String key, Object value) {
        return addParam(key, value);
    }

    public void send() {
        event.logAsEvent();
    }
}
