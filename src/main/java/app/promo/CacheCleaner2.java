/*
 * Manages push topic subscriptions for two messaging channels and routes incoming push messages.
 * updateTopicSubscriptions picks the active channel by token, then updateSubscriptions passes each
 * campaign type and subtopic through updateTopic and applyTopicSubscription. Those methods
 * subscribe or unsubscribe through a TopicSubscriber and record the subscribed topic in that
 * channel's SharedPreferences. handleMessage later compares a message's sender with those recorded
 * topics to classify it as promo, usage or cross-promo, and stores promo and usage pushes as JSON
 * in storagePrefs. The subtopic list is cached in static fields and shared by the subscription and
 * matching paths, and schedulePing debounces SubscriptionTask runs on the main handler.
 */
package app.promo;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.config2.AdSettings2;
import app.files2.FileExtUtils;
import app.inapp.googleplay.LicenseManager;
import app.logging.Logger;
import app.messages.UpdateMessageStore;
import app.push.dispatch.PushMessage;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import app.ui.AppContext;
import app.util.AppUtils;
import app.promo.subscription.PremiumPrefKeys;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.HuaweiNotificationUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.monetization.PushNotificationData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class CacheCleaner2  {
    /**
     * Firebase channel records: the last topic per type key and topic-plus-token keys. The file
     * also holds the "test_" flag and the "language" value that SubscriptionTask reads.
     */
    public static final SharedPreferences fcmPrefs = PrefsHelper.getPrefs("MonetizationPushNotifications");
    /**
     * Same layout as fcmPrefs, for the Huawei channel. Its own "test_" key is never read, because
     * isTestMode looks only at fcmPrefs.
     */
    public static final SharedPreferences huaweiPrefs = PrefsHelper.getPrefs("MonetizationPushNotificationsHuawei");
    /**
     * Stored pushes are JSON strings keyed by sender topic, so a newer push from the same topic
     * replaces the older one.
     */
    public static final SharedPreferences storagePrefs = PrefsHelper.getPrefs("MonetizationPushNotificationsStorage");

    /**
     * Cached result of getSubtopics together with the remote string it was built from. A matching
     * source returns this list; any other source rebuilds both.
     */
    public static ArrayList<String> subtopics = null;
    public static String subtopicsSource = null;

    /**
     * Lets the same bookkeeping drive both channels. Failures are thrown to
     * applyTopicSubscription, which logs them.
     */
    public interface TopicSubscriber {
        void subscribe(@NonNull String topic) throws Exception;

        void unsubscribe(@NonNull String topic) throws Exception;
    }

    /**
     * Bound to the FirebaseApp instance named "msc". FirebaseApp.getInstance throws if no app with
     * that name exists, and that exception reaches applyTopicSubscription's catch.
     */
    public static TopicSubscriber fcmSubscriber = new TopicSubscriber() {
        @Override
        public void subscribe(@NonNull final String topic) throws Exception {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance("msc"));
            messaging.subscribeToTopic(topic);
        }

        @Override
        public void unsubscribe(@NonNull final String topic) throws Exception {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance("msc"));
            messaging.unsubscribeFromTopic(topic);
        }
    };


    /**
     * Only one channel stays enabled. With both a Huawei token and a Huawei subscriber, Firebase
     * gets enable=false so its topics are unsubscribed, and Huawei is enabled. Otherwise Firebase
     * alone is enabled and the Huawei records are not touched.
     */
    public static void updateTopicSubscriptions() {
        String firebaseToken = AppInitializer.getFirebaseToken();
        Logger.logMessage(Log.DEBUG, "MPushNotifications", "NotificationToken firebaseToken: " + firebaseToken);
        String huaweiToken = AppInitializer.getHuaweiToken();
        Logger.logMessage(Log.DEBUG, "MPushNotifications", "NotificationToken huaweiToken: " + huaweiToken);
        TopicSubscriber huaweiSubscriber = HuaweiNotificationUtils.getTopicSubscriber();
        if (!TextUtils.isEmpty(huaweiToken) && huaweiSubscriber != null) {
            updateSubscriptions(fcmSubscriber, firebaseToken, false, fcmPrefs);
            updateSubscriptions(huaweiSubscriber, huaweiToken, true, huaweiPrefs);
        } else {
            updateSubscriptions(fcmSubscriber, firebaseToken, true, fcmPrefs);
        }
    }

    /**
     * Appends a "key: value" line only for keys present in prefs.
     */
    public static void appendPref(StringBuilder debugInfoBuilder, String key, SharedPreferences prefs) {
        if (prefs.contains(key)) {
            debugInfoBuilder.append(key);
            debugInfoBuilder.append(": ");
            debugInfoBuilder.append(prefs.getString(key, "not set"));
            debugInfoBuilder.append("\n");
        }
    }

    /**
     * Entries that are not strings, or fail to parse, are skipped but kept. Parsed entries that
     * fail isValidPush are deleted from storagePrefs during the scan.
     */
    public static List<PushNotificationData> getStoredPushNotifications() {
        Set<? extends Map.Entry<String, ?>> allEntries = storagePrefs.getAll().entrySet();
        final List<PushNotificationData> notifications = new ArrayList<>(allEntries.size());

        for (Map.Entry<String, ?> entry : allEntries) {
            PushNotificationData data = null;
            if (entry.getValue() instanceof String) {
                try {
                    data = FileExtUtils.getObjectMapper2().readValue((String) entry.getValue(), PushNotificationData.class);
                } catch (Throwable th) {
                    Debug.checkThrowable(th);
                }
            }
            if (data == null) {
                continue;
            }
            if (!data.isValidPush()) {
                StringBuilder sb = new StringBuilder();
                sb.append("remove from topic: ");
                sb.append(entry.getKey());
                sb.append(" data(");
                sb.append(entry.getValue());
                sb.append(")");
                sb.toString();

                PrefsHelper.removeKey(storagePrefs, entry.getKey());
                continue;
            }

            notifications.add(data);
        }
        return notifications;
    }

    /**
     * For each channel, lists the recorded topic under every type key for every current subtopic;
     * keys never set are left out by appendPref.
     */
    public static String getDebugInfo() {
        StringBuilder debugInfoBuilder = new StringBuilder();

        debugInfoBuilder.append("Push Notifications:\n");
        debugInfoBuilder.append("FCM:\n");
        appendSubtopicPrefs(debugInfoBuilder, fcmPrefs);
        debugInfoBuilder.append("HMS:\n");
        appendSubtopicPrefs(debugInfoBuilder, huaweiPrefs);

        return debugInfoBuilder.toString();
    }

    /**
     * Checks the same six type keys that updateSubscriptions manages. With subtopics ".a" and ""
     * it looks up promo.a, test_promo.a and so on, then promo, test_promo and the rest.
     */
    public static void appendSubtopicPrefs(StringBuilder debugInfoBuilder, SharedPreferences prefs) {
        List<String> subtopics = getSubtopics();
        for (String subtopic : subtopics) {
            appendPref(debugInfoBuilder, "promo" + subtopic, prefs);
            appendPref(debugInfoBuilder, "test_promo" + subtopic, prefs);
            appendPref(debugInfoBuilder, "usage" + subtopic, prefs);
            appendPref(debugInfoBuilder, "test_usage" + subtopic, prefs);
            appendPref(debugInfoBuilder, "crosspromo" + subtopic, prefs);
            appendPref(debugInfoBuilder, "test_crosspromo" + subtopic, prefs);
        }
    }

    /**
     * Splits the "subscribeForCampaignSubtopics" remote string on "|" into suffixes: "a|b" gives
     * [".a", ".b"] and "a||b" gives [".a", "", ".b"]. String.split drops trailing empties, so "a|"
     * gives [".a"] and a source of only "|" gives an empty list that loops skip.
     */
    @NonNull
    public static ArrayList<String> getSubtopics() {
        String source = RemoteConfig.getRawString("subscribeForCampaignSubtopics");
        // An empty source gives [""], so the bare type keys are still used. The cached source is
        // cleared, so this list is rebuilt on every call.
        if (TextUtils.isEmpty(source)) {
            subtopicsSource = null;
            subtopics = new ArrayList<>();
            subtopics.add("");
        } else if (source.equals(subtopicsSource)) {
            return subtopics;
        } else {
            subtopicsSource = source;
            subtopics = new ArrayList<>();
            String[] subtopicsArray = subtopicsSource.split("\\|");
            for (String subtopic : subtopicsArray) {
                if (!TextUtils.isEmpty(subtopic)) {
                    subtopics.add(".".concat(subtopic));
                } else {
                    subtopics.add("");
                }
            }
        }
        return subtopics;
    }

    /**
     * Builds "<clientId>.<typeUsage>." and, with withDate, appends the session id and the
     * whole-hour UTC offset. The long division truncates, so +5:30 (19800000 ms) gives 5 and -3:30
     * gives -3. Without the date part, the result is the prefix of every dated topic of that type.
     */
    public static String buildTopic(String typeUsage, boolean withDate) {
        final StringBuilder builder = new StringBuilder()
                .append(b.a.d0.a.account.RemoteConfig.getMscClientId())
                .append('.');
        builder.append(typeUsage);
        builder.append('.');
        if (withDate) {
            final ILogin loginImpl = AppContext.getLogin();
            builder.append(loginImpl.getSessionId())
                    .append('.');

            TimeZone tz = Calendar.getInstance().getTimeZone();
            builder.append((int) (tz.getOffset(System.currentTimeMillis()) / (1000 * 3600L)));
        }
        return builder.toString();
    }

    /**
     * True when the sender matches the recorded promo topic of any subtopic on either channel. In
     * test mode the test_ records are checked too.
     */
    public static boolean isPromoPush(String topic) {
        List<String> subtopics = getSubtopics();
        for (String subtopic : subtopics) {
            if (matchesTopic("promo" + subtopic, topic, fcmPrefs)
                    || matchesTopic("promo" + subtopic, topic, huaweiPrefs)
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as isPromoPush, for the usage keys.
     */
    public static boolean isUsagePush(String topic) {
        List<String> subtopics = getSubtopics();
        for (String subtopic : subtopics) {
            if (matchesTopic("usage" + subtopic, topic, fcmPrefs)
                    || matchesTopic("usage" + subtopic, topic, huaweiPrefs)
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * The record under typeUsagePrefKey holds the last subscribed topic for that type, so a
     * missing record never matches. The test_ record counts only while test mode is on.
     */
    public static boolean matchesTopic(String typeUsagePrefKey, String topic, SharedPreferences prefs) {
        final String fromPref = prefs.getString(typeUsagePrefKey, null);
        boolean isTestMode = isTestMode();
        final String testPref = isTestMode ? prefs.getString("test_" + typeUsagePrefKey, null) : null;

        return isSameTopic(fromPref, topic) || (isTestMode && isSameTopic(testPref, topic));
    }

    /**
     * Test mode is one boolean under key "test_" in fcmPrefs, shared by both channels and off by
     * default.
     */
    public static boolean isTestMode() {
        return fcmPrefs.getBoolean("test_", false);
    }

    /**
     * Null or empty tags are disabled. Otherwise the remote flag "enableCrossPromoTag" + tag
     * decides, defaulting to false.
     */
    public static boolean isCrossPromoEnabled(@Nullable String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        return RemoteConfig.getBooleanOrDefault("enableCrossPromoTag" + tag, false);
    }

    /**
     * Same rule, using the "enablePushNotificationTag" flag prefix.
     */
    public static boolean isPushTagEnabled(@Nullable String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }

        return RemoteConfig.getBooleanOrDefault("enablePushNotificationTag" + tag, false);
    }

    /**
     * Returns the push with the smaller time delay, and ties go to current: delays 5 and 5 return
     * current, while past 3 and current 7 return past.
     */
    public static PushNotificationData pickEarlierPush(@NonNull PushNotificationData past, @NonNull PushNotificationData current) {
        return (past.getTimeDelay() >= current.getTimeDelay()) ? current : past;
    }

    /**
     * Returns true when the message is handled here. Promo and usage pushes are de-duplicated,
     * stored and followed by a promotion start. Cross-promo pushes become a custom message. Other
     * senders are checked for license notices.
     */
    public static boolean handleMessage(PushMessage message) {
        final String from = message.message.data.getString("from");

        boolean isPromoPush = isPromoPush(from);
        boolean isUsagePush = isUsagePush(from);

        if ((isPromoPush || isUsagePush)) {
            final Map<String, String> data = message.getData();
            final String messageId = message.getMessageId();
            // A promo or usage push without a message id returns false; the id is what duplicates
            // are matched on.
            if (!TextUtils.isEmpty(messageId)) {
                final List<PushNotificationData> storedPushes = getStoredPushNotifications();
                for (PushNotificationData storedPush : storedPushes) {
                    // An id already in storage is logged as a duplicate event with the stored
                    // trackingID and consumed, without being stored or started again.
                    if (messageId.equals(storedPush.getID())) {
                        AnalyticsEvent analyticsEvent = AnalyticsFactory.newEvent("android_notification_duplicate");
                        analyticsEvent.putParam("trackingID", storedPush.getData().get("trackingID"));
                        analyticsEvent.putParam("message", messageId);
                        analyticsEvent.logAsEvent();
                        return true;
                    }
                }
                try {
                    final PushNotificationData pushData = new PushNotificationData(messageId, from, data, message.getSentTime());
                    // An invalid push is consumed but neither stored nor started.
                    if (!pushData.isValidPush())
                        return true;

                    final String json = FileExtUtils.getObjectMapper2().writeValueAsString(pushData);
                    // A serialization failure is only reported through Debug, and the promotion
                    // start below still runs.
                    PrefsHelper.putString2(storagePrefs, from, json);
                } catch (Exception e) {
                    Debug.checkThrowable(e);
                }

                Startable startable = null;
                try {
                    // Looked up by reflection and started with null arguments. If the lookup or
                    // the call throws, startable stays null and nothing starts, but the push still
                    // counts as handled.
                    startable = (Startable) Class.forName("app.promotion.GoPremiumPromotionHost").getMethod("getInstance", Boolean.TYPE).invoke(null, Boolean.TRUE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (startable != null) startable.start(null, null);

                return true;
            }
            return false;
        } else {
            // Neither promo nor usage: check the crosspromo records on both channels in the same
            // way.
            boolean isCrossPromoPush = false;
            for (String subtopic : getSubtopics()) {
                if (matchesTopic("crosspromo" + subtopic, from, fcmPrefs)
                        || matchesTopic("crosspromo" + subtopic, from, huaweiPrefs)) {
                    isCrossPromoPush = true;
                    break;
                }
            }
            if (isCrossPromoPush) {
                final Map<String, String> data = message.getData();
                final String messageId = message.getMessageId();
                if (!TextUtils.isEmpty(messageId)) {
                    PushNotificationData pushData = new PushNotificationData(messageId, from, data, message.getSentTime());
                    if (pushData.isValidCrossPromo()) {
                        UpdateMessageStore.createInstance().createCustomMessageFromPush(pushData).start(null, null);
                    }
                }
                // A cross-promo push is consumed even without an id or when isValidCrossPromo
                // fails.
                return true;
            }
        }
        AdSettings2.ensureInitialized();

        // The fixed topic that updateSubscriptions subscribes to: expires the last license check
        // and calls MonetizationUtils.onLicenseChanged.
        if (isSameTopic("FILECOMMANDER_NOW.changed", from)) {
            LicenseManager.getInstance().expireLastCheck();

            MonetizationUtils.onLicenseChanged();

            // Each && pair binds before ||, so every type comparison has its own null check. These
            // two types fall through to the final return true.
            return true;
        } else if (message.getData() != null && "subscription.devices.removed".equals(message.getData().get("type"))
                || message.getData() != null && "subscription.edited".equals(message.getData().get("type"))) {
            LicenseManager.getInstance().expireLastCheck();

            MonetizationUtils.onLicenseChanged();
        } else if (message.getData() != null && "account.removed.from.sub".equals(message.getData().get("type"))) {
            MonetizationUtils.onLicenseChanged();
            LicenseManager.getInstance().reloadLicenseNow(true);
            return true;
        } else if (message.getData() != null && ("subscription.created".equals(message.getData().get("type"))
                || "account.added.to.sub".equals(message.getData().get("type")))) {
            MonetizationUtils.onLicenseChanged();
            LicenseManager.getInstance().reloadLicenseNow(true);
            PremiumPrefKeys.dismissNotification(PremiumPrefKeys.getLastNotification(), true);
            return true;
        } else
            return false;
        return true;
    }

    /**
     * Each call cancels a pending run and posts a new one a second later on the main handler, so a
     * burst of calls produces one SubscriptionTask.
     */
    public static void schedulePing() {
        AppContext.mainHandler.removeCallbacks(subscriptionRunnable);
        AppContext.mainHandler.postDelayed(subscriptionRunnable, 1000L);
    }

    /**
     * Equal strings match, and so does a topic2 whose remainder after the 8-character "/topics/"
     * prefix equals topic1: ("a.promo.", "/topics/a.promo.") is true. The reverse argument order
     * is false, and two nulls never match.
     */
    public static boolean isSameTopic(@Nullable String topic1, @Nullable String topic2) {
        return (topic1 != null && topic1.equals(topic2)) ||
                (topic2 != null && topic2.startsWith("/topics/") && topic2.substring(8).equals(topic1));
    }

    /**
     * The dated topic includes the session and the zone offset. The undated prefix lets
     * applyTopicSubscription find and drop records of other sessions or offsets.
     */
    public static void updateTopic(String typeUsage, String token, boolean register, TopicSubscriber subscriber, SharedPreferences prefs) {
        final String topic = buildTopic(typeUsage, true);
        final String nonDatedTopic = buildTopic(typeUsage, false);
        applyTopicSubscription(typeUsage, token, register, topic, nonDatedTopic, subscriber, prefs);
    }

    /**
     * Reconciles one type on one channel using two records: prefKey, the bare type, holds the last
     * subscribed topic, and topic plus token holds the topic subscribed with this token. After
     * subscribing or unsubscribing, it sweeps out dated keys of this type that do not belong to
     * the current topic and unsubscribes their stored values.
     */
    public static void applyTopicSubscription(String typeUsage, String token, boolean register,
                                               String topic, String nonDatedTopic, TopicSubscriber subscriber,
                                               SharedPreferences prefs) {

        final String prefKey = typeUsage;

        // Including the token means a new token finds no record and subscribes again.
        final String topicPrefKey = topic + token;
        String subscribedTopic = prefs.getString(topicPrefKey, null);

        Logger.logMessage(Log.DEBUG, "MPushNotifications", typeUsage + " subscribeEnabled: " + register);

        // The sweep below still runs in this case.
        if (register && topic.equals(subscribedTopic)) {
            Logger.logMessage(Log.DEBUG, "MPushNotifications", "Already subscribed to topic: " + topic);
        } else {
            // The value under this key can only be topic itself, so this unsubscribes it when
            // register is false. On failure both records stay, and a later run tries again.
            if (subscribedTopic != null) {
                try {
                    Logger.logMessage(Log.DEBUG, "MPushNotifications", "Unsubscribing to topic: " + subscribedTopic);
                    subscriber.unsubscribe(subscribedTopic);
                    prefs.edit().remove(topicPrefKey).apply();
                    prefs.edit().remove(prefKey).apply();
                } catch (Exception e) {
                    Logger.logError("MPushNotifications", "Could not unsubscribe to " + subscribedTopic, e);
                }
            }

            if (register) {
                try {
                    Logger.logMessage(Log.DEBUG, "MPushNotifications", "Subscribing to topic: " + topic);
                    subscriber.subscribe(topic);
                    // Both records are written only after subscribe returns normally, so a failed
                    // subscribe leaves no record and the next run retries.
                    prefs.edit().putString(topicPrefKey, topic).apply();
                    prefs.edit().putString(prefKey, topic).apply();
                } catch (Exception e) {
                    Logger.logError("MPushNotifications", "Could not subscribe to " + topic, e);
                }
            } else {
                // Disabling also drops whatever topic prefKey still names, such as one from an
                // earlier session. The record is removed even if that unsubscribe throws.
                final String subscribedPrefTopic = prefs.getString(prefKey, null);
                if (!TextUtils.isEmpty(subscribedPrefTopic)) {
                    Logger.logMessage(Log.DEBUG, "MPushNotifications", "Unsubscribing to topic: " + subscribedPrefTopic);
                    try {
                        subscriber.unsubscribe(subscribedPrefTopic);
                    } catch (Exception e) {
                        Logger.logError("MPushNotifications", "Could not umsubscribe to " + subscribedPrefTopic, e);
                    }
                }
                prefs.edit().remove(prefKey).apply();
                // With topic cleared, the sweep treats every dated key of this type as stale.
                topic = null;
            }
        }


        final Map<String, ?> entries = prefs.getAll();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // a dated key is the non-dated topic followed by exactly one more "."-separated part
            boolean isDatedKey = false;
            if (entry.getKey() != null) {
                // With nonDatedTopic "c.promo.", key "c.promo.s1.2tok" leaves "s1.2tok", which has
                // one dot, so it is dated. "c.promo.x.s1.2tok" for subtopic ".x" leaves two dots
                // and is left to the "promo.x" pass, provided the session id and token contain no
                // dot.
                if ((nonDatedTopic.length() <= entry.getKey().length()) && entry.getKey().startsWith(nonDatedTopic)) {
                    String realKeyArray = entry.getKey().substring(nonDatedTopic.length());
                    int counter = 0;
                    for (int i = 0; i < realKeyArray.length(); i++) {
                        if (".".equals(String.valueOf(realKeyArray.charAt(i)))) {
                            counter++;
                        }
                    }

                    if (counter == 1) {
                        isDatedKey = true;
                    }
                }
            }

            // Keys of the current topic start with topic and are kept while registered.
            if (!isDatedKey || (topic != null && entry.getKey().startsWith(topic))) {
                continue;
            }

            if (entry.getValue() instanceof String) {
                Logger.logMessage(Log.DEBUG, "MPushNotifications", "Unsubscribing to topic: " + entry.getValue());
                try {
                    subscriber.unsubscribe((String) entry.getValue());
                } catch (Exception e) {
                    Logger.logError("MPushNotifications", "Could not umsubscribe to " + (String) entry.getValue(), e);
                }
            }

            // The key is removed even if unsubscribe threw, so this record is not retried.
            prefs.edit().remove(entry.getKey()).apply();
             }
    }

    /**
     * With enable=false every managed type is unsubscribed. Otherwise each type follows its remote
     * flag, and the test_ variants also need test mode, so a flag turning off unsubscribes that
     * type on the next run.
     */
    @WorkerThread
    public static void updateSubscriptions(TopicSubscriber subscriber, String token, boolean enable, SharedPreferences prefs) {
        final boolean isTestMode = enable && isTestMode();

        AdSettings2.ensureInitialized();

        // This topic is undated: topic and nonDatedTopic are both "FILECOMMANDER_NOW.changed", and
        // it follows enable alone.
        applyTopicSubscription("FILECOMMANDER_NOW" + ".changed", token, enable, "FILECOMMANDER_NOW" + ".changed",
                "FILECOMMANDER_NOW" + '.' + "changed", subscriber, prefs);

        List<String> subtopics = getSubtopics();
        for (String subtopic : subtopics) {
            updateTopic("promo" + subtopic, token,
                    enable && RemoteConfig.getBooleanOrDefault("subscribeForPromoCampaigns", false), subscriber, prefs);
            updateTopic("usage" + subtopic, token,
                    enable && RemoteConfig.getBooleanOrDefault("subscribeForUsageCampaigns", false), subscriber, prefs);
            updateTopic("crosspromo" + subtopic, token,
                    enable && RemoteConfig.getBooleanOrDefault("subscribeForCrossPromoCampaigns", false), subscriber, prefs);
            updateTopic("test_promo" + subtopic, token,
                    isTestMode && RemoteConfig.getBooleanOrDefault("subscribeForPromoCampaigns", false), subscriber, prefs);
            updateTopic("test_usage" + subtopic, token,
                    isTestMode && RemoteConfig.getBooleanOrDefault("subscribeForUsageCampaigns", false), subscriber, prefs);
            updateTopic("test_crosspromo" + subtopic, token,
                    isTestMode && RemoteConfig.getBooleanOrDefault("subscribeForCrossPromoCampaigns", false), subscriber, prefs);
        }
    }

    /**
     * Posted by schedulePing. It runs SubscriptionTask on the shared background executor so that
     * work stays off the main thread.
     */
    public static Runnable subscriptionRunnable = new Runnable() {
        @Override
        public void run() {
            SubscriptionTask task = new SubscriptionTask();
            task.executeOnExecutor(AppUtils.backgroundExecutor, new Void[0]);
        }
    };
}
