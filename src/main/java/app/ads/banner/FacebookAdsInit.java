/*
 * Starts Audience Network initialization unless the SDK already reports itself initialized, and
 * keeps the outcome in static fields. The init callback stores the result message and success flag
 * before passing the result on. debugProvider copies those fields and the SDK's current
 * initialized state into analytics events as string params.
 */
package app.ads.banner;

import android.content.Context;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.ui.AppContext;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookAdsInit {
    public static String initMessage;
    public static boolean initSuccess = false;

    public static AnalyticsFactory.AnalyticsCallback debugProvider = FacebookAdsInit::addDebugInfo;

    public static void addDebugInfo(AnalyticsEvent analyticsEvent) {
        analyticsEvent.putParam("AudienceNetworkAds_isInitialized", "" + AudienceNetworkAds.isInitialized(AppContext.get()));
        analyticsEvent.putParam("AudienceNetworkAds_getMessage", "" + initMessage);
        analyticsEvent.putParam("AudienceNetworkAds_isSuccess", "" + initSuccess);
    }

    public static void initialize2(Context context, final AudienceNetworkAds.InitListener listener) {
        // On this path the listener gets a null result and the static fields keep their earlier
        // values, so listeners must accept null.
        if(AudienceNetworkAds.isInitialized(AppContext.get())) {
            listener.onInitialized(null);
            return;
        }
        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(result -> {
                    initMessage = result.getMessage();
                    initSuccess = result.isSuccess();
                    listener.onInitialized(result);
                })
                .initialize();
    }
}
