/*
 * Gathers static helpers for the app's monetization. They decide whether trial, onboarding and
 * update popups are due, using remote-config wear-out timers and timestamps kept in shared
 * preferences. They decide whether ads and promos may show, given license and ad settings, and
 * which in-app product configs to offer. They also build store and web URLs with utm, version,
 * language and channel parameters, check HTTP responses, and clear the bulk-features preference
 * caches. State shared across calls lives in preference files (trial timestamps, GDPR flags,
 * highest license level, first run) and in the static firstRun and blinkAnimation fields. Many
 * public methods only forward to another helper here.
 */
package com.fenlerel.monetization;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.config2.AdSettings2;
import app.login.LoginCallback2;
import app.login.LoginTag;
import app.browser.AppComponent;
import app.connect.login.ConnectAccountInfo;
import com.fenlerel.web.WebViewActivity;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.base.ui.listeners.ActivityCallback;
import app.logging.Logger;
import app.resources.strings2.PluralIds;
import app.resources.strings2.StringResourceIds;
import app.eula.UsageStats;
import app.promo.HelpLauncher;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.inapp.googleplay.IntentUtils;
import app.inapp.googleplay.LicenseManager;
import app.syncprefs.PrefsHelper;
import app.tagmanager.RemoteConfig;
import base.app.api.BaseApiClient;
import app.io.IoUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.common.beans.PlatformsInfo;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.util.UtilLogger;
import com.fenlerel.login.ILogin;
import com.fenlerel.registration2.types.LicenseLevel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;

/**
 * Every member is static, so its fields, the blink animation and the debug receiver are shared by
 * the whole process once the class is loaded.
 */
public class MonetizationUtils {
    /**
     * Starts true and keeps that value until loadFirstRun runs; after that it tells whether this
     * launch found no stored first_run flag.
     */
    public static boolean firstRun = true;

    /**
     * The GDPR prefs name is public while the key stays private, so the flag is read and written
     * only through isGdprUpdateDialogDisplayed and markGdprUpdateDialogDisplayed.
     */
    public static final String GDPR_UPDATE_DIALOG_PREFS_NAME = "gdpr_update_dialog";
    private static final String GDPR_UPDATE_DIALOG_DISPLAYED_KEY = "gdpr_update_dialog_displayed";

    /**
     * Stores the name of the highest license level seen so far; updateHighestLicenseLevel only
     * ever replaces it with a higher one.
     */
    private static final String HIGHEST_LICENSE_PREFS_NAME = "prefsHighestLicenseLevel";
    private static final String HIGHEST_LICENSE_KEY = "highestLicenseLevel";

    /**
     * Preference file and key of the welcome-premium flag that setWelcomePremiumNotify writes.
     */
    public static final String WELCOME_NOTIFY_PREFS_NAME = "notify_welcome_premium_prefs_name";
    public static final String WELCOME_NOTIFY_PREF = "show_welcome_premium_key";

    /**
     * Each constant carries the campaign label that getUpdatesUrl puts in place of {UTM_CAMPAIGN},
     * e.g. Settings yields UpdateFromSettings.
     */
    public enum UpdatesOrigin {
        Notificataion("UpdateNotification"),
        Settings("UpdateFromSettings"),
        Card("UpdateFromCard"),
        ConvertDisabledAlertDialog("UpdateFromConvertDeprecated");

        public final String origin;

        UpdatesOrigin(String origin) {
            this.origin = origin;
        }
    }

    /**
     * Matches exact, case-sensitive feature action names, each in a NOW and a TRIAL form; equals
     * is called on the literals, so a null action just returns false.
     */
    public static boolean isFeaturePopupAction(@Nullable String action) {
        return "TRASH_BIN_NOW".equals(action) ||
                "TRASH_BIN_TRIAL".equals(action) ||
                "STORAGE_INFO_NOW".equals(action) ||
                "STORAGE_INFO_TRIAL".equals(action) ||
                "HIDDEN_FILES_FOLDERS_NOW".equals(action) ||
                "HIDDEN_FILES_FOLDERS_TRIAL".equals(action) ||
                "BOOKMARKS_NOW".equals(action) ||
                "BOOKMARKS_TRIAL".equals(action) ||
                "CONVERT_FILES_NOW".equals(action) ||
                "CONVERT_FILES_TRIAL".equals(action) ||
                "SECURE_MODE_NOW".equals(action) ||
                "SECURE_MODE_TRIAL".equals(action) ||
                "MUSIC_PLAYER_NOW".equals(action) ||
                "MUSIC_PLAYER_TRIAL".equals(action) ||
                "SECURE_MODE_TRIAL".equals(action) ||
                "VAULT_NOW".equals(action) ||
                "VAULT_TRIAL".equals(action);
    }

    /**
     * Locks the music player only for a free license whose payments provider reports being enabled
     * by sync, and then only if the remote flag is on (default off); excluded devices and every
     * paid level return false.
     */
    public static boolean isMusicPlayerPremium() {
        if (DeviceUtils.isExcludedDevice())
            return false;

        LicenseLevel level = LicenseManager.peekInstance().pricingPlan.licenseLevel;
        boolean isEnabledBySync = LicenseManager.peekInstance().getPaymentsProvider().isEnabledBySync();
        if (level == LicenseLevel.free && isEnabledBySync)
            return RemoteConfig.getBoolean("musicPlayerIsPremium", false);

        return false;
    }

    /** The music player is locked behind premium for this user (see isMusicPlayerPremium). */
    public static boolean isMusicPlayerLocked() {
        return isMusicPlayerPremium();
    }

    /**
     * Another name for isMusicPlayerPremium; the music lock queries in this class all reach that
     * one check.
     */
    public static boolean isMusicLocked() {
        return isMusicPlayerPremium();
    }

    /**
     * Picks a wear-out timer in days from remote config and compares it with the last offer time
     * stored in prefsGoPremiumTrial. A negative timer turns the popup off, zero makes it due on
     * every call, and otherwise it is due once more than that many days have passed. With isChange
     * set, a due result also stores the current time, so the next call waits a full period again;
     * with it clear, callers can ask without using up the slot.
     */
    public static boolean isAdditionalTrialPopupDue(boolean isChange, String source) {
        SharedPreferences prefs = PrefsHelper.getPrefs("prefsGoPremiumTrial");
        float wearOutTimer = RemoteConfig.getFloat("additionalTrialPopupWearOutTimer", -1);

        // A source-specific timer replaces the general one only when its key holds a non-empty
        // string, so an unset source key keeps the general timer instead of falling to the -1
        // default that would disable the popup.
        if ("AdditionalTrialFromVideo".equals(source)
                && !TextUtils.isEmpty(RemoteConfig.getString("additionalTrialFromVideoPopupWearOutTimer", null)))
            wearOutTimer = RemoteConfig.getFloat("additionalTrialFromVideoPopupWearOutTimer", -1);
        if ("AdditionalTrialFromImages".equals(source)
                && !TextUtils.isEmpty(RemoteConfig.getString("additionalTrialFromImagesPopupWearOutTimer", null)))
            wearOutTimer = RemoteConfig.getFloat("additionalTrialFromImagesPopupWearOutTimer", -1);
        if ("AdditionalTrialFromDelete".equals(source)
                && !TextUtils.isEmpty(RemoteConfig.getString("additionalTrialFromDeletePopupWearOutTimer", null)))
            wearOutTimer = RemoteConfig.getFloat("additionalTrialFromDeletePopupWearOutTimer", -1);

        if (wearOutTimer < 0)
            return false;
        if (wearOutTimer == 0)
            return true;

        // No stored timestamp reads as 0, so the elapsed time is the whole epoch time and the
        // first check is due for any positive timer.
        long lastTimeInOffer = prefs.getLong("additionalLaunchedTimestamp", 0L);
        // 24 * 3600 * 1000 is 86,400,000 ms per day; the float timer scales it, e.g. 1.5 days
        // gives 129,600,000 ms, so fractional days work.
        boolean isTimeElapsed = System.currentTimeMillis() - lastTimeInOffer >
                wearOutTimer * (24 * 3600 * 1000);

        if (isTimeElapsed && isChange) {
            PrefsHelper.putLong("prefsGoPremiumTrial", "additionalLaunchedTimestamp", System.currentTimeMillis());
        }

        return isTimeElapsed;
    }

    /**
     * The initial splash (onboarding with the premium offer, "InitialSplashFeature") is due: the
     * onboarding agitation card and the onboarding screen ask this.
     */
    public static boolean shouldShowOnBoarding(boolean isChange) {
        return isInitialSplashDue(isChange);
    }

    /**
     * Same check as shouldShowOnBoarding, so a call with isChange set uses up the same stored
     * timestamp for both.
     */
    public static boolean shouldShowGoPremium(boolean isChange) {
        return isInitialSplashDue(isChange);
    }

    /**
     * Checks in order that the offer and ads are enabled and that some ad is available once the
     * settings are prepared. It then applies the same wear-out rule as the additional trial, with
     * its own remote timer and stored timestamp: negative is off, zero is always due, otherwise
     * due after the set number of days.
     */
    public static boolean isInitialSplashDue(boolean isChange) {
        if (!AdSettings2.isOfferEnabled() || !AdLogicFactory.areAdsEnabled())
            return false;

        // The settings are prepared before the ad check, so that check sees the flavor's state.
        AdSettings2.prepare();
        if (!AdLogicFactory.isAnyAdAvailable())
            return false;

        SharedPreferences prefs = PrefsHelper.getPrefs("prefsGoPremiumTrial");
        float wearOutTimer = RemoteConfig.getFloat("initialSplashWearOutTimer", -1);

        if (wearOutTimer < 0)
            return false;
        if (wearOutTimer == 0)
            return true;

        long lastShownTimestamp = prefs.getLong("initialSplashTimestamp", 0L);
        boolean isTimeElapsed = System.currentTimeMillis() - lastShownTimestamp >
                wearOutTimer * (24 * 3600 * 1000);

        // Only a consuming call stores the current time as the last shown time, which starts a new
        // wear-out period.
        if (isTimeElapsed && isChange) {
            PrefsHelper.putLong("prefsGoPremiumTrial", "initialSplashTimestamp", System.currentTimeMillis());

            SharedPreferences.Editor editor = prefs.edit();
            long time = System.currentTimeMillis();
            editor.putLong("initialSplashTimestamp", time).apply();
        }

        return isTimeElapsed;
    }

    /**
     * Reads the stored flag (true when absent) and at once writes false, so only the first call
     * after install sets firstRun true; a second call in the same launch would reset it to false,
     * so it belongs once per launch.
     */
    public static void loadFirstRun() {
        SharedPreferences prefs = PrefsHelper.getPrefs("first_run");
        firstRun = prefs.getBoolean("first_run", true);
        prefs.edit().putBoolean("first_run", false).apply();
    }

    public static boolean hasAdAvailable() {
        return AdLogicFactory.isAnyAdAvailable();
    }

    /**
     * Passes the activity to the analytics hook when one is set; with no hook the call does
     * nothing.
     */
    public static void runActivityHook(Activity activity) {
        ActivityCallback hook = AppHooks.analyticsState;
        if (hook != null)
            hook.onActivityReady(activity);
    }

    /**
     * Tells whether the platform appears in the user's platform map and its last use fits both
     * optional age bounds, appending each step to contextLogs. Bounds are parsed by
     * GracePeriodUnit.parseDuration; a value that throws or parses to -1 is ignored. Example: last
     * used 2 days ago gives 172,800,000 ms; a platformUsedLast parsing to 604,800,000 passes, but
     * a platformNotUsedLast parsing to 259,200,000 fails because the use is too recent, so the
     * result is false.
     */
    public static boolean checkPlatformUsage(@NonNull StringBuilder contextLogs, @NonNull String platform, @NonNull PlatformsInfo info,
                                             @Nullable String platformUsedLast, @Nullable String platformNotUsedLast) {

        contextLogs.append("\n\t->platform=").append(platform);

        //find platform
        Map<String, Date> platforms = info.getPlatforms();
        // The lookup uses the platform string exactly as given, so a name with extra spaces finds
        // nothing and the check returns false.
        Date usedDate = platforms.get(platform);
        contextLogs.append("\n\tlast used: ").append(usedDate);

        //if platform not found result = false
        if (usedDate == null) {
            contextLogs.append("\n\tresult=").append(false);
            return false;
        }

        //difference in milliseconds between now and used date
        long difference = new Date().getTime() - usedDate.getTime();
        contextLogs.append("\n\ttimediff = ").append(difference);

        long previousUsedTime;
        boolean result = true;
        //if platformUsedLast not null
        //check when platform was used
        if (platformUsedLast != null) {
            // Any failure while parsing, not only a format error, becomes -1, which skips this
            // bound instead of failing the check.
            try {
                previousUsedTime = GracePeriodUnit.parseDuration(platformUsedLast);
            } catch (Throwable e) {
                previousUsedTime = -1;
            }
            if (previousUsedTime != -1) {
                contextLogs.append("\n\t\t").append(difference).append(" <= ").append(previousUsedTime).append("(").append("platformUsedLast=").append(platformUsedLast).append(") = ");
                //result is false when the platform was last used longer ago than platformUsedLast
                if (difference > previousUsedTime) {
                    contextLogs.append(false);
                    result = false;
                } else
                    contextLogs.append(true);
            }
        }

        // Both bounds must hold for a true result; a skipped bound leaves result as it was.
        contextLogs.append("\n\t\tand");
        //if platformNotUsedLast not null
        //check when platform was not used
        if (platformNotUsedLast != null) {
            try {
                previousUsedTime = GracePeriodUnit.parseDuration(platformNotUsedLast);
            } catch (Throwable e) {
                previousUsedTime = -1;
            }
            if (previousUsedTime != -1) {
                contextLogs.append("\n\t\t").append(difference).append(" >= ").append(previousUsedTime).append("(").append("platformNotUsedLast=").append(platformNotUsedLast).append(") = ");
                //result is false when the platform was used more recently than platformNotUsedLast
                if (difference < previousUsedTime) {
                    contextLogs.append(false);
                    result = false;
                } else
                    contextLogs.append(true);
            }
        }

        contextLogs.append("\n\tresult = ").append(result);

        return result;
    }

    /**
     * Opens the store's main page restricted to the store app's package; FLAG_ACTIVITY_NEW_TASK is
     * needed because the start uses the application context rather than an activity.
     */
    public static void openPlayStore() {
        String url = "https://play.google.com/store/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url).buildUpon().build());
        i.setPackage("com.android.vending");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(AppContext.get(), i);
    }

    /**
     * Sends gdpr=true to the account metadata only for a logged-in user who has seen the GDPR
     * update dialog and whose per-user flag, keyed userId + "_gdpr", is still unset. The flag is
     * written only in onSuccess, so an error or a missing profile leaves it unset and a later call
     * tries again.
     */
    public static void updateGdprConsent() {
        if (AppContext.getLogin().isLoggedIn() && isGdprUpdateDialogDisplayed()) {
            ILogin login = AppContext.getLogin();
            if (!PrefsHelper.getPrefs("gdpr").getBoolean(login.getUserId() + "_gdpr", false)) {
                ConnectAccountInfo loginService = AppContext.getLogin().getProfile();
                if (loginService == null)
                    return;
                HashMap<String, String> map = new HashMap<>();
                map.put("gdpr", "true");
                // saveMetadata hands back a task; the outcome arrives only through the callback
                // added below.
                LoginTag<Void> task = loginService.saveMetadata(map);
                LoginCallback2<Void> callback = new LoginCallback2<Void>() {
                    @Override
                    public void onError(ApiException apiException) {
                    }

                    @Override
                    public void onSuccess(Void result) {
                        PrefsHelper.putBoolean("gdpr", login.getUserId() + "_gdpr", true);
                    }
                };
                task.addCallback(callback);
            }
        }
    }

    /**
     * Sets the flag with apply, which writes to disk in the background; nothing in this class
     * clears it again.
     */
    public static void markGdprUpdateDialogDisplayed(){
        SharedPreferences prefs = PrefsHelper.getPrefs(GDPR_UPDATE_DIALOG_PREFS_NAME);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(GDPR_UPDATE_DIALOG_DISPLAYED_KEY, true);
        editor.apply();
    }

    /**
     * Compares by enum order, which Java's compareTo takes from declaration order, against the
     * stored name parsed with LicenseLevel.fromString. Only a strictly higher level is stored and
     * logged; an equal or lower one leaves the record alone, so it never goes down.
     */
    public static void updateHighestLicenseLevel(LicenseLevel newLicenseLevel){
        if (newLicenseLevel.compareTo(LicenseLevel.fromString(getHighestLicenseLevel())) > 0) {
            PrefsHelper.putString(HIGHEST_LICENSE_PREFS_NAME, HIGHEST_LICENSE_KEY, newLicenseLevel.name());
            Logger.log(3, "updatingLicenseLevel", "highestLicenseLevel: " + newLicenseLevel.name());
        }
    }

    public static void setWelcomePremiumNotify(boolean showWelcomePremiumDialogue){
        PrefsHelper.putBoolean(WELCOME_NOTIFY_PREFS_NAME, WELCOME_NOTIFY_PREF, showWelcomePremiumDialogue);
    }

    /**
     * Offers the update ad only to builds with a version code of 17500 or less, once usage stats
     * are ready and updates may be shown, and only until the GDPR update dialog has been
     * displayed.
     */
    public static boolean shouldShowUpdateAd() {
        if (DialogUtils.getVersionCode() > 17500)
            return false;

        if (!UsageStats.isReady())
            return false;

        if (!AppUtils.canShowUpdates())
            return false;

        return !isGdprUpdateDialogDisplayed();
    }

    /**
     * One shared animation that fades alpha from 1.0 to 0.5 over 500 ms and back, reversing
     * without end; every view that starts it shares this instance and its timing.
     */
    public static AlphaAnimation blinkAnimation;

    static {
        blinkAnimation = new AlphaAnimation(1.0f, 0.5f);
        blinkAnimation.setInterpolator(new FastOutSlowInInterpolator());
        blinkAnimation.setDuration(500);
        blinkAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        blinkAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        new LruCache<>(5);
        // lets the bulk features cache be dropped through a "drop-cache" broadcast
        if (AppContext.isDebuggable()) {
            IntentFilter filter = new IntentFilter("drop-cache");
            // The receiver is registered on the application context when the class is first
            // loaded, so the broadcast works only after some code has touched this class.
            AppContext.get().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MonetizationUtils.clearBulkFeaturesCache();
                }
            }, filter);
        }
    }

    /**
     * Remote switch, off by default, for an interstitial ad at app open.
     */
    public static boolean isInterstitialAdAppOpen() {
        return RemoteConfig.getBoolean("showInterstitialAdAppOpen", false);
    }

    /**
     * Promo ads need all three: no ad-free setting, no premium with ace, and at least one ad
     * available; isNativeAdAllowed applies the same three checks.
     */
    public static boolean isPromoAdAllowed() {
        return !AdSettings2.isAdFree() && !LicenseManager.peekInstance().hasPremiumWithAce()
                && AdLogicFactory.isAnyAdAvailable();
    }

    /**
     * Premium with ace always blocks the interstitial; otherwise the interstitial config's own
     * validity decides.
     */
    public static boolean canShowInterstitialAd() {
        if (LicenseManager.peekInstance().hasPremiumWithAce())
            return false;
        return AdLogicFactory.getInterstitialConfig().isValid();
    }

    public static boolean isInternalAdsOnExit(){
        return RemoteConfig.getBoolean("showInternalAdsOnDocumentExitToInternal", false);
    }

    public static boolean isNativeAdAllowed() {
        return !AdSettings2.isAdFree() && !LicenseManager.peekInstance().hasPremiumWithAce()
                    && AdLogicFactory.isAnyAdAvailable();
    }

    /**
     * Reads the flag that markGdprUpdateDialogDisplayed sets; false until then.
     */
    public static boolean isGdprUpdateDialogDisplayed() {
        SharedPreferences prefs = PrefsHelper.getPrefs(MonetizationUtils.GDPR_UPDATE_DIALOG_PREFS_NAME);
        return prefs.getBoolean(MonetizationUtils.GDPR_UPDATE_DIALOG_DISPLAYED_KEY, false);
    }

    public static boolean isDisableGaldeRel()
    {
        return RemoteConfig.getBoolean("disableGaldeRel", false);
    }

    /**
     * Decides whether a custom message may show for the user's platforms. Without platform info it
     * shows only when no enable list is given. Otherwise at least one entry of the enable list
     * must pass checkPlatformUsage and no entry of the disable list may pass it; an empty list
     * imposes nothing. Example: enable "a,b" and disable "c", with only a used within the bounds,
     * gives true; if c also passes, false. The whole trace is logged at level 3 under
     * CustomMessage.
     */
    @JsonIgnore
    public static boolean validatePlatformUsed(String alertDialogMessage,
                                               String disableWhenPlatformUsed,
                                               String enableWhenPlatformUsed,
                                               String platformUsedLast,
                                               String platformNotUsedLast) {
        StringBuilder logs = new StringBuilder("validatePlatformUsed: ");
        logs.append(alertDialogMessage);
        PlatformsInfo info = AppContext.getLogin().getPlatformsInfo();
        if (info == null) {
            logs.append("\nempty user platforms, ");
            logs.append("\nenableWhenPlatformUsed: ").append(enableWhenPlatformUsed);
            logs.append("\nresult:").append(TextUtils.isEmpty(enableWhenPlatformUsed));
            Logger.log(3, "CustomMessage", logs.toString());
            return TextUtils.isEmpty(enableWhenPlatformUsed);
        }
        logs.append("\nuser platforms: ").append(info.getPlatforms().keySet());

        boolean disabledListIsValid = true;
        boolean enabledListIsValid = true;
        if (!TextUtils.isEmpty(enableWhenPlatformUsed)) {
            logs.append("\nenableWhenPlatformUsed(");
            // Splits on commas without trimming, so each piece is looked up exactly as written.
            String[] enabledArray = enableWhenPlatformUsed.split(",");
            // Once an enable list is given it starts invalid, and the first passing platform makes
            // it valid and ends the loop.
            enabledListIsValid = false;
            for (String platform : enabledArray) {
                if (checkPlatformUsage(logs, platform, info, platformUsedLast, platformNotUsedLast)) {
                    enabledListIsValid = true;
                    break;
                }
            }
            logs.append("\n)");
        }

        //if exist disable platforms list
        if (!TextUtils.isEmpty(disableWhenPlatformUsed)) {
            String[] disabledArray = disableWhenPlatformUsed.split(",");
            logs.append("\ndisableWhenPlatformUsed(");
            for (String platform : disabledArray) {
                //if platform used
                if (checkPlatformUsage(logs, platform, info, platformUsedLast, platformNotUsedLast)) {
                    disabledListIsValid = false;
                    break;
                }
            }
            logs.append("\n) ");
        }
        logs.append("\n\tenabledListIsValid = ").append(enabledListIsValid);
        logs.append("\n\tdisabledListIsValid = ").append(disabledListIsValid);
        logs.append("\nresult=").append(enabledListIsValid && disabledListIsValid);
        Logger.log(3, "CustomMessage", logs.toString());
        return enabledListIsValid && disabledListIsValid;
    }

    public static boolean isSaveAnonPayments()
    {
        return RemoteConfig.getBoolean("saveAnonPayments", false);
    }

    /**
     * True only when the banner ad provider setting equals 8 and the remote prineRelDebug switch
     * is enabled.
     */
    public static boolean isPrineRelDebug() {
        return AdSettings2.getAdProvider(AdvertisingApi.AdType.BANNER) == 8 &&
                RemoteConfig.isEnabled("prineRelDebug");
    }

    @Nullable
    public static String addUtmParams(String url, String campaign) {
        if (TextUtils.isEmpty(url))
            return url;
        Uri uri = Uri.parse(url);
        // avoid override referrer param
        String oldReferrer = uri.getQueryParameter("referrer");
        String referrer = null;
        if(oldReferrer==null)
            referrer = uri.buildUpon().clearQuery().encodedQuery(null)
                    .appendQueryParameter("utm_source", getUtmSource())
                    .appendQueryParameter("utm_campaign", campaign).build().getQuery();

        Uri.Builder builder = uri.buildUpon();
        // The query is cleared and rebuilt so the new referrer lands after all the existing
        // parameters.
        builder.clearQuery();
        // Each key is copied back with every value it holds.
        for (String key : uri.getQueryParameterNames()) {
            if("referrer".equals(key) && oldReferrer==null)
                continue;
            for (String value : uri.getQueryParameters(key))
                builder.appendQueryParameter(key, value);
        }
        if(oldReferrer==null)
            builder.appendQueryParameter("referrer", referrer);

        return builder.build().toString();
    }

    /**
     * Adds utm parameters only for an intent whose data URI has the assets scheme, with
     * getActionBarSource(1), SampleFile, as the campaign; any other intent, a null intent or an
     * empty URL returns url unchanged.
     */
    @Nullable
    public static String addReferrerIfAssets(String url, Intent intent) {
        if (!TextUtils.isEmpty(url) && intent != null) {
            Uri uri = intent.getData();
            if (uri != null && "assets".equals(uri.getScheme())) {
                return addUtmParams(url, getActionBarSource(1));
            }
        }

        return url;
    }

    /**
     * Adds version, language and channel query parameters, each only when the URI does not already
     * carry that name, so values the caller set win. The version is the version code plus ".0",
     * e.g. 1234 becomes 1234.0. A malformed URI throws URISyntaxException from the URIBuilder
     * constructor.
     */
    public static URI addDefaultParams(String uri) throws URISyntaxException {
        URIBuilder uriBuilder = new URIBuilder(uri);
        HashMap<String, String> params = new HashMap<>();
        // Only the parameter names matter here; a repeated name keeps its last value in the map
        // but counts as present either way.
        for (NameValuePair param : uriBuilder.getQueryParams()) {
            params.put(param.getName(), param.getValue());
        }
        //Application version
        {
            String versionName = DialogUtils.getVersionCode() + ".0";
            if (!params.containsKey("version")) {
                uriBuilder.addParameter("version", versionName);
                params.put("version", versionName);
            }
        }
        //Application language
        {
            String language = DialogUtils.getLanguage();
            if (!params.containsKey("language")) {
                uriBuilder.addParameter("language", language);
                params.put("language", language);
            }
        }
        //Application channel
        {
            String channel = AdSettings2.getChannel();
            if (!params.containsKey("channel")) {
                uriBuilder.addParameter("channel", channel);
                params.put("channel", channel);
            }
        }
        return uriBuilder.build();
    }

    /**
     * Treats every status outside 200 to 299 as bad: 204 divides to 2 and passes, 304 divides to 3
     * and fails. If reading the code throws an IOException, responseCode stays 0 and the response
     * counts as bad. The connection must be an HttpURLConnection, or the cast throws.
     */
    public static boolean isBadResponse(URLConnection urlConnection, InputStream errIs) {
        int responseCode = 0;
        try {
            responseCode = ((HttpURLConnection) urlConnection).getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The error stream is closed only for a bad response; on success the caller still owns
        // errIs.
        if (responseCode / 100 != 2) {
            IoUtils.closeQuietly(errIs);
            return true;
        }
        return false;
    }

    /**
     * Clears both cache files, the per-user one and the anonymous one, so a later read sees no
     * entries whichever login state is active.
     */
    public static void clearBulkFeaturesCache() {
        UtilLogger.log("clear cache for com.fenlerel.connect.common.api.Payments.getBulkFeatures");
        PrefsHelper.clear(getBulkFeaturesCache(true));
        PrefsHelper.clear(getBulkFeaturesCache(false));
    }

    /**
     * The subscription changed on the server (push message or recovered subscription): the cached
     * bulk features are stale, so the licence reload that follows fetches them anew.
     */
    public static void onLicenseChanged() {
        clearBulkFeaturesCache();
    }

    public static void onSubscriptionRecovered() {
        clearBulkFeaturesCache();
    }

    /**
     * Same result and side effect as isBadResponse, including closing errIs on a bad response.
     */
    public static boolean isErrorResponse(URLConnection urlConnection, InputStream errIs) {
        return isBadResponse(urlConnection, errIs);
    }

    /** Whether the additional trial may be offered now for the source (e.g. after a delete). */
    public static boolean canOfferTrial(boolean isChange, String source) {
        return isAdditionalTrialPopupDue(isChange, source);
    }

    /**
     * Like the other trial aliases, passing isChange true here also records the offer time.
     */
    public static boolean shouldOfferAdditionalTrial(boolean isChange, String source) {
        return isAdditionalTrialPopupDue(isChange, source);
    }

    public static boolean canShowAdditionalTrial(boolean isChange, String source) {
        return isAdditionalTrialPopupDue(isChange, source);
    }

    public static boolean isInvalidResponse(URLConnection urlConnection, InputStream errIs) {
        return isBadResponse(urlConnection, errIs);
    }

    /**
     * Goes through canOfferTrial to isAdditionalTrialPopupDue, so it has the same timer rules and
     * the same side effect.
     */
    public static boolean shouldOfferTrial(boolean isChange, String source) {
        return canOfferTrial(isChange, source);
    }

    /** The music player is locked for this user (a premium feature not bought). */
    public static boolean isMusicPlayerRestricted() {
        return isMusicPlayerLocked();
    }

    /**
     * Returns the same value as isMusicPlayerLocked, that is the music player lock.
     */
    public static boolean isPremiumLocked() {
        return isMusicPlayerLocked();
    }

    /** The music player is one of the premium features. */
    public static boolean isMusicPlayerEnabled() {
        return isMusicPlayerPremium();
    }

    /**
     * Asks the license manager's current instance whether premium is active.
     */
    public static boolean isPremium() {
        return LicenseManager.peekInstance().isPremiumActive();
    }

    public static boolean showInternalAdsOnDocumentExitToInternal() {
        return isInternalAdsOnExit();
    }

    public static boolean isAdsDebugEnabled() {
        return AdLogicFactory.adLogsEnabled;
    }

    public static boolean isGaldeRelBlocked() {
        return isDisableGaldeRel();
    }

    /** The user accepted the GDPR update dialog. */
    public static boolean hasUserConsent() {
        // Returns the displayed flag that markGdprUpdateDialogDisplayed sets.
        return isGdprUpdateDialogDisplayed();
    }

    /** Adds the origin of the link as its utm campaign. */
    public static String appendOrigin(String url, String origin) {
        return addUtmParams(url, origin);
    }

    public static String buildOfferUrl(String url, Intent intent) {
        return addReferrerIfAssets(url, intent);
    }

    public static void onActivityCreated(Activity activity) {
        runActivityHook(activity);
    }

    /** The flavor allows no promotions. */
    public static boolean arePromosDisabled() {
        return !AdSettings2.isPromotionAllowed();
    }

    // A flavor without a link for an app (null URL) does not offer it.
    public static boolean shouldOfferOfficeSuite() {
        return !TextUtils.isEmpty(AdSettings2.getOfficeAppUrl());
    }

    public static boolean shouldOfferAquaMail() {
        return !TextUtils.isEmpty(AdSettings2.getAquaMailUrl());
    }

    public static boolean shouldOfferUbReader() {
        return !TextUtils.isEmpty(AdSettings2.getUbreaderUrl());
    }

    // Opening a file of another product's type offers that product.
    public static boolean isUbReaderPromoEnabled() {
        return AdSettings2.isOtherProductsOffered() && shouldOfferUbReader();
    }

    public static boolean isOfficePromoEnabled() {
        return AdSettings2.isOtherProductsOffered() && shouldOfferOfficeSuite();
    }

    /**
     * Unlike the two promo checks above, this one needs no product URL, only the flavor's
     * permission to offer other products.
     */
    public static boolean isFcPromoEnabled() {
        return AdSettings2.isOtherProductsOffered();
    }

    /** The trial product's config, "productId|type". */
    public static String getTrialProduct() {
        return getTrialPopupConfig();
    }

    /**
     * Returns the text before the first '|' of the trial popup config, e.g. "p|TYPE_X" gives "p";
     * a config without '|' comes back whole, and a null config gives null.
     */
    public static String getTrialProductId() {
        String config = getTrialPopupConfig();
        int end = config == null ? -1 : config.indexOf('|');
        return end < 0 ? config : config.substring(0, end);
    }

    /** The premium subscription products ("sku|TYPE"), as the main in-app config gives them. */
    public static String getSubscriptionConfig() {
        // Falls back to the trial popup config when no in-app-config value is set remotely.
        return RemoteConfig.getString("in-app-config", getTrialPopupConfig());
    }

    public static String getPremiumSkus() {
        return getSubscriptionConfig();
    }

    public static String getDefaultProductId() {
        return getSubscriptionConfig();
    }

    /** The products offered from a feature's lock popup. */
    public static String getFeatureProductId() {
        return getInAppConfigFeatureNotification();
    }

    /** The products of the promotion a go-premium source names. */
    public static String getPromoProductId(String source) {
        return getPromoPopupConfig(source);
    }

    public static String getProductKey(String promoSource) {
        return getPromoPopupConfig(promoSource);
    }

    /** The go-premium source is a feature's lock popup. */
    public static boolean isFeatureSource(String source) {
        return isFeaturePopupAction(source);
    }

    /**
     * The trial/premium popup is due at launch: a premium package whose trial has run out, or
     * whose trial screen is due (the main screen decides the same).
     */
    public static boolean shouldShowMonetizationPopup() {
        // An expired trial counts only while premium is not active; the popup also needs a premium
        // package, and otherwise the trial screen being due is enough.
        LicenseManager lm = LicenseManager.getInstance();
        boolean trialExpired = lm.isTrialExpired() && !lm.isPremiumActive();
        return lm.isPackagePremium() && (trialExpired || HelpLauncher.isTrialScreenDue(false));
    }

    public static String getUpdateUrl(UpdatesOrigin origin) {
        return getUpdatesUrl(origin);
    }

    public static String formatPeriod(String periodUnit, int periodCount) {
        return getDaysText(periodUnit, periodCount);
    }

    /**
     * True only for a device the config marks as legacy and running below API 24
     * (VERSION_CODES.N). The settings provider must be an AppComponent, or the cast throws.
     */
    public static boolean isLegacyAndroid() {
        return ((AppComponent) AdSettings2.settingsProvider).getConfig().isLegacyDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Replaces "USD " with "$" for prices starting with USD, e.g. "USD 4.99" becomes "$4.99", and
     * a USD price never gets the sale newline; "USD4.99" without the space stays as is. Any other
     * price on sale gets a newline in front.
     */
    public static String formatPrice(String originalPrice, boolean hasSale) {
        String newPrice = originalPrice;
        if(originalPrice.startsWith("USD"))
            newPrice = originalPrice.replace("USD ", "$");
        else if (hasSale)
            newPrice = "\n" + originalPrice;

        return newPrice;
    }

    /**
     * The file name ends in the boolean's text, getBulkFeaturesSyncCachetrue or
     * getBulkFeaturesSyncCachefalse; the logged-in one comes from per-user preferences.
     */
    public static SharedPreferences getBulkFeaturesCache(boolean isLoggedIn) {
        return isLoggedIn?
                PrefsHelper.getUserPrefs("getBulkFeaturesSyncCache" + isLoggedIn):
                PrefsHelper.getPrefs("getBulkFeaturesSyncCache" + isLoggedIn);
    }

    /**
     * Reads the cache of the current login state; with no stored time it returns the current time,
     * so an empty cache looks freshly updated.
     */
    public static long getBulkFeaturesCacheLastUpdated(){
        return getBulkFeaturesCache(AppContext.getLogin().isLoggedIn()).getLong("getBulkFeaturesCacheLastUpdated", System.currentTimeMillis());
    }

    @NonNull
    public static String getActionBarSource(final int sourceType) {

        if (sourceType == 0) {
            return "ActionBarRecentFiles";
        } else if (sourceType == 2) {
            return "ActionBarOpen";
        } else if (sourceType == 3) {
            return "OverflowMenu";
        } else if (sourceType == 13) {
            return "FABScan";
        } else if (sourceType == 10) {
            return "ScanToPDF";
        } else if (sourceType == 11) {
            return "ScanToWord";
        } else if (sourceType == 12) {
            return "ScanToExcel";
        } else if (sourceType == 4) {
            return "BrowseWithFC";
        } else if (sourceType == 1) {
            return "SampleFile";
        } else {
            return "";
        }
    }

    /**
     * Remote trial length for the monthly plan, 7 when unset; the yearly one below has the same
     * default.
     */
    public static int getMonthlyTrialPeriod() {
        int i = 3 << 7;
        return RemoteConfig.getInt("trialPopupDefaultTrialPeriodMonthly", 7);
    }

    public static int getYearlyTrialPeriod() {
        return RemoteConfig.getInt("trialPopupDefaultTrialPeriodYearly", 7);
    }

    /**
     * Chooses by ordinal, so the result follows LicenseLevel's declaration order: ordinal 2 gives
     * 50, ordinal 1 gives 15, any other gives 5. Reordering the enum changes these numbers; a null
     * level throws.
     */
    public static int getLicenseLevelDays(LicenseLevel licenseLevel) {
        switch (licenseLevel.ordinal()) {
            case 2:
                return 50;
            case 1:
                return 15;
            default:
                return 5;
        }
    }

    /**
     * Falls back to the trial popup config when the feature-notification key is unset.
     */
    public static String getInAppConfigFeatureNotification() {
        return RemoteConfig.getString("in-app-config-feature-notification", getTrialPopupConfig());
    }

    /**
     * Returns the stored enum name, or free's text when nothing was stored, ready for
     * LicenseLevel.fromString.
     */
    public static String getHighestLicenseLevel() {
        return PrefsHelper.getPrefs(MonetizationUtils.HIGHEST_LICENSE_PREFS_NAME)
                .getString(MonetizationUtils.HIGHEST_LICENSE_KEY, LicenseLevel.free.toString());
    }
    /**
     * Picks the remote product config for a promo bundle name, matched ignoring case; each known
     * bundle has its own key, and every key, the default in-app-config included, falls back to the
     * trial popup config.
     */
    public static String getPromoPopupConfig(String actionBundle) {
        if ("promo_popup_unused_files".equalsIgnoreCase(actionBundle))
            return RemoteConfig.getString("in-app-config-promo-30-popup", getTrialPopupConfig());
        else if ("promo_popup_50_gb_notification".equalsIgnoreCase(actionBundle))
            return RemoteConfig.getString("in-app-config-promo-5gb-popup", getTrialPopupConfig());
        else if ("promo_popup_3_months".equalsIgnoreCase(actionBundle))
            return RemoteConfig.getString("in-app-config-promo-3-months", getTrialPopupConfig());
        else if ("promo_popup_personal_notification".equalsIgnoreCase(actionBundle)) {
            // The remote promo value is set only for the single in-app-config read and then
            // restored, so later reads see the previous value again.
            String oldValue = RemoteConfig.getValue("promo");
            RemoteConfig.setValue("promo", "go_premium_50_off");
            String json50 = RemoteConfig.getString("in-app-config", getTrialPopupConfig());
            RemoteConfig.setValue("promo", oldValue);
            return json50;
        } else if ("promo_popup_personal".equalsIgnoreCase(actionBundle)) {
            String oldValue = RemoteConfig.getValue("promo");
            RemoteConfig.setValue("promo", "go_personal_50_off");
            String json50 = RemoteConfig.getString("in-app-config", getTrialPopupConfig());
            RemoteConfig.setValue("promo", oldValue);
            return json50;
        } else {
            return RemoteConfig.getString("in-app-config", getTrialPopupConfig());
        }
    }

    public static CharSequence formatMessage(String title, String message) {
        return buildTitledMessage(title, message);
    }

    /**
     * Builds the title, a newline, a half-size newline and the message. The typeface and 1.25x
     * size spans are set before anything is appended, so they cover only the title; the half-size
     * line narrows the gap between title and message.
     */
    public static CharSequence buildTitledMessage(String title, String message) {
        SpannableStringBuilder titledMessage = new SpannableStringBuilder(title);
        titledMessage.setSpan(new TypefaceSpan("sans-serif-medium"), 0, titledMessage.length(), 0);
        titledMessage.setSpan(new RelativeSizeSpan(1.25f), 0, titledMessage.length(), 0);

        titledMessage.append("\n");
        SpannableStringBuilder spaceBetweenTitleAndMessage = new SpannableStringBuilder("\n");
        spaceBetweenTitleAndMessage.setSpan(new RelativeSizeSpan(0.5f), 0,
                spaceBetweenTitleAndMessage.length(), 0);
        titledMessage.append(spaceBetweenTitleAndMessage);

        titledMessage.append(message);
        return titledMessage;
    }

    /** The agitation bar text of a message-center message: the title set off above the message; either may be missing. */
    public static CharSequence buildAgitationMessage(String title, String message) {
        if (TextUtils.isEmpty(title))
            return message;
        if (TextUtils.isEmpty(message))
            return title;
        return buildTitledMessage(title, message);
    }

    /**
     * Returns the remote trial popup product config, or the built-in productId|type default when
     * the key is unset.
     */
    public static String getTrialPopupConfig() {
        LicenseManager.peekInstance().isTrialTestA();
        return RemoteConfig.getString("in-app-config-trial-popup", "com.fenlerel.office.premiumconvert.trial7dy0dm_v2|TYPE_YEARLY_ONLY");
    }

    /**
     * Takes the remote updatesUrl, falling back to the config's URL, and fills {UTM_SOURCE} with
     * the payments provider's utm source and {UTM_CAMPAIGN} with the origin label. Replacement
     * runs only if {UTM_SOURCE} is present, so a URL holding only {UTM_CAMPAIGN} comes back
     * untouched; an error while replacing is printed and the URL is returned as far as it was
     * changed.
     */
    public static String getUpdatesUrl(UpdatesOrigin origin) {
        String updatesUrl = RemoteConfig.getString("updatesUrl", ((AppComponent) AdSettings2.settingsProvider).getConfig().getUpdatesUrl());
        String source = getUtmSource();
        if(!TextUtils.isEmpty(updatesUrl) && updatesUrl.contains("{UTM_SOURCE}")) {
            try {
                updatesUrl = updatesUrl.replace("{UTM_SOURCE}", source);
                updatesUrl = updatesUrl.replace("{UTM_CAMPAIGN}", origin.origin);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return updatesUrl;
    }

    @NonNull
    public static String getUtmSource() {
        return LicenseManager.peekInstance().getPaymentsProvider().getUtmSource();
    }

    /**
     * Builds an intent for the in-app web view that loads the promo redirect page with version,
     * language and channel added. If adding them fails, an assert is reported and the plain URL is
     * loaded instead; the tracking id goes along as an extra.
     */
    public static Intent createWindowsPromoIntent(String trackingId) {
        Intent webViewIntent = new Intent(AppContext.get(), WebViewActivity.class);
        final String WINDOWS_PROMO_PATH =
                "/pageredirect?product=WindowsPromoAndroidOS";
        String uri = BaseApiClient.getMsApplicationsContextPath(WINDOWS_PROMO_PATH);
        try {
            uri = String.valueOf(addDefaultParams(uri));
        } catch (Throwable t) {
            Debug.handleAssert(false, false, t, "Original URL:" + uri);
        }
        webViewIntent.putExtra("fragment_key", "custom_notification_fragment");
        webViewIntent.putExtra("uri_to_load", uri);
        webViewIntent.putExtra("title", AppContext.get().getString(StringResourceIds.windows_os_ad_nd_title));
        webViewIntent.putExtra("show_progress_bar", true);
        webViewIntent.putExtra("use_only_portrait_on_phones", true);
        webViewIntent.putExtra("trackingID", trackingId);

        return webViewIntent;
    }

    /**
     * Formats a count with the day, month or year plural, chosen by the unit d, m or y ignoring
     * case; the count both picks the plural form and fills it, e.g. ("M", 3) uses the month plural
     * with 3. Any other unit throws UnsupportedOperationException.
     */
    public static String getDaysText(String periodUnit, int periodCount) {
        if (periodUnit.equalsIgnoreCase("d")) {
            return AppContext.get().getResources().getQuantityString(
                    PluralIds.days_plurals, periodCount, periodCount);
        } else if (periodUnit.equalsIgnoreCase("m")) {
            return AppContext.get().getResources().getQuantityString(
                    PluralIds.go_premium_popup_month_plurals, periodCount, periodCount);
        } else if (periodUnit.equalsIgnoreCase("y")) {
            return AppContext.get().getResources().getQuantityString(
                    PluralIds.years_plurals, periodCount, periodCount);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /** Account data is synced again: the cached bulk features are dropped, so the licence reload that follows fetches them anew. */
    public static void onDataSyncStarted() {
        clearBulkFeaturesCache();
    }

    /** Billing is unavailable (no store account or an outdated store app): the store app is opened, where the user can set it up. */
    public static void resolveBillingUnavailable() {
        openPlayStore();
    }

    /** Nothing in this build forces the light theme; the user's dark mode choice applies. */
    public static boolean isLightThemeForced() {
        return false;
    }

    /** The theme row stays on the home screen's add-items list. */
    public static boolean isThemeSwitchHidden() {
        return false;
    }

    /** Go-premium results of the trial prompt come back under the plain request code. */
    public static boolean shouldUseTrialRequestCode() {
        return false;
    }

    /** No partner offer is pending in this build. */
    public static boolean hasPendingOffer() {
        return false;
    }

    /** The entries' context menu is part of the free file manager. */
    public static boolean isContextMenuAllowed() {
        return true;
    }

    /** The partner job-search dialog is not offered in this build. */
    public static boolean shouldShowJobSpyDialog() {
        return false;
    }

    /** The first-trial prompt offers no "continue with ads" link; the return-to-app prompt does. */
    public static boolean showContinueWithAds() {
        return false;
    }

    /** Ends the account dashboard redirect: the licence may have changed there, so it is reloaded. */
    public static void onRedirectResult() {
        // Asks the license manager to reload the license at once, so a change made on the
        // dashboard is picked up.
        LicenseManager.getInstance().reloadLicenseNow(true);
    }
}
