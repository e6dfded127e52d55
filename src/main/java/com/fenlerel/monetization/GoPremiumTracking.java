/*
 * Sends premium purchase funnel events and writes each one to the log: buy taps, purchase success,
 * price load time and price fetch results. Every public tracker first checks isTrackingEnabled, so
 * nothing is sent unless the license type is 0. Load times are given in milliseconds and reported
 * as coarse buckets from formatLoadTime, which trackPriceLoadTime and successful price results
 * both use.
 */
package com.fenlerel.monetization;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.util.DateUtils;
import com.fenlerel.util.net.BaseNetworkUtils;


import java.util.Date;

import app.eula.UsageStats;
import app.util.AppUtils;
import app.inapp.googleplay.LicenseManager;


import app.attribution.Analytics;
import app.analytics.AnalyticsEvent;

import app.logging.Logger;

public class GoPremiumTracking {
    public enum Source {
        GO_PREMIUM, GO_PERSONAL, GO_PREMIUM_WITH_TRIAL, GO_PERSONAL_WITH_TRIAL,
        GO_PREMIUM_SPLASH_FRESH, GO_PREMIUM_SPLASH_ADDITIONAL, GO_BUY_FONTS;
    }

    public enum WebPageResult {
        OK, offline, error, interrupted, timeout;
    }

    /**
     * Sends go_premium with purchase "Buy tapped"; clicked_by is attached only when it is non-null
     * and non-empty.
     */
    public static void trackPurchaseTapped(@Nullable String clickedBy) {
        if (!isTrackingEnabled())
            return;
        AnalyticsEvent event = Analytics.create("go_premium");
        event.putString("purchase", "Buy tapped");
        if (!TextUtils.isEmpty(clickedBy)) {
            event.putString("clicked_by", clickedBy);
        }
        event.send();
        Logger.log(Log.INFO, "GoPremiumTracking", "go_premium, purchase Buy tapped");
    }

    public static void trackPurchaseSuccess(@NonNull String purchasedFrom, @Nullable Source source, String openedFrom) {
        if (!isTrackingEnabled())
            return;
        Debug.assertTrue(purchasedFrom != null && !purchasedFrom.isEmpty());
        // purchasedFrom is matched case-insensitively before source is looked at, so
        // "remove_ads_eula" with source GO_PREMIUM_WITH_TRIAL still yields
        // eula_with_premium_buy_success. Only when neither string matches does source pick the
        // trial or splash event, and anything else falls back to a generic go_premium event.
        if ("promo_popup_personal".equalsIgnoreCase(purchasedFrom)) {
            AnalyticsEvent event = Analytics.create("personal_promo_buy_success");
            event.putString("opened_from", openedFrom);
            // Time since first use is added only when an agree time has been recorded, i.e. it is
            // positive; time since install is always reported.
            if (UsageStats.getAgreeTime() > 0)
                event.putString("time_since_first_use", DateUtils.getTimeSinceString(new Date().getTime(), UsageStats.getAgreeTime()));
            event.putString("time_since_first_install", DateUtils.getTimeSinceString(new Date().getTime(), AppUtils.getFirstInstallTime()));
            event.send();
        } else if ("REMOVE_ADS_EULA".equalsIgnoreCase(purchasedFrom)) {
            AnalyticsEvent event = Analytics.create("eula_with_premium_buy_success");
            event.putString("screen_variant", openedFrom);
            event.send();
        } else if (source == Source.GO_PREMIUM_WITH_TRIAL || source == Source.GO_PERSONAL_WITH_TRIAL) {
            // The event name depends on which of the two trial sources was passed, and
            // purchasedFrom goes out as clicked_by.
            AnalyticsEvent event = Analytics.create(source == Source.GO_PREMIUM_WITH_TRIAL ? "go_premium_with_trial_buy_success" : "go_personal_with_trial_buy_success");
            event.putString("clicked_by", purchasedFrom);
            if (UsageStats.getAgreeTime() > 0)
                event.putString("time_since_first_use", DateUtils.getTimeSinceString(new Date().getTime(), UsageStats.getAgreeTime()));
            event.putString("time_since_first_install", DateUtils.getTimeSinceString(new Date().getTime(), AppUtils.getFirstInstallTime()));
            event.send();
        } else if (source == Source.GO_PREMIUM_SPLASH_FRESH || source == Source.GO_PREMIUM_SPLASH_ADDITIONAL) {
            AnalyticsEvent event = Analytics.create("splash_screen_buy_success");
            event.putString("purchase", purchasedFrom);
            event.putString("purchased_from_string", "remove_ads");
            event.send();
        } else {
            AnalyticsEvent event = Analytics.create("go_premium");
            event.putString("purchase", "Buy successful");
            event.putString("purchased_from", purchasedFrom);
            event.send();
        }
        Logger.log(Log.INFO, "GoPremiumTracking", "Buy successful, purchased_from " + purchasedFrom);
    }

    public static void trackPriceLoadTime(long loadTime) {
        if (!isTrackingEnabled())
            return;
        String bucket = formatLoadTime(loadTime);

        AnalyticsEvent event = Analytics.create("go_premium");
        event.putString("price_load_time", bucket);
        event.send();
        Logger.log(Log.INFO, "GoPremiumTracking", "go_premium, price_load_time " + bucket);
    }

    public static boolean isTrackingEnabled() {
        return LicenseManager.peekInstance().getLicenseType() == 0;
    }

    /**
     * Buckets are half-open and in milliseconds: 999 gives "< 1 sec", 1000 gives "1 - 2 sec", 2999
     * gives "2 - 3 sec", and 3000 or more gives "> 3 sec". Zero or negative values fall into "< 1
     * sec".
     */
    public static String formatLoadTime(long loadTime) {
        String bucket;
        if (loadTime < 1000)
            bucket = "< 1 sec";
        else if (loadTime < 2000)
            bucket = "1 - 2 sec";
        else if (loadTime < 3000)
            bucket = "2 - 3 sec";
        else
            bucket = "> 3 sec";
        return bucket;
    }

    public static void trackPriceResult(boolean isSuccess, @Nullable Source source, long loadTime) {
        if (!isTrackingEnabled())
            return;

        AnalyticsEvent event;
        // Only GO_PREMIUM, GO_PREMIUM_WITH_TRIAL and GO_PERSONAL get their own event name; null
        // and every other source, including GO_PERSONAL_WITH_TRIAL, use get_price.
        if (source == Source.GO_PREMIUM)
            event = Analytics.create("go_premium_get_price");
        else if (source == Source.GO_PREMIUM_WITH_TRIAL)
            event = Analytics.create("go_premium_with_trial_get_price");
        else if (source == Source.GO_PERSONAL)
            event = Analytics.create("go_personal_get_price");
        else
            event = Analytics.create("get_price");
        // Success reports the load-time bucket, while failure reports "error" if a network is
        // available and "offline" otherwise, so one result param carries both kinds of outcome.
        if (isSuccess)
            event.putString("result", formatLoadTime(loadTime));
        else {
            if (BaseNetworkUtils.isNetworkAvailable())
                event.putString("result", "error");
            else
                event.putString("result", "offline");
        }
        event.send();
        //noinspection StringConcatenationMissingWhitespace
        Logger.log(Log.INFO, "GoPremiumTracking", event.eventName + ", " + "result" + " " + event.params.get("result"));
    }
}
