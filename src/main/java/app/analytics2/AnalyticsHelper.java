package app.analytics2;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

import java.util.Locale;

/**
 * Analytics of the file screens: "category / action / label" events, named events, and a hook
 * for the intents the file browser is opened with. Everything goes to the app's analytics
 * (AnalyticsFactory); nothing is sent when analytics are off.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Told about each intent the file browser is opened with. */
    public interface Tracker {
        void trackIntent(Intent intent);
    }

    /** The installed intent tracker, or null when none is. */
    @Nullable
    public static Tracker tracker;

    public static AnalyticsEvent createEvent(String eventName) {
        return AnalyticsFactory.createEvent(eventName);
    }

    /** Logs the event named by the category, with the action and label as parameters. */
    public static void trackEvent(String category, String action, String label) {
        AnalyticsFactory.newEvent(category.toLowerCase(Locale.ENGLISH)).putParam("action", action).putParam("label", label).logAsEvent();
    }

    public static void track(String category, String action, String label) {
        trackEvent(category, action, label);
    }

    public static void sendEvent(String category, String action, String label) {
        trackEvent(category, action, label);
    }
}
