/*
 * Acts as the static entry point for analytics. It holds the process-wide FirebaseAnalytics
 * instance, creates AnalyticsEvent objects bound to it, and offers fixed-arity helpers that pack
 * alternating key/value arguments into either a wrapper event ("msevent" or "msexperiment", with
 * the real name in "name") or a custom-named event, all going through logEventWithArgs. User
 * properties set before initAnalytics are queued in pendingUserProperties and flushed by it; that
 * map is also the lock for propertiesReady. initAnalytics must run before events are created,
 * because each event captures the instance at creation. The user id is a SHA-256 hex digest of the
 * login refresh token rather than the token.
 */
package app.analytics;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.login.LicenseEvents;
import app.eula.UsageStats;
import app.logging.Logger;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.HuaweiNotificationUtils;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyticsFactory {

    public interface AnalyticsCallback {
        void onEvent(AnalyticsEvent event);
    }

    /**
     * Evaluated once at class load; any one of the four switches enables the per-event parameter
     * dump in AnalyticsEvent.sendToFirebase.
     */
    public static final boolean loggingEnabled = AppContext.isBuildFlagEnabled("FireBaseAnalytics_logging") ||
            DebugFlags.FIREBASE_ANALYTICS_PRINT_LOGS.on ||
            AppContext.isLogsEnabled() ||
            Debug.logEnabled;

    /**
     * Stays null under the test runner or when creation in initAnalytics throws; events made while
     * it is null are dropped at send time.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    public static String logTag = "FireBaseAnalytics";
    public static final String TAG = logTag;
    public static final boolean debugEnabled = loggingEnabled;

    public static final SharedPreferences preferences = PrefsHelper.getPrefs(logTag);

    /**
     * Holds properties set before initAnalytics. It is also the monitor guarding propertiesReady,
     * so each property is either queued before the flush or written directly after it.
     */
    public static final Map<String, String> pendingUserProperties = new HashMap<>();

    public static boolean propertiesReady = false;

    /**
     * The current field value is copied into the event, so an event created before initAnalytics
     * keeps a null instance even if it is sent later.
     */
    public static AnalyticsEvent newEvent(String eventName) {
        return new AnalyticsEvent(eventName, firebaseAnalytics);
    }

    public static AnalyticsEvent createEvent(String eventName) {
        return newEvent(eventName);
    }

    public static AnalyticsEvent create(String eventName) {
        return newEvent(eventName);
    }
    public static String getDeviceForm() {
        // A Chromebook is reported as such even if it would also pass the tablet test; the tablet
        // check runs with forced landscape off.
        if (DeviceUtils.isChromebook()){
            return "chromebook";
        }
        boolean forcedLandscape = false;
        if (DialogUtils.isTablet(AppContext.get(), forcedLandscape)) {
            return "tablet";
        } else {
            return "phone";
        }
    }

    /**
     * Synchronized so that concurrent callers cannot create two instances. The instance is created
     * only while it is still null, but the later steps, including listener registration, run on
     * every call outside the test runner.
     */
    public static synchronized void initAnalytics() {
        if (!Debug.isTestRunner) {
            if (firebaseAnalytics == null) {
                try {
                    List<FirebaseApp> data = FirebaseApp.c(AppContext.get());
                    if (data.isEmpty()) {
                        FirebaseApp.h(AppContext.get());
                    }
                    // A failure here is swallowed, leaving firebaseAnalytics null.
                    firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.get());
                } catch (Throwable th) {
                    // analytics stays unavailable
                }
            }

            if (AdSettings2.setAdsEnabled(false)) {
                firebaseAnalytics.a.zza(Boolean.TRUE);
                synchronized (pendingUserProperties) {
                    // propertiesReady is set inside the same lock as the flush, so a
                    // setUserProperty call waiting on the lock goes straight to Firebase once the
                    // lock is released.
                    propertiesReady = true;
                    for (Map.Entry<String, String> prop : pendingUserProperties.entrySet()) {
                        firebaseAnalytics.a.zza(prop.getKey(), prop.getValue());
                    }
                    // Because the queue is a HashMap, a key set twice before init is flushed once,
                    // with its last value.
                    pendingUserProperties.clear();
                }
                // These device and install attributes are written again each time this branch
                // runs.
                firebaseAnalytics.a.zza("preloaded", (
                        DialogUtils.isPreloaded() ? "yes" : "no" ));
                firebaseAnalytics.a.zza("channel", AdSettings2.getAppName());
                firebaseAnalytics.a.zza("installer_current", AppUtils.getInstallerName());
                firebaseAnalytics.a.zza("eula_accepted", (
                        UsageStats.isAccepted() ? "yes" : "no"));
                firebaseAnalytics.a.zza("device_form", getDeviceForm());
                firebaseAnalytics.a.zza("smallestScreenWidthDp", RemoteConfig.getRawString("smallestScreenWidthDp"));
                firebaseAnalytics.a.zza("screenDensityDpi", RemoteConfig.getRawString("screenDensityDpi"));

                // Sets the hashed id for whoever is logged in now; the listener below repeats this
                // when the account changes.
                updateUserId();

                // On builds with this flag, a class is loaded by name and its static initAnalytics
                // is invoked. The class only has to exist on those builds, and any failure is only
                // logged.
                if (HuaweiNotificationUtils.HUAWEI_BUILD) {
                    try {
                        Class<?> clazz = Class.forName("com.fenlerel.monetization.HuaweiUtilsImpl");
                        Method method = clazz.getMethod("initAnalytics");
                        method.invoke(null);
                    } catch (Throwable th) {
                        Debug.logThrowable(th);
                    }
                }
            }
            // Email changes and retries recompute the user id; the other callbacks pass this
            // listener and their argument to LicenseEvents.
            AppContext.getLogin().addLogoutListener(new ILogin.LoginListener() {
                @Override
                public void onEmailChanged(@Nullable String email) {
                    updateUserId();
                }

                @Override
                public void onRetry() {
                    updateUserId();
                }

                @Override
                public void onPermissionsChanged(Set<String> permissions) {
                    LicenseEvents.registerDialog(this, permissions);
                }

                @Override
                public void onNameUpdated(@Nullable String fullName) {
                    LicenseEvents.setDialogMessage(this, fullName);
                }

                @Override
                public void onLogout() {
                    LicenseEvents.unregisterDialog(this);
                }

                @Override
                public void onCancel() {
                    LicenseEvents.dismissDialog(this);
                }

                @Override
                public void onOfflineChanged(boolean b) {
                    LicenseEvents.setDialogCancelable(this, b);
                }
            });
        }
    }

    public static void logLicenseLevel() {
        // Sends the enum constant name of the current license level as a user property, which is
        // queued if Firebase is not ready yet.
        setUserProperty("license_level", LicenseManager.getInstance().licenseInfo.level.name());
    }

    /**
     * Reaches Firebase as "msevent" with the given name in "name", so the remote blacklist can
     * target it by that name.
     */
    public static void logEvent(String eventName) {
        logEventWithArgs("msevent",
                "name",
                eventName);
    }

    /** Like logExperimentWith2, as a "msevent". */
    public static void logEvent(String eventName, Object value, String param1, Object value1) {
        logEventWithArgs("msevent",
                "name",
                eventName,
                "value",
                value,
                param1,
                value1);
    }

    /**
     * logEventParam, logState and logSource all produce single-parameter msevents; logSource fixes
     * the key to "source".
     */
    public static void logEventParam(String eventName, String key, Object value) {
        logEventWithParam(eventName, key, value);
    }

    public static void logState(String eventName, String key, Object value) {
        logEventWithParam(eventName, key, value);
    }

    public static void logSource(String eventName, String source) {
        logEventWithParam(eventName, "source", source);
    }

    public static void logEventWithParam(String eventName, String key, Object value) {
        logEventWithArgs("msevent",
                "name",
                eventName,
                key,
                value);
    }

    /**
     * A caller key of "name" replaces the event name put first, because the parameters go into a
     * HashMap.
     */
    public static void logEventWith2Params(String eventName, String key, Object value, String key2, Object value2) {
        logEventWithArgs("msevent",
                "name",
                eventName,
                key,
                value,
                key2,
                value2);
    }

    public static void logEventWith3Params(String eventName, String key, Object value, String key2, Object value2, String key3, Object value3) {
        logEventWithArgs("msevent",
                "name",
                eventName,
                key,
                value,
                key2,
                value2,
                key3,
                value3);
    }


    /**
     * AnalyticsEvent.isBlacklisted blocks "msexperiment" unless Debug.enabled, so the whole
     * logExperiment family reaches Firebase only in debug builds.
     */
    public static void logExperiment(String eventName) {
        logEventWithArgs("msexperiment",
                "name",
                eventName);
    }

    public static void logExperimentValue(String eventName, Object value) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                "value",
                value);
    }

    /**
     * The first value always goes under "value", which PARAM_ORDER prints right after "name"; the
     * With3 and With5 variants add two and four more named pairs.
     */
    public static void logExperimentWith2(String eventName, Object value, String param1, Object value1) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                "value",
                value,
                param1,
                value1);
    }

    public static void logExperimentWith3(String eventName, Object value, String param1, Object value1, String param2, Object value2) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                "value",
                value,
                param1,
                value1,
                param2,
                value2);
    }

    public static void logExperimentWith5(String eventName, Object value, String param1, Object value1, String param2, Object value2,
                                          String param3, Object value3, String param4, Object value4) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                "value",
                value,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3,
                param4,
                value4);
    }


    /**
     * Unlike logExperimentValue and the WithN variants, these take no "value" pair; every pair is
     * named by the caller.
     */
    public static void logExperimentWithParams(String eventName, String param1, Object value1, String param2, Object value2, String param3, Object value3) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3);
    }

    public static void logExperimentWith4Params(String eventName, String param1, Object value1, String param2, Object value2, String param3, Object value3,
                                                String param4, Object value4) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3,
                param4,
                value4);
    }

    public static void logExperimentWith8Params(String eventName, String param1, Object value1, String param2, Object value2, String param3, Object value3,
                                                String param4, Object value4, String param5, Object value5, String param6, Object value6, String param7, Object value7,
                                                String param8, Object value8) {
        logEventWithArgs("msexperiment",
                "name",
                eventName,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3,
                param4,
                value4,
                param5,
                value5,
                param6,
                value6, param7, value7, param8, value8);
    }


    /**
     * eventName becomes the Firebase event name itself, so in debug builds it must match the
     * constructor's 40-character name rule, and the blacklist matches it under that name.
     */
    public static void logCustomEvent(String eventName, String param1, Object value1, String param2, Object value2) {
        logEventWithArgs(eventName,
                param1,
                value1,
                param2,
                value2);
    }

    public static void logCustomEventWith3(String eventName, String param1, Object value1, String param2, Object value2, String param3, Object value3) {
        logEventWithArgs(eventName,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3);
    }

    public static void logCustomEventWith4(String eventName, String param1, Object value1, String param2, Object value2, String param3, Object value3, String param4, Object value4) {
        logEventWithArgs(eventName,
                param1,
                value1,
                param2,
                value2,
                param3,
                value3,
                param4,
                value4);
    }

    /**
     * Walks the arguments two at a time: a trailing unpaired element is ignored, and a pair whose
     * key is not a String is skipped. Example: ("name","a","value",3,7,"x","tail") sets name=a and
     * value=3, drops 7/"x" and ignores "tail". It sends through sendToFirebase directly, so no
     * nested wrapping applies and callers supply "name" themselves.
     */
    public static void logEventWithArgs(String eventName, Object... paramsKeyValue) {
        AnalyticsEvent event = AnalyticsFactory.newEvent(eventName);

        for (int i = 0; i + 1 < paramsKeyValue.length; i += 2) {
            if (paramsKeyValue[i] instanceof String) {
                event.putParam((String) paramsKeyValue[i], paramsKeyValue[i + 1]);
            }
        }

        event.sendToFirebase();
    }

    /**
     * Until initAnalytics has flushed, the value is queued, and a later call for the same key
     * replaces the queued value.
     */
    public static void setUserProperty(String key, String value) {
        synchronized (pendingUserProperties) {
            if (propertiesReady) {
                firebaseAnalytics.a.zza(key, value);
            } else {
                pendingUserProperties.put(key, value);
            }
        }
    }

    public static void logAbTestGroup() {
        // The default is null, so with no remote value the property is set to null.
        String abTestGroup = RemoteConfig.resolveString("ab_test_group", null);
        setUserProperty("ab_test_group", abTestGroup);
    }

    public static void updateUserId() {
        ILogin login = AppContext.getLogin();
        String refreshToken = login.getRefreshToken();
        // With no refresh token the id is the empty string; otherwise it is a 64-character hex
        // SHA-256 digest, which is also what gets logged.
        String userId = refreshToken != null ? hashUserId(refreshToken) : "";
        Logger.logMessage(-1, logTag, "set FirebaseUserId = " + userId);
        firebaseAnalytics.a.zza(userId);
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 0xF drops sign
     * extension, so byte -1 gives "ff" and 10 gives "0a". If SHA-256 is unavailable the result is
     * "", the same as the no-token case.
     */
    private static String hashUserId(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte h : hash) {
                sb.append(Character.forDigit((h >> 4) & 0xF, 16)).append(Character.forDigit(h & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
