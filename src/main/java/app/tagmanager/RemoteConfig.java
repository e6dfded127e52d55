/*
 * Reads remote configuration values from the tag container and pushes device, license, account and
 * date facts into its data layer. The typed getters funnel through resolveString, which asks the
 * container, reports conflicting definitions, maps the literal "null" to null and lets a local
 * property override the result; the cached variants also mirror values into a preferences file for
 * use before initialization. Data-layer pushes are wrapped as tasks and enqueued on the container.
 * Work posted through postSafely or postAfterRefresh waits in pendingTasks until initialize runs,
 * which hands it to the UI thread in order.
 */
package app.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config2.AdSettings2;
import app.attribution.Analytics;
import app.config.TagContainerManager;
import b.a.d0.a.account.ServerUrls;
import app.about.StoreFactory;
import app.analytics.AnalyticsFactory;
import app.eula.UsageStats;
import app.logging.Logger;
import app.promotion.CustomNotificationState;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.promo.CacheCleaner2;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.BaseActivity;
import app.ui.common.DateFormats;
import app.ui.common.DeviceUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfig {
    /**
     * Volatile so the cached getters, which read it without locking, see the value set by
     * initialize; it only ever changes from false to true.
     */
    public static volatile boolean initialized = false;
    /**
     * Holds the last value each cached getter saw, used as the fallback before initialization.
     */
    public static SharedPreferences cachePrefs = PrefsHelper.getPrefs("tagManagerCachedValues");
    @Nullable
    public static final Map<String, String> customValues;
    /**
     * Tasks posted before initialization; every add and the drain in initialize happen while
     * holding this list's monitor.
     */
    public static final List<Runnable> pendingTasks;
    /**
     * Per-thread scratch array passed to resolveVariable, so concurrent lookups on different
     * threads do not share it.
     */
    public static final ThreadLocal<String[]> stringHolder = new ThreadLocal<String[]>() {
        @Override
        protected String[] initialValue() {
            return new String[1];
        }
    };
    /**
     * Per-thread list that resolveVariable fills with conflicting definitions of a key; reused on
     * each lookup.
     */
    public static final ThreadLocal<List<String>> conflicts = new ThreadLocal<List<String>>() {
        @Override
        protected List<String> initialValue() {
            return new ArrayList<>();
        }
    };

    @Deprecated
    public static final Executor executor = Executors.newSingleThreadExecutor();

    static {
        // Runs when the class is first loaded, so any first use of RemoteConfig sets up the
        // container manager.
        TagContainerManager.init();
        customValues = null; // when set, these values are pushed instead of the device tags
        pendingTasks = Collections.synchronizedList(new ArrayList<Runnable>(0));
    }

    public static String getTagManagerId() {
        return ServerUrls.getGtmId();
    }

    /**
     * The Boolean is turned into text by concatenation, so a null value is stored as the string
     * "null", which resolveString later reads back as null.
     */
    public static void pushBooleanTag(String tag, Boolean value) {
        TagContainerManager.setValue(tag, "" + value);
        AnalyticsFactory.logAbTestGroup();
    }

    public static void pushStringTag(String tag, String value) {
        TagContainerManager.setValue(tag, "" + value);
        AnalyticsFactory.logAbTestGroup();
    }

    /**
     * Forces a fetch, unlike the lookups which schedule with false, then queues a refresh of the
     * date and account facts.
     */
    public static void refreshTags() {
        TagContainerManager.scheduleFetch(true);
        pushAccountTags(TagContainerManager.dataLayer);
    }

    public static boolean getBoolean2(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return parseBoolean(getRawString(key), defaultValue);
    }

    /**
     * Before initialization the container is not asked: parseBoolean gets null and returns the
     * cached value, or defaultValue when nothing is cached. After it, remote text of "true" or
     * "false" in any case wins and the result is written back to the cache while
     * LicenseManager.getInstance2() is non-null. Example: cache false, remote "TRUE" gives true,
     * and true is stored.
     */
    public static boolean getBooleanCached(String key, boolean defaultValue) {
        Logger.logMessage(-1, "MSTagManager", "getBooleanCached newTmInit" + initialized);

        boolean value = parseBoolean(initialized ? getRawString(key) : null, cachePrefs.getBoolean(key, defaultValue));
        if (LicenseManager.getInstance2() != null
                && initialized)
            PrefsHelper.putBoolean2(cachePrefs, key, value);
        return value;
    }

    /**
     * Same rules as parseFloat: empty or unparsable text such as "1.2.3" yields defaultValue.
     */
    public static float getFloat(String key, float defaultValue) {
        float res = defaultValue;
        String value = getRawString(key);
        if (!TextUtils.isEmpty(value)) {
            try {
                res = Float.valueOf(value).floatValue();
            } catch (NumberFormatException e) {
            }
        }
        return res;
    }

    public static int getInt(String key, int defaultValue) {
        return parseInt(getRawString(key), defaultValue);
    }

    /**
     * Reads the container value directly, skipping the conflict check and the local property
     * override that resolveString applies.
     */
    public static int getRemoteInt(String key, int defaultValue) {
        return parseInt(TagContainerManager.getValue(key), defaultValue);
    }

    /**
     * Same flow as getBooleanCached: the cached int until initialization, then the remote int with
     * the cached one as fallback, stored back while getInstance2() is non-null.
     */
    public static int getIntCached(String key, int defaultValue) {
        Logger.logMessage(-1, "MSTagManager", "getIntCached newTmInit" + initialized);

        int value = parseInt(initialized ? getRawString(key) : null, cachePrefs.getInt(key, defaultValue));
        if (LicenseManager.getInstance2() != null
                && initialized)
            PrefsHelper.putInt2(cachePrefs, key, value);

        return value;
    }

    @NonNull
    public static String getRawString(String key) {
        return resolveString(key, "");
    }

    /**
     * Resolution order: defaultValue, replaced by the container text when it is non-empty, or by
     * null when that text is literally "null"; the result then goes through the local property
     * lookup, which has the final say. Example: container "" with default "x" gives "x" unless a
     * local property is set.
     */
    public static String resolveString(String key, String defaultValue) {
        String result = defaultValue;
        String[] holder = stringHolder.get();
        // Clears scratch state left by the previous lookup on this thread so it cannot be taken as
        // this key's result.
        holder[0] = null;
        List<String> cf = conflicts.get();
        cf.clear();

        // Each lookup requests a non-forced fetch; whether one actually starts is decided by
        // TagContainerManager.
        TagContainerManager.scheduleFetch(false);
        String strTemp = TagContainerManager.container.resolveVariable(key, holder, cf);
        // Conflicts are only reported through a soft assertion; the lookup still returns a value.
        if (!cf.isEmpty()) {
            Debug.softAssertFailedWith("conflict for " + key + " in " + listToString(cf));
        }
        if ("null".equals(strTemp))
            result = null;
        else if (!strTemp.isEmpty())
            result = strTemp;

        return b.a.d0.a.account.RemoteConfig.getProperty(key, result);
    }

    /**
     * Formats as "[a, b]"; an empty list gives "" without brackets.
     */
    private static String listToString(List<String> list) {
        if (list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }

    /**
     * Unlike the boolean and int variants, an empty remote string also falls back to the cache, so
     * a stored value is kept until the container delivers non-empty text.
     */
    public static String getStringCached(String key, String defaultValue) {
        Logger.logMessage(-1, "MSTagManager", "getStringCached newTmInit" + initialized);

        String value = null;
        if (initialized) {
            value = getRawString(key);
        }
        if (TextUtils.isEmpty(value)) {
            value = cachePrefs.getString(key, defaultValue);
        }
        if (LicenseManager.getInstance2() != null
                && initialized)
            PrefsHelper.putString2(cachePrefs, key, value);

        return value;
    }

    /**
     * Synchronized so only one caller applies the container and pushes the channel tags; it
     * returns early when already done or when AdSettings2.setAdsEnabled(false) returns false.
     */
    public static synchronized void initialize() {
        if (!AdSettings2.setAdsEnabled(false) || initialized)
            return;
        TagContainerManager.applyLoadedContainer(true);

        pushChannelTags(TagContainerManager.dataLayer);
        // The flag is set before the drain under the list's lock: a concurrent postSafely either
        // adds its task before the drain, so it is run here, or sees initialized as true and posts
        // directly.
        initialized = true;

        synchronized (pendingTasks) {
            for (Runnable r : pendingTasks) {
                AppHooks.runOnUiThread(r);
            }
            pendingTasks.clear();
        }
    }

    /**
     * ds is cast unchecked, so it must be a TagContainerManager.DataLayer or a ClassCastException
     * is thrown. Device and store facts are pushed first, then the license and account tags, so
     * those are refreshed whenever device info is.
     */
    public static void pushDeviceInfo(TagDataSink ds,
                                      int permille,
                                      String density,
                                      String dpi,
                                      LicenseManager lm,
                                      boolean connected) {
        TagContainerManager.DataLayer layer = (TagContainerManager.DataLayer) ds;
        layer.push("permille", Integer.valueOf(permille));
        layer.push("operator", DialogUtils.getOperatorName());
        layer.push("deviceModel", Build.MODEL);
        layer.push("deviceManufacturer", Build.MANUFACTURER.toLowerCase(Locale.ENGLISH));
        layer.push("deviceBrand", Build.BRAND.toLowerCase(Locale.ENGLISH));
        layer.push("deviceTrackOnlyAppOpened", Boolean.FALSE);
        layer.push("smallestScreenWidthDp", density);
        layer.push("screenDensityDpi", dpi);
        layer.push("marketName", StoreFactory.getDefaultStore().getMarketName());
        layer.push("isChromebook", DeviceUtils.isChromebook());
        pushLicenseTags(ds);
        layer.push("deviceOfferPremium", lm.getPaymentsProvider().offersPremium());
        layer.push("customNotificationCheckPassed", CustomNotificationState.isCheckPassed());
        layer.push("loggedInMSConnect ", connected);
        layer.push("highestLicenseLevel", MonetizationUtils.getHighestLicenseLevel());
        pushBooleanTag("isTrial", lm.isTrial());
        pushAccountTags(ds);
        Analytics.sendAttributionEvents();
    }

    /**
     * The language is only added for the shared data layer, and trialDaysLeft only while the
     * license is a trial. Day counts use integer division by a day's length, so they truncate: 36
     * hours since install gives 1.
     */
    public static void pushDateInfo(TagDataSink ds, String country) {
        TagContainerManager.DataLayer layer = (TagContainerManager.DataLayer) ds;
        if (ds == TagContainerManager.dataLayer) {
            String language = AppUtils.getLanguage();
            layer.put("language", language);
        }

        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        String date = DateFormats.dateFormat.get().format(c.getTime());
        layer.put("deviceDate", date);

        Calendar calendarDay = Calendar.getInstance(Locale.ENGLISH);
        String day = DateFormats.dayFormat.get().format(calendarDay.getTime());
        layer.put("deviceDayOfTheWeek", day.toUpperCase(Locale.ENGLISH));

        if (country != null) {
            layer.put("country", country);
        }
        if (LicenseManager.getInstance().isTrial()) {
            int remainingDays = LicenseManager.getInstance().getTrialDaysLeft();
            layer.put("trialDaysLeft", remainingDays);
        }

        // DAYS SINCE INFORMATION
        long curDay = System.currentTimeMillis();
        long firstDay = AppUtils.getFirstInstallTime();
        long agreeDay = UsageStats.getMscAgreeTime();
        long lastDay = AppUtils.getLastUpdateTime();

        // A recorded time later than the current clock gives a negative count.
        int daysSinceFirstInstall = (int) ((curDay - firstDay) / DateUtils.DAY_IN_MILLIS);
        int daysSinceFirstAgreeStart = (int) ((curDay - agreeDay) / DateUtils.DAY_IN_MILLIS);
        int daysSinceLastUpdate = (int) ((curDay - lastDay) / DateUtils.DAY_IN_MILLIS);

        layer.put("daysSinceFirstInstall", daysSinceFirstInstall);
        layer.put("daysSinceFirstStart", daysSinceFirstAgreeStart);
        layer.put("daysSinceLastUpdate", daysSinceLastUpdate);

        layer.put("firstInstallDateTime", DateFormats.timestampFormat.get().format(firstDay));
        layer.put("firstStartDateTime", DateFormats.timestampFormat.get().format(agreeDay));
        layer.put("lastUpdateDateTime", DateFormats.timestampFormat.get().format(lastDay));

        AnalyticsFactory.logAbTestGroup();
    }

    public static void pushDefaultTags() {
        pushLicenseTags(TagContainerManager.dataLayer);
        CacheCleaner2.schedulePing();
    }

    /**
     * Writes the license level, trial and premium flags into the sink; skipped entirely when
     * customValues is set, since those replace the device tags.
     */
    public static void pushLicenseTags(TagDataSink ds) {
        if (customValues != null) {
            return;
        }
        LicenseManager instance = LicenseManager.getInstance();
        String name = instance.getLicenseLevelName();
        TagContainerManager.DataLayer layer = (TagContainerManager.DataLayer) ds;
        layer.put("license", name);

        layer.put("isTrial", instance.isTrial());
        layer.put("isPremiumWithACE", instance.hasPremiumWithAce());
        layer.put("highestLicenseLevel", MonetizationUtils.getHighestLicenseLevel());

        AnalyticsFactory.logAbTestGroup();
        Logger.logMessage(Log.DEBUG, "MSTagManager", "push isPremiumWithACE: " + instance.hasPremiumWithAce());
    }

    /**
     * The channel is pushed at once; everything else is enqueued on the container as a single
     * task.
     */
    public static void pushChannelTags(TagDataSink ds) {
        String channelName = AdSettings2.getAppName();
        TagContainerManager.DataLayer layer = (TagContainerManager.DataLayer) ds;
        layer.push("channel", channelName);
        LicenseManager lc = LicenseManager.getInstance();

        if (customValues != null) {
            Runnable task = () -> {
                for (Map.Entry<String, String> e : customValues.entrySet()) {
                    layer.push(e.getKey(), e.getValue());
                }
            };
            TagContainerManager.container.enqueue(task);
            return;
        }
        boolean loggedInMSConnect = AppContext.getLogin().isSignedIn();
        // The remainder is taken before abs, so the bucket stays in 0..999: a hash of -12345 gives
        // -345, then 345. A local "permille" property that parses as an int replaces it;
        // unparsable text keeps the computed bucket.
        int permille = Math.abs(lc.getForcedDeviceId().hashCode() % 1000);
        String permilleStr = b.a.d0.a.account.RemoteConfig.getProperty("permille", null);
        if (!TextUtils.isEmpty(permilleStr)) {
            try {
                permille = Integer.parseInt(permilleStr);
            } catch (Throwable throwable) {
                // do nothing
            }
        }
        // Local properties can override both screen values; otherwise the system configuration
        // supplies them as decimal text.
        final String density = b.a.d0.a.account.RemoteConfig.getProperty("smallestScreenWidthDp", String.valueOf(Resources.getSystem().getConfiguration().smallestScreenWidthDp));
        final String dpi = b.a.d0.a.account.RemoteConfig.getProperty("screenDensityDpi", String.valueOf(Resources.getSystem().getConfiguration().densityDpi));

        // Copied to an effectively final local so the lambda can capture it.
        int finalPermille = permille;
        Runnable task = () -> pushDeviceInfo(ds, finalPermille, density, dpi, lc, loggedInMSConnect);
        TagContainerManager.container.enqueue(task);
    }

    /**
     * Reads the flag ChannelPreferenceUpdater writes; a missing entry counts as enabled, and any
     * exception is reported and treated as not disabled.
     */
    public static boolean isChannelDisabled(String channel) {
        try {
            return !PrefsHelper.getPrefs("enable_channel_preference").getBoolean("enable_channel_" + channel, true);
        } catch (Throwable e) {
            Debug.checkThrowable(e);
            return false;
        }
    }

    /**
     * Case-insensitive: "TRUE" gives true, while null, "" or "yes" return def.
     */
    public static boolean parseBoolean(String value, boolean def) {
        if ("true".equalsIgnoreCase(value))
            return true;
        if ("false".equalsIgnoreCase(value))
            return false;
        return def;
    }

    public static float parseFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.valueOf(value).floatValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Whole numbers only: "12.5", "", null or a value beyond int range give defaultValue.
     */
    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.valueOf(value).intValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * For a BaseActivity context the task is wrapped to run through postFragmentSafe; other
     * contexts, null included, post it unchanged. Before initialization it waits in pendingTasks,
     * afterwards it goes straight to the main handler.
     */
    public static void postSafely(@NonNull Runnable r, @Nullable Context context) {
        if (context instanceof BaseActivity) {
            final Runnable original = r;
            r = new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) context).postFragmentSafe(original);
                }
            };
        }
        synchronized (pendingTasks) {
            if (initialized) {
                AppContext.mainHandler.post(r);
            } else {
                pendingTasks.add(r);
            }
        }
    }

    /**
     * With onlyIfDefault true a fetch is scheduled only while the default container is in use;
     * false always schedules one. The task is then run or queued as in postSafely, without the
     * activity wrapping.
     */
    public static void postAfterRefresh(boolean onlyIfDefault, Runnable r) {
        pushAccountTags(TagContainerManager.dataLayer);
        if (!onlyIfDefault || TagContainerManager.isUsingDefault()) {
            TagContainerManager.scheduleFetch(false);
        }

        synchronized (pendingTasks) {
            if (initialized) {
                AppContext.mainHandler.post(r);
            } else {
                pendingTasks.add(r);
            }
        }
    }

    /**
     * When mustRefresh is true and the default container is in use, no fetch is scheduled; in
     * every other case one is.
     */
    public static void refreshIfNeeded(boolean mustRefresh) {
        pushAccountTags(TagContainerManager.dataLayer);
        if (mustRefresh && TagContainerManager.isUsingDefault())
            return;
        TagContainerManager.scheduleFetch(false);
    }

    /**
     * Reads the country now, on the calling thread, and enqueues the date push with it; with no
     * login object the country tag is left out.
     */
    public static void pushAccountTags(TagDataSink ds) {
        if (customValues != null) {
            return;
        }
        ILogin auth = AppContext.getLogin();
        String country = auth != null ? auth.getCountry() : null;
        Runnable task = () -> pushDateInfo(ds, country);
        TagContainerManager.container.enqueue(task);
    }

    /* The same lookups under the names other callers use. */

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanOrDefault(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public static boolean getFlag(String key) {
        return getBoolean2(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean2(key);
    }

    public static boolean isFeatureEnabled(String key) {
        return getBoolean2(key);
    }

    public static boolean isDisabled(String key) {
        return getBoolean2(key);
    }

    public static String getString(String key, String defaultValue) {
        return resolveString(key, defaultValue);
    }

    @NonNull
    public static String getString(String key) {
        return getRawString(key);
    }

    @NonNull
    public static String getValue(String key) {
        return getRawString(key);
    }

    public static int getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static String getContainerId() {
        return getTagManagerId();
    }

    public static void setValue(String tag, String value) {
        pushStringTag(tag, value);
    }

    public static void setValue(String tag, Boolean value) {
        pushBooleanTag(tag, value);
    }

    public static void refresh() {
        refreshTags();
    }

    public static void fetch(boolean mustRefresh) {
        refreshIfNeeded(mustRefresh);
    }

    /**
     * Always schedules a fetch and runs or queues r as postAfterRefresh does; the task is not
     * wrapped for an activity.
     */
    public static void fetchAsync(@NonNull Runnable r, @Nullable Context context) {
        postAfterRefresh(false, r);
    }

    /** Whether the remote values (the tag container) have been loaded in this run. */
    public static boolean isLoaded() {
        // Reads the container's state field; any value other than 0 counts as loaded.
        return app.config.TagContainerManager.container.state != 0;
    }

    /**
     * These three runWhen/runAfter methods share postSafely's behaviour and differ only by name.
     */
    public static void runWhenReady(@NonNull Runnable r, @Nullable Context context) {
        postSafely(r, context);
    }

    public static void runWhenLoaded(@NonNull Runnable r, @Nullable Context context) {
        postSafely(r, context);
    }

    public static void runAfterFetch(@NonNull Runnable r, @Nullable Context context) {
        postSafely(r, context);
    }
}
