package com.fenlerel.office.analytics;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;

/**
 * Events named in plain words ("Our Apps - Icon Tapped"). The name is turned into a valid event
 * name (letters, digits and underscores, at most 40 characters) and logged through
 * AnalyticsFactory's analytics.
 */
public final class AnalyticsEvents {

    private AnalyticsEvents() {
    }

    public static Event event(String name) {
        return new Event(name);
    }

    public static Event newEvent(String name) {
        return new Event(name);
    }

    public static Event createEvent(String name) {
        return new Event(name);
    }

    public static String toEventName(String name) {
        String s = name.trim().replaceAll("[^\\w]+", "_").replaceAll("^_+|_+$", "");
        return s.length() > 40 ? s.substring(0, 40) : s;
    }

    public static String toParamName(String key) {
        return toEventName(key);
    }

    public static class Event extends AnalyticsEvent {

        public Event(String name) {
            super(toEventName(name), AnalyticsFactory.firebaseAnalytics);
        }

        public Event param(String key, Object value) {
            putParam(toParamName(key), value);
            return this;
        }

        public Event put(String key, Object value) {
            return param(key, value);
        }

        public Event addParam(String key, Object value) {
            return param(key, value);
        }

        public void send() {
            logAsEvent();
        }
    }
}
