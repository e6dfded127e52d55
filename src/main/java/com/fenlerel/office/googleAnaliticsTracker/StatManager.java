package com.fenlerel.office.googleAnaliticsTracker;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AnalyticsFactory;
import app.ui.AppContext;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * Usage statistics: actions are logged through AnalyticsFactory under their module category, and
 * session counts are kept in the "statManager" preferences and reported once a day.
 */
public final class StatManager {

    static final String PREFS_NAME = "statManager";
    static final long DAY = 24L * 60 * 60 * 1000;

    private StatManager() {
    }

    static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Records the first use time once. */
    public static void init() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("firstUse"))
            prefs.edit().putLong("firstUse", System.currentTimeMillis()).apply();
    }

    public static void trackEvent(StatArg.Category.ModuleType module, String action, String label) {
        AnalyticsFactory.newEvent(module.name().toLowerCase(Locale.ROOT)).putParam("action", action).putParam("label", label).logAsEvent();
    }

    public static void logEvent(StatArg.Category.ModuleType module, String action, String label) {
        trackEvent(module, action, label);
    }

    public static void track(StatArg.Category.ModuleType module, String action, String label) {
        trackEvent(module, action, label);
    }

    public static void reportEvent(StatArg.Category.ModuleType module, String action, String label) {
        trackEvent(module, action, label);
    }

    /** Counts a session of the given kind. */
    public static void startSession(int kind) {
        init();
        SharedPreferences prefs = prefs();
        String key = "sessions" + kind;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    /** Logs the session counts, at most once a day. */
    public static void reportStats() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("lastReport", 0) < DAY)
            return;
        app.analytics.AnalyticsEvent event = AnalyticsFactory.newEvent("usage_stats");
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("sessions"))
                event.putParam(e.getKey(), e.getValue());
        }
        event.logAsEvent();
        prefs.edit().putLong("lastReport", now).apply();
    }

    /** Logs statistics handed over by another screen: a map of parameters or a single label. */
    public static void send(Serializable statInfo) {
        if (statInfo == null)
            return;
        app.analytics.AnalyticsEvent event = AnalyticsFactory.newEvent("stat_info");
        if (statInfo instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) statInfo).entrySet())
                event.putParam(String.valueOf(e.getKey()), e.getValue());
        } else {
            event.putParam("info", statInfo.toString());
        }
        event.logAsEvent();
    }
}
