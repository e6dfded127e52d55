/*
 * Captures attribution, A/B group, timing, store and test state for a premium hint and sends them
 * as an analytics event. The no-arg constructor reads these values once, at creation; source, cta
 * and module stay mutable. setSource must be called before describe, addParams or send, because
 * they call source.toString(). addParams is the single place params are written, through a
 * Tracker, so the same data can fill an AnalyticsEvent in send or, via PremiumPurchased, a payment
 * payload. Subclasses override getEventName, describe and addParams to rename the event and extend
 * its params.
 */
package com.fenlerel.monetization.tracking;

import java.io.Serializable;

import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;

import app.ui.AppContext;

import app.tagmanager.RemoteConfig;

import install.InstallTimeProvider;

import licensing.LicenseState;

import store.StoreInfo;

import testing.TestMode;

import usage.FirstUseTracker;

public class PremiumHintShown implements Serializable {
    private PremiumTracking.Source source;
    private PremiumTracking.CTA cta;
    private String trackingId;

    private final String afStatus;
    private final String afMediaSource;
    private final String afCampaign;
    private final String afKeywords;

    private final String abTestGroup;

    private final long timeSinceFirstUse;
    private final long timeSinceFirstInstall;

    private final String store;
    private final int version;

    private final boolean isTest;
    private final boolean isTampered;
    private String module;

    public PremiumHintShown() {
        // Both elapsed values are whole seconds taken from millisecond differences; for example, a
        // first use 90,500 ms ago gives 90. is_tampered is true when AppContext reports an
        // internal or a beta user, with null counting as false. version is fixed at 4 and module
        // starts as null.
        this(RemoteConfig.getString("af_status"),
                RemoteConfig.getString("af_media_source"),
                RemoteConfig.getString("af_campaign"),
                RemoteConfig.getString("af_keywords"),
                RemoteConfig.getString("ab_test_group"),
                (System.currentTimeMillis() - FirstUseTracker.getFirstUseTime()) / 1000,
                (System.currentTimeMillis() - InstallTimeProvider.getInstallTime()) / 1000,
                StoreInfo.resolve(null, LicenseState.getLicenseType()).getStoreName(),
                4,
                TestMode.isTestMode,
                Boolean.TRUE.equals(AppContext.get().isInternalUser()) || Boolean.TRUE.equals(AppContext.get().isBetaUser()),
                null);
    }

    /**
     * Copies every field, including the mutable source, cta and trackingId, so a follow-up event
     * such as a tap reports the same context as the hint it came from. The times are copied, not
     * recomputed.
     */
    public PremiumHintShown(PremiumHintShown shown) {
        this(shown.afStatus, shown.afMediaSource, shown.afCampaign, shown.afKeywords, shown.abTestGroup,
                shown.timeSinceFirstUse, shown.timeSinceFirstInstall, shown.store, shown.version, shown.isTest,
                shown.isTampered, shown.module);
        this.cta = shown.cta;
        this.source = shown.source;
        this.trackingId = shown.trackingId;
    }

    public PremiumHintShown(String afStatus, String afMediaSource, String afCampaign, String afKeywords,
                            String abTestGroup, long timeSinceFirstUse, long timeSinceFirstInstall, String store,
                            int version, boolean isTest, boolean isTampered, String module) {
        this.afStatus = afStatus;
        this.afMediaSource = afMediaSource;
        this.afCampaign = afCampaign;
        this.afKeywords = afKeywords;
        this.abTestGroup = abTestGroup;
        this.timeSinceFirstUse = timeSinceFirstUse;
        this.timeSinceFirstInstall = timeSinceFirstInstall;
        this.store = store;
        this.version = version;
        this.isTest = isTest;
        this.isTampered = isTampered;
        this.module = module;
    }

    public final void addIfNotEmpty(PremiumTracking.Tracker tracker, String key, String value) {
        // Skips null and empty strings so optional params are left out rather than sent blank.
        if (value != null && value.length() > 0) tracker.putString(key, value);
    }

    public String getEventName() {
        return "premium_hint_shown";
    }

    public String describe() {
        // cta and module may be null and then print as "null"; source may not be null.
        return "source = " + source.toString() + "\n" +
                "cta = " + (cta != null ? cta.toString() : null) + "\n" +
                "time_since_first_use = " + timeSinceFirstUse + "\n" +
                "time_since_first_install = " + timeSinceFirstInstall + "\n" +
                "trackingID = " + trackingId + "\n" +
                "store = " + store + "\n" +
                "af_status = " + afStatus + "\n" +
                "af_media_source = " + afMediaSource + "\n" +
                "af_campaign = " + afCampaign + "\n" +
                "af_keywords = " + afKeywords + "\n" +
                "ab_test_group = " + abTestGroup + "\n" +
                "version = " + version + "\n" +
                "is_test = " + isTest + "\n" +
                "is_tampered = " + isTampered + "\n" +
                "module = " + module;
    }

    public final PremiumTracking.Source getSource() {
        return source;
    }

    public void addParams(PremiumTracking.Tracker tracker) {
        // source, both times, store, is_test, is_tampered and version are always written; the
        // remaining strings appear only when non-empty.
        tracker.putString("source", source.toString());
        addIfNotEmpty(tracker, "cta", cta != null ? cta.toString() : null);
        tracker.putLong("time_since_first_use", timeSinceFirstUse);
        tracker.putLong("time_since_first_install", timeSinceFirstInstall);
        addIfNotEmpty(tracker, "trackingID", trackingId);
        addIfNotEmpty(tracker, "af_status", afStatus);
        addIfNotEmpty(tracker, "af_media_source", afMediaSource);
        addIfNotEmpty(tracker, "af_campaign", afCampaign);
        addIfNotEmpty(tracker, "af_keywords", afKeywords);
        addIfNotEmpty(tracker, "ab_test_group", abTestGroup);
        tracker.putString("store", store);
        tracker.putBoolean("is_test", isTest);
        tracker.putBoolean("is_tampered", isTampered);
        tracker.putInt("version", version);
        addIfNotEmpty(tracker, "module", module);
    }

    public final void send() {
        // The name comes from getEventName, so subclasses reuse this method to send their own
        // event. After sending, this object is passed to PremiumTracking.putBypass.
        AnalyticsEvent event = Analytics.create(getEventName());
        addParams(new EventBuilderAdapter(event));
        event.send();
        PremiumTracking.putBypass(this);
    }

    @SuppressWarnings("unchecked")
    public final <T extends PremiumHintShown> T setSource(PremiumTracking.Source source) {
        this.source = source;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public final <T extends PremiumHintShown> T setCta(PremiumTracking.CTA cta) {
        this.cta = cta;
        return (T) this;
    }

    @Override
    public String toString() {
        // Prefixes Object's default class-and-hash text, then adds the event name and the
        // describe() output.
        return super.toString() + " " + getEventName() + "(\n" + describe() + "\n)";
    }
}
