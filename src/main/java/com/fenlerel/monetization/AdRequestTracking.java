/*
 * Reports one ad request as an "ad_request" analytics event, but only while the remote flag
 * "adRequestsTrackingInFirebase" is true, and that flag defaults to off. Each call builds a fresh
 * event from the provider, format, size, container label, status, logic, load time and ad unit id,
 * plus day counters from remote config. An optional customizer can then add fields before the
 * event is sent.
 */
package com.fenlerel.monetization;

import androidx.annotation.Nullable;

import com.fenlerel.android.ads.AdvertisingApi;

import app.tagmanager.RemoteConfig;

import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;

public class AdRequestTracking {

    /**
     * Each constant carries the label sent as the "container" param, e.g. SMART_AD_BANNER_FC sends
     * "SmartAdBannerFC".
     */
    public enum Container {
        SMART_AD_BANNER("SmartAdBanner"),
        SMART_AD_BANNER_FC("SmartAdBannerFC"),
        SMART_AD_BANNER_FC_CARDS("SmartAdBannerFCCards"),
        SMART_AD_BANNER_OS("SmartAdBannerOS"),
        SMART_INTERSTITIAL("SmartInterstitial"),
        REWARDED("Rewarded");

        private final String name;

        Container(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum Size {
        SMART_BANNER, BANNER_HEIGHT_50, BANNER_HEIGHT_90, ONE_SIZE
    }

    public static void trackAdRequest(AdvertisingApi.Provider provider, AdvertisingApi.AdType adType, Container container, String adUnitId,
                                      String status, long loadTime, String ProviderLogic,
                                      Size size, @Nullable Analytics.EventCustomizer addTo) {

        if (!RemoteConfig.getBoolean("adRequestsTrackingInFirebase", false))
            return;

        AnalyticsEvent event = Analytics.create("ad_request");
        event.putString("provider", provider.getName());
        event.putString("format", adType.name());
        event.putString("size", size.name());
        event.putString("container", container.getName());
        // status may be null, hence the nullable put.
        event.putNullableString("status", status);
        event.putString("logic", ProviderLogic);
        // A missing remote value is reported as -1.
        event.putInt("daysSinceFirstInstall", RemoteConfig.getInt("daysSinceFirstInstall", -1));
        event.putInt("daysSinceLastUpdate", RemoteConfig.getInt("daysSinceLastUpdate", -1));
        event.putString("deviceDayOfTheWeek", RemoteConfig.getString("deviceDayOfTheWeek"));
        event.putLong("loadTime", loadTime);
        event.putString("adUnitId", adUnitId);

        // The customizer runs after every standard param is set and before send, so whatever it
        // adds travels on the same event.
        if (addTo != null)
            addTo.customize(event);

        event.send();
    }
}
