/*
 * Builds a device profile map and sends it through the login config's saveDeviceInfo2, then pings
 * the device. The map holds platform, model, operator, screen, licence and purchase data, push
 * tokens, referrer, pseudo id, Android id and app signature. The send is skipped when the map
 * equals the last stored copy and the configured calendar period has not advanced. The ping is
 * skipped when the last ping time falls on the same day of the same year. Both steps run under the
 * LoginManager2 class lock and stop when the login has no config.
 */
package app.promo;

import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.core.settings.ads.AdSettings;
import app.async.BackgroundTask2;
import app.ui.AppContext;
import app.tagmanager.RemoteConfig;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.DevicePinger;
import app.inapp.googleplay.LicenseManager;
import app.login.LoginManager2;
import app.syncprefs.PrefsHelper;
import app.analytics.AnalyticsFactory;
import app.logging.Logger;
import app.util.DialogUtils;

import com.fenlerel.AppSignatureHelper;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;
import com.fenlerel.office.googleAnaliticsTracker.ReferrerReceiver;

import core.DeviceIdRegistration;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class DeviceInfoReportTask extends BackgroundTask2 {
    public final String adId;
    /**
     * True skips the period check (refreshPeriod becomes -1), so the map is sent even when
     * unchanged.
     */
    public final boolean forceRefresh;

    public DeviceInfoReportTask(String adId, boolean forceRefresh) {
        this.adId = adId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void doInBackground() {
        AnonDataCollector collector = new AnonDataCollector();
        DisplayMetrics dm = AppContext.get().getResources().getDisplayMetrics();

        // The map's toString is what gets stored and compared, so a change in any value, tokens
        // included, causes a send.
        HashMap map = new HashMap();
        map.put("OS", "Android");
        map.put("FW", "" + Build.VERSION.SDK_INT);
        map.put("model", Build.MODEL);
        map.put("brand", Build.MANUFACTURER);
        map.put("operator", DialogUtils.getOperatorName());
        map.put("hasGooglePlayServices", "" + AppInitializer.isPlayServicesAvailable());
        map.put("products", LicenseManager.getInstance().isLicenseValid() ? "FILECOMMANDER_PREMIUM" : "");


        // Purchase fields come from the "DeviceIdRegistration" store and default to empty strings;
        // they are added only for a valid licence.
        if (LicenseManager.getInstance().isLicenseValid()) {
            SharedPreferences lPrefs = PrefsHelper.getPrefs("DeviceIdRegistration");
            map.put("inAppItem", lPrefs.getString("InAppItem", ""));
            map.put("orderId", lPrefs.getString("orderId", ""));
            map.put("purchaseTime", lPrefs.getString("purchaseTime", ""));
            map.put("purchaseToken", lPrefs.getString("purchaseToken", ""));
            map.put("premiumActivationType", LicenseManager.activationTypeName(LicenseManager.getInstance().premiumActivationType));
        }

        map.put("packageName", AppContext.get().getPackageName());
        // Integer division truncates before Math.round: a raw offset of +5:30 (19800000 ms) gives
        // "5", and -3:30 gives "-3".
        map.put("timezone", "" + Math.round(TimeZone.getDefault().getRawOffset() / 3600000));
        map.put("buildNumber", DialogUtils.getBuildNumber());
        map.put("dpi", "" + dm.densityDpi);
        // The longer side comes first, so a 1080x2340 display reports "2340/1080" in either
        // orientation.
        map.put("screen", Math.max(dm.widthPixels, dm.heightPixels) + "/" + Math.min(dm.widthPixels, dm.heightPixels));
        map.put("form", AnalyticsFactory.getDeviceForm());
        map.put("system", DialogUtils.isSystemApp() ? "true" : "false");
        map.put("channel", AdSettings.getAppName());

        // May block while fetchFirebaseToken waits for Firebase; a null token leaves the key out.
        String firebaseToken = AppInitializer.getFirebaseToken();
        boolean on = DebugFlags.ANON_UTILS_LOGS.on;
        if (firebaseToken != null) {
            map.put("firebaseToken", firebaseToken);
        }

        String huaweiToken = AppInitializer.getHuaweiToken();
        on = DebugFlags.ANON_UTILS_LOGS.on;
        if (huaweiToken != null) {
            map.put("huaweiToken", huaweiToken);
        }

        map.put("arch", System.getProperty("os.arch"));
        String groupData = ReferrerReceiver.getReferrer();
        if (!TextUtils.isEmpty(groupData))
            map.put("referrer", groupData);

        collector.addPseudoId(map);

        // Read from AnonDataCollector's prefs, and false when never set.
        boolean backup = AnonDataCollector.anonPrefs.getBoolean("backup", false);
        map.put("backup", "" + backup);
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("aid", Settings.Secure.getString(AppContext.get().getContentResolver(), "android_id"));
        map.put("fp", AppSignatureHelper.getAppSHA1());

        // Used below as a Calendar field number; the remote value defaults to 0, and -1 marks a
        // forced report.
        int refreshPeriod = !this.forceRefresh ? RemoteConfig.getInt("deviceInfoRefreshPeriod", 0) : -1;
        synchronized (LoginManager2.class) {
            AppContext.get();
            ILogin el = AppContext.getLogin();
            // Without a login config nothing is sent and no copy is stored.
            ILogin.UserInfo uil = el.getConfig();
            if (uil != null) {
                long lastTimeReported = PrefsHelper.getPrefs("DeviceProfilePreferences").getLong("DeviceProfileUpdated", 0L);
                SharedPreferences prefs = PrefsHelper.openPersonalPrefs("DeviceProfilePreferences");
                Logger.logMessage(3, "DraneBex", "device data:" + refreshPeriod + "," + lastTimeReported);
                // A forced report, or no stored report time, sends at once; otherwise the stored
                // copy and the period decide.
                if (refreshPeriod != -1 && lastTimeReported != 0L) {
                    String lastAnonData = prefs.getString("DeviceProfileInfo", "");
                    String contents = map.toString();
                    GregorianCalendar todayCalendar = new GregorianCalendar();
                    int today = todayCalendar.get(refreshPeriod);
                    Date lastReportDate = new Date(lastTimeReported);
                    GregorianCalendar lastReportCalendar = new GregorianCalendar();
                    lastReportCalendar.setTime(lastReportDate);
                    int lastReportDay = lastReportCalendar.get(refreshPeriod);
                    // With field 6 (day of year), a last report on day 100 and today on day 100 of
                    // the same year gives true, so an unchanged map is not sent. On day 101, or in
                    // another year, it is false and the map is sent.
                    boolean enoughTimePass = today <= lastReportDay && todayCalendar.get(1) == lastReportCalendar.get(1);
                    boolean anonChanged = !lastAnonData.equals(contents);
                    if (enoughTimePass && !anonChanged) {
                        Logger.logMessage(3, "DraneBex", "device data still same");
                    } else {
                        ((ConnectLogin.PushTokenListener) uil).saveDeviceInfo2(map);
                    }
                } else {
                    ((ConnectLogin.PushTokenListener) uil).saveDeviceInfo2(map);
                }

                // Stored after every pass, sent or not, so the next run compares against the
                // latest map.
                prefs.edit().putString("DeviceProfileInfo", map.toString()).apply();
            }
        }

        // This second pass holds the same lock. It pings through DevicePinger when no ping time is
        // stored, when today's day of year (field 6) is later than the stored one, or when the
        // year (field 1) differs. A last ping on day 100 with today on day 100 of the same year
        // logs "still same"; day 1 of the next year pings.
        synchronized (LoginManager2.class) {
            AppContext.get();
            ILogin el = AppContext.getLogin();
            ILogin.UserInfo uil = el.getConfig();
            if (uil == null) {
                return;
            }

            SharedPreferences prefs = PrefsHelper.openPersonalPrefs("DeviceProfilePreferences");
            long lastTimeReported = prefs.getLong("DeviceProfilePing", 0L);
            Logger.logMessage(3, "DraneBex", "pingDevice " + lastTimeReported);
            if (lastTimeReported != 0L) {
                GregorianCalendar todayCalendar = new GregorianCalendar();
                int today = todayCalendar.get(6);
                Date lastReportDate = new Date(lastTimeReported);
                GregorianCalendar lastReportCalendar = new GregorianCalendar();
                lastReportCalendar.setTime(lastReportDate);
                int lastReportDay = lastReportCalendar.get(6);
                boolean enoughTimePass = today > lastReportDay || todayCalendar.get(1) != lastReportCalendar.get(1);
                if (enoughTimePass) {
                    (new DevicePinger((ConnectLogin.PushTokenListener) uil)).sendPing(DeviceIdRegistration.getPingData());
                } else {
                    Logger.logMessage(3, "DraneBex", "pingDevice still same");
                }
            } else {
                (new DevicePinger((ConnectLogin.PushTokenListener) uil)).sendPing(DeviceIdRegistration.getPingData());
            }

        }
    }
}
