package app.attribution;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.ui.AppContext;

import com.fenlerel.connect.common.api.Payments;

import java.util.UUID;

/**
 * Install attribution and short event helpers. Events go to AnalyticsFactory; the attribution id
 * is made on this device and kept in the "appsflyer" preferences, and nothing is sent elsewhere.
 */
public final class Analytics {

    public static final SharedPreferences appsFlyerPrefs = AppContext.get().getSharedPreferences("appsflyer", Context.MODE_PRIVATE);

    /** Customizes an event before it is logged. */
    public interface EventCustomizer {
        void customize(AnalyticsEvent event);
    }

    private Analytics() {
    }

    public static void initAnalytics() {
        AnalyticsFactory.initAnalytics();
        init2();
    }

    /** Makes sure the attribution id exists. */
    public static void init2() {
        getAppsFlyerUid();
    }

    public static synchronized String getAppsFlyerUid() {
        String uid = appsFlyerPrefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            appsFlyerPrefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static String getDeviceId() {
        return getAppsFlyerUid();
    }

    /** The advertising id of devices without Play services; none is read on this build. */
    public static String getOaid() {
        return appsFlyerPrefs.getString("oaid", null);
    }

    public static void setToken(String token) {
        appsFlyerPrefs.edit().putString("token", token).apply();
    }

    public static AnalyticsEvent create(String eventName) {
        return AnalyticsFactory.newEvent(eventName);
    }

    public static AnalyticsEvent createEvent(String eventName) {
        return AnalyticsFactory.newEvent(eventName);
    }

    public static void sendEvent(String category, String action, String label) {
        AnalyticsFactory.newEvent(category).putParam("action", action).putParam("label", label).logAsEvent();
    }

    public static void trackEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public static void logEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public static void logEvent2(String eventName, Object... keysAndValues) {
        AnalyticsFactory.logEventWithArgs(eventName, keysAndValues);
    }

    public static void logEventWithParams2(String eventName, Object... keysAndValues) {
        AnalyticsFactory.logEventWithArgs(eventName, keysAndValues);
    }

    public static void trackPurchase(String inAppItemId) {
        AnalyticsFactory.newEvent("purchase").putParam("item", inAppItemId).logAsEvent();
    }

    /** Adds the attribution id to a payment before it is saved. */
    public static void addPaymentInfo(Payments.PaymentIn payment) {
        payment.getPayload().put("apps_flyer_device_id", getAppsFlyerUid());
    }

    /** Logs the install referrer once, when it is known. */
    public static void sendAttributionEvents() {
        SharedPreferences referrerPrefs = AppContext.get().getSharedPreferences("referrerPrefs", Context.MODE_MULTI_PROCESS);
        String referrer = referrerPrefs.getString("referrer", null);
        if (referrer != null && !appsFlyerPrefs.getBoolean("attributionSent", false)) {
            AnalyticsFactory.newEvent("attribution").putParam("referrer", referrer).logAsEvent();
            appsFlyerPrefs.edit().putBoolean("attributionSent", true).apply();
        }
    }
}
