/*
 * Builds one Firebase Analytics event. Callers add key/value parameters through chained put
 * methods, which check names, count and length only while debug validation is on. A send method
 * then turns the parameter map into a Bundle and dispatches it through the held FirebaseAnalytics.
 * The wrapper events "msevent" and "msexperiment" carry the real name in a "name" parameter, and
 * isBlacklisted looks inside that parameter, using a comma-separated list read once from remote
 * config into a static set. logAsEvent (when nested) and logAsExperiment rewrite eventName and add
 * "name" in place, so they expect a fresh instance.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.config.TagContainerManager;
import app.util.AppUtils;
import app.tagmanager.RemoteConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlerel.android.ui.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class AnalyticsEvent {
    /**
     * Every check in the constructor and in putParam runs only when this is true; otherwise any
     * name, count or length is accepted.
     */
    public static final boolean VALIDATE = Debug.enabled;

    /**
     * \w already covers digits and underscore, so a name is one or more letters, digits or
     * underscores. With the 40-character cap applied next to it, "screen_view2" passes and
     * "screen-view" does not.
     */
    public static final Pattern NAME_PATTERN = Pattern.compile("^[\\w\\d_]+$");
    public String eventName;
    /**
     * A HashMap, so iteration order is unspecified; PARAM_ORDER imposes an order only for the
     * debug log.
     */
    public HashMap<String, Object> params = new HashMap<>();
    public FirebaseAnalytics analytics;
    // When set, the event is sent as "msevent" with its own name in the "name" parameter
    public boolean nested;

    /**
     * Puts "name" first, "value" second, numbered "x_" keys by their number and everything else in
     * String order. Example: {x_10, abc, value, x_2, name} sorts to name, value, abc, x_2, x_10,
     * because "x_2" and "x_10" compare as 2 and 10 rather than as text.
     */
    public static final Comparator<Map.Entry<String, Object>> PARAM_ORDER = (entry1, entry2) -> {
        if (entry1.getKey().equals("name")) {
            return -1;
        }
        if (entry2.getKey().equals("name")) {
            return 1;
        }
        if (entry1.getKey().equals("value")) {
            return -1;
        }
        if (entry2.getKey().equals("value")) {
            return 1;
        }
        // A key such as "x_a" fails parsing and drops to the plain string comparison below.
        if (entry1.getKey().startsWith("x_") && entry2.getKey().startsWith("x_")) {
            try {
                int i1 = Integer.parseInt(entry1.getKey().substring(2));
                int i2 = Integer.parseInt(entry2.getKey().substring(2));
                return i1 - i2;
            }
            catch (NumberFormatException e) {
                // not numbered, fall back to ordering by key
            }
        }
        return (entry1.getKey()).compareTo(entry2.getKey());
    };

    /**
     * analytics is null when the factory has no instance yet; sendToFirebase then drops the event.
     */
    public AnalyticsEvent(String eventName, FirebaseAnalytics analytics) {
        if (AnalyticsEvent.VALIDATE) {
            if ((eventName.length() > 40) || !NAME_PATTERN.matcher(eventName).matches()) {
                Debug.failAssertWith("Invalid FireBase event name: " + eventName);
            }
        }
        this.eventName = eventName;
        this.analytics = analytics;
    }

    public AnalyticsEvent putParam(String key, @Nullable Object value) {
        if (AnalyticsEvent.VALIDATE) {
            // The limit is checked before insertion, so 25 parameters are accepted and the 26th
            // put is flagged, even when it only overwrites an existing key.
            if (params.size() >= 25) {
                Debug.failAssertWith("Params over limit. Rejected param: " + key + " ;;; Params present: " + params.keySet() + " size " + params.size());
            }
            if ((key.length() > 40) ||
                    !NAME_PATTERN.matcher(key).matches()) {
                Debug.failAssertWith("Invalid FireBase event key: " + key);
            }
            // String.valueOf turns null into "null", so null values always pass this length check.
            if (String.valueOf(value).length() > 100) {
                Debug.failAssertWith("Invalid FireBase event. Key: " + key + " ;;; Value: " + value);
            }
        }

        params.put(key, value);
        return this;
    }

    public AnalyticsEvent putStringParam(String key, @Nullable String value) {
        // Only values over 100 characters are changed. Common package prefixes are stripped first
        // so exception text stays readable, then anything still too long is cut to its first 100
        // characters, which lets putParam's length check pass.
        if ((value != null) && value.length() > 100) {
            value = value.replace("java.lang.", "");
            value = value.replace("java.util.concurrent.", "");
            value = value.replace("com.android.volley.", "");
            value = value.replace("java.net.", "");
            value = value.replace("java.io.", "");
            value = value.replace("com.fenlerel.connect.common.io.", "");

            if (value.length() > 100) {
                value = value.substring(0, 100);
            }
        }

        putParam(key, value);
        return this;
    }

    public static HashSet<String> blacklist = null;

    /**
     * msexperiment is always blocked unless Debug.enabled. While the tag container state is 0,
     * nothing is blocked and the list is not read. The first call after that builds the static set
     * and keeps it from then on. StringTokenizer skips empty tokens but does not trim, so the list
     * "a, b" yields " b" with its leading space.
     */
    public final boolean isBlacklisted() {
        if (eventName.equals("msexperiment") && !Debug.enabled) {
            return true;
        }
        if (TagContainerManager.container.state == 0) {
            return false;
        }
        if (blacklist == null) {
            blacklist = new HashSet<>();
            String blacklistStr = RemoteConfig.resolveString("blacklistedEvents", "");
            StringTokenizer tokenizer = new StringTokenizer(blacklistStr, ",");
            while (tokenizer.hasMoreTokens()) {
                blacklist.add(tokenizer.nextToken());
            }
        }
        // For the wrapper events the inner name is matched, so listing "login" blocks msevent with
        // name=login as well as a direct "login" event.
        if (eventName.equals("msevent") || eventName.equals("msexperiment")) {
            return blacklist.contains(params.get("name"));
        }
        return blacklist.contains(eventName);
    }

    /**
     * In nested mode the original name moves into "name"; Debug.check flags a caller that had
     * already set "name", whose value is overwritten here.
     */
    public void logAsEvent() {
        if (nested) {
            Debug.check(params.put("name", eventName) == null);
            eventName = "msevent";
            sendToFirebase();
        }
        else {
            sendToFirebase();
        }
    }

    public void send() {
        logAsEvent();
    }

    public AnalyticsEvent put(String key, @Nullable Object value) {
        return putParam(key, value);
    }

    /**
     * The typed putters box to Long, Integer, Double and Boolean, exactly the types that
     * sendToFirebase maps to typed Bundle entries.
     */
    public AnalyticsEvent putLong(String key, long value) {
        return putParam(key, value);
    }

    public AnalyticsEvent putInt(String key, int value) {
        return putParam(key, value);
    }

    public AnalyticsEvent putDouble(String key, double value) {
        return putParam(key, value);
    }

    public AnalyticsEvent putBoolean(String key, boolean value) {
        return putParam(key, value);
    }

    public AnalyticsEvent putString(String key, @Nullable String value) {
        return putStringParam(key, value);
    }

    public AnalyticsEvent putNullableString(String key, @Nullable String value) {
        return putStringParam(key, value);
    }

    public AnalyticsEvent addParam(String key, @Nullable String value) {
        return putStringParam(key, value);
    }

    public AnalyticsEvent set(String key, @Nullable String value) {
        return putStringParam(key, value);
    }

    public void logAsExperiment() {
        // The same wrapping as nested logAsEvent but under "msexperiment", which isBlacklisted
        // rejects unless Debug.enabled.
        Debug.check(params.put("name", eventName) == null);
        eventName = "msexperiment";
        sendToFirebase();
    }

    public void sendToFirebase() {
        try {
            Bundle b = new Bundle();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                String key = param.getKey();
                Object value = param.getValue();
                // A null value becomes the string "null". Any other unlisted type, a Float for
                // example, is flagged and sent as its toString.
                if (value instanceof String) {
                    b.putString(key, (String) value);
                } else if (value instanceof Double) {
                    b.putDouble(key, (Double) value);
                } else if (value instanceof Long) {
                    b.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    b.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    b.putBoolean(key, (Boolean) value);
                } else if (value == null) {
                    b.putString(key, "null");
                } else {
                    Debug.failAssertWith("Unknown type of Firebase event parameter " + key
                            + "! event:" + eventName + " (" + value.getClass().getSimpleName() + ")");
                    b.putString(key, value.toString());
                }
            }

            // Events created before the factory held an instance still carry null here, so they
            // are only logged as lost.
            if (analytics == null) {
                android.util.Log.println(Log.DEBUG, AnalyticsFactory.logTag, "Loosing MSEvent " + eventName);
                return;
            }

            // Test runs and blacklisted events are built and logged but not dispatched.
            if (!Debug.isTestRunner && !isBlacklisted()) {
                analytics.a.zza(
                        eventName, b);
            }

            // The debug output sorts a copy of the entries with PARAM_ORDER, so repeated events
            // print their parameters in the same order.
            if (!AnalyticsFactory.loggingEnabled) return;
            Log.println(Log.DEBUG, AnalyticsFactory.logTag,
                    (isBlacklisted() ? "NOT " : "") + "Sent event: " + eventName + " with params: ");
            ArrayList<Map.Entry<String, Object>> sortedParams = new ArrayList<>(params.size());
            sortedParams.addAll(params.entrySet());
            Collections.sort(sortedParams, AnalyticsEvent.PARAM_ORDER);
            for (Map.Entry<String, Object> param : sortedParams) {
                Log.println(Log.DEBUG, AnalyticsFactory.logTag, param.getKey() + ": " + param.getValue() + " (" + AppUtils.getTypeName(param.getValue()) + ")");
            }
            Log.println(Log.DEBUG, AnalyticsFactory.logTag, "-----------------------------------------------");

        } catch (Throwable t) {
            // Any failure while building or sending goes to Debug.checkThrowable instead of being
            // thrown straight out of this method.
            Debug.checkThrowable(t);
        }
    }
}
