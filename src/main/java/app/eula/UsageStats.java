/*
 * Keeps the user's acceptance of the terms of use in shared preferences and starts the services
 * that depend on it. accept stores the accepted flag and agree times, then runs initAfterAccept
 * and the first-acceptance analytics. isAccepted, isNotAccepted and shouldShowEula read the same
 * preference file after calling AdSettings2.prepare. getEulaUri and getEulaLink point either at
 * the web terms page or at an in-app "eulascreen" link. The methods after the constant aliases
 * only delegate to the ones above.
 */
package app.eula;

import android.content.SharedPreferences;
import android.net.Uri;

import archive.ArchiveUtils;
import app.config2.AdSettings2;
import app.inapp.googleplay.LicenseManager;
import app.promo.CacheCleaner;
import app.analytics.AnalyticsFactory;
import app.resources.strings2.StringResourceIds;
import app.util.DialogUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.syncprefs.CloudPrefsSync;
import app.syncprefs.PrefsHelper;
import app.attribution.Analytics;
import b.a.d0.a.account.ServerUrls;
import core.connect.setup.ConnectInitSettings;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.monetization.HuaweiNotificationUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;

import java.util.Date;

public class UsageStats {
    /**
     * Built once when the class loads, so the server and locale path in both URL constants stay
     * fixed from then on.
     */
    public static final String TERMS_URL = ServerUrls.getWebServer() + "/" + DialogUtils.getLocalePath() + "/terms-of-use/";
    public static final String PRIVACY_URL = ServerUrls.getWebServer() + "/" + DialogUtils.getLocalePath() + "/privacy-policy/";

    public static Uri getEulaUri() {
        // Builds that show the terms in the app use the "eulascreen" link (this build declares no
        // separate EULA activity); the others use the web terms URL.
        if (VersionCompatibilityUtils.hasAltEulaScreen())
            return Uri.parse(AppContext.get().getPackageName() + ".eulascreen://terms-of-use");

        return Uri.parse(TERMS_URL);
    }

    /**
     * Returns -1 when no acceptance time has been stored.
     */
    public static long getAgreeTime() {
        SharedPreferences preferences = PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed");

        return preferences.getLong("agree_time", -1);
    }

    /**
     * Reads the same key from a separate synced preference file, returning -1 when it is absent.
     */
    public static long getMscAgreeTime() {
        SharedPreferences preferences = CloudPrefsSync.openSyncedPrefs("com.fenlerel.office.EULAconfirmed.msc");

        return preferences.getLong("agree_time", -1);
    }

    public static boolean isAccepted() {
        // prepare runs before every read of the acceptance flags, here and in isNotAccepted and
        // shouldShowEula.
        AdSettings2.prepare();
        SharedPreferences preferences = PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed");

        boolean result = preferences.getBoolean("I_agree", false);
        DialogUtils.logFlag("EulaUtils.isAccepted", result);
        return result;
    }

    public static String getEulaLink(String str) {

        String linkStart = "<a href=\"";
        String linkEnd = "</a>";

        StringBuilder builder = new StringBuilder(linkStart);
        builder.append(TERMS_URL);
        builder.append("\">");
        String termsAndConditions = AppContext.get().getString(StringResourceIds.terms_conds_eula);
        builder.append(termsAndConditions);
        builder.append(linkEnd);
        String link = builder.toString();

        if (VersionCompatibilityUtils.hasAltEulaScreen())
        {
            StringBuilder amazonBuilder = new StringBuilder(linkStart);
            amazonBuilder.append(AppContext.get().getPackageName()).append(".")
                    .append("eulascreen").append("://").append(("terms-of-use"))
                    .append("\">");
            amazonBuilder.append(termsAndConditions).append(linkEnd);
            link = amazonBuilder.toString();
        }

        // AdSettings2 is told after every link is built, whichever form was chosen.
        AdSettings2.onLinkCreated();
        return link;
    }

    public static void initAfterAccept() {
        // Settings are refreshed with true and applied before any service starts. A second
        // refresh(false) then decides whether the connection settings and ArchiveUtils are
        // initialized, which happens only when it returns true.
        AdSettings2.refresh(true);
        AdSettings2.apply();
        AppHooks.createKddiTracker();
        AnalyticsFactory.initAnalytics();

        if (AdSettings2.refresh(false)) {
            ConnectInitSettings.initialize(AppContext.get());
            ArchiveUtils.init();
        }

        ReferrerReceiver.processReferrer();

        // update huawei token if needed
        HuaweiNotificationUtils.updateNotificationTokenIfNeeded();
        Analytics.init2();

        // The license reload is forced on every call, so each acceptance reloads it.
        LicenseManager.getInstance().reloadLicenseNow(true);
        AppContext.getLogin().onEulaAccepted();

        CacheCleaner.markShown();
    }

    public static void accept() {
        SharedPreferences preferences = PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed");
        SharedPreferences mscPrefs = CloudPrefsSync.openSyncedPrefs(
                "com.fenlerel.office.EULAconfirmed.msc");

        // Read before the flag is written, so it is true only on the very first acceptance and
        // gates the analytics event below.
        boolean firstTime = !preferences.getBoolean("I_agree", false);
        preferences.edit().putBoolean("I_agree", true).apply();

        // The local agree time is overwritten with the current time on every call.
        long agreeTime = new Date().getTime();
        preferences.edit().putLong("agree_time", agreeTime).apply();
        // The synced time keeps any stored value and takes the current time only when none exists,
        // so it records the first acceptance. For example, with 1000 stored and a current time of
        // 5000, 1000 is written back.
        long mscAgreeTime = mscPrefs.getLong("agree_time", new Date().getTime());
        mscPrefs.edit().putLong("agree_time", mscAgreeTime).apply();

        // Runs after both flags are stored, so code started here already sees the terms as
        // accepted.
        initAfterAccept();

        if (firstTime) {
            AnalyticsFactory.createEvent("accept_eula").send();
            AnalyticsFactory.setUserProperty("eula_accepted", "yes");
        }

        // In start mode 1 the license is reloaded a second time, after the reload done in
        // initAfterAccept.
        if (AdSettings2.getStartMode() == 1) {
            LicenseManager.getInstance().reloadLicenseNow(true);
        }

        MonetizationUtils.updateGdprConsent();
    }

    /**
     * Writes only the "EulaShown" flag, leaving the accepted flag untouched.
     */
    public static void setEulaShown(boolean shown) {
        PrefsHelper.putBooleanByName("com.fenlerel.office.EULAconfirmed", "EulaShown", shown);
    }

    public static boolean isNotAccepted() {
        AdSettings2.prepare();
        SharedPreferences preferences = PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed");
        return !preferences.getBoolean("I_agree", false);
    }

    /**
     * Stays true until setEulaShown(true) stores the flag, whether or not the terms were accepted.
     */
    public static boolean shouldShowEula() {
        AdSettings2.prepare();
        SharedPreferences preferences = PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed");
        // Shown only when not yet marked shown (this build has no separate EULA activity).
        boolean result = !preferences.getBoolean("EulaShown", false);

        return result;
    }

    /* The same state under the names other screens use. */

    public static final String termsUrl = TERMS_URL;
    public static final String privacyUrl = PRIVACY_URL;
    public static final String privacyPolicyUrl = PRIVACY_URL;

    /**
     * Returns the string form of getEulaUri, so either the web terms URL or the eulascreen link.
     */
    public static String getEulaUrl() {
        return getEulaUri().toString();
    }

    public static String getTermsLink(String str) {
        return getEulaLink(str);
    }

    public static boolean isEulaAccepted() {
        return isAccepted();
    }

    public static boolean isReady() {
        return isAccepted();
    }

    /** Usage is tracked only after the EULA is accepted. */
    public static boolean isUsageTrackingEnabled() {
        return isAccepted();
    }

    public static boolean shouldShowConsent() {
        return shouldShowEula();
    }

    public static void acceptEula() {
        accept();
    }

    /** The onboarding screens accept the EULA and then mark it shown. */
    public static void clearEulaState() {
        accept();
    }

    /**
     * Writes the shown flag through setEulaShown; the accepted flag changes only in accept.
     */
    public static void setEulaAccepted(boolean shown) {
        setEulaShown(shown);
    }

    /**
     * Also writes only the shown flag, so shouldShowEula becomes false once this is called with
     * true.
     */
    public static void setOnboardingDone(boolean shown) {
        setEulaShown(shown);
    }

    /** Whether the user has accepted the terms (usage started). */
    public static boolean isStarted() {
        return isAccepted();
    }

    /** Accepts the terms and starts what depends on them. */
    public static void start() {
        accept();
    }
}
