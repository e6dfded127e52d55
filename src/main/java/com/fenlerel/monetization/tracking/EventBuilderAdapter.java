/*
 * Forwards each typed put of a PremiumTracking.Tracker unchanged to the wrapped AnalyticsEvent.
 * This lets PremiumHintShown.addParams fill an analytics event through the same interface it uses
 * for payment payloads.
 */
package com.fenlerel.monetization.tracking;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsEvent;

public final class EventBuilderAdapter implements PremiumTracking.Tracker {
    /**
     * Sending stays with the caller, as PremiumHintShown.send does after addParams.
     */
    private final AnalyticsEvent event;

    public EventBuilderAdapter(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public void putString(@NonNull String key, @NonNull String value) {
        event.putString(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        event.putBoolean(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        event.putLong(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        event.putInt(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        event.putDouble(key, value);
    }
}
