/*
 * Base activity that ties license, sign-in and download-protection state to the activity
 * lifecycle. Static helpers read and write three flags in the LOGIN_UTILS_PREFS preferences, and
 * showLoginToSavePurchase combines them with LicenseManager state to decide in onResume whether to
 * prompt sign-in. onCreate registers a BroadcastHelper that onDestroy unregisters, and onStart
 * registers a network monitor that onStop unregisters. onResume re-syncs the license config level
 * and may reload the license once after a permission grant, while the task-description methods
 * color the recents entry from the theme.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.auth.google.CredentialActivity;
import app.config2.AdSettings2;
import app.contacts.ui.SyncManager;
import app.eula.UsageStats;
import app.features.FeatureFlags;
import app.image.display.BitmapCache;
import app.inapp.googleplay.LicenseManager;
import app.login.LoginPrefs;
import app.logging.Logger;
import app.messages.UpdateMessageStore;
import app.network.NetworkMonitor;
import app.promo.AnalyticsTask;
import app.promo.AnonDataCollector;
import app.promo.AppInitializer;
import app.promo.CacheCleaner2;
import app.promo.subscription.PremiumPrefKeys;
import app.promo.subscription.RecoveredSubscriptionTask;
import app.resources2.AttrResources;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.dorbenix.TaskDescriptionSetter;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;
import com.fenlerel.monetization.MonetizationUtils;

import java.lang.reflect.Method;
import java.util.Set;

public class DownloadProtection extends CredentialActivity implements TaskDescriptionSetter
{
    public static final String TAG = "LoginUtilsActivity";
    public static final String LOGIN_UTILS_PREFS = "LOGIN_UTILS_PREFS";
    public static final String DOWNLOAD_PROTECTION_REGISTERED = "DOWNLOAD_PROTECTION_REGISTERED";
    public static final String DOWNLOAD_PROTECTION_MAIL = "DOWNLOAD_PROTECTION_MAIL";
    public static final String SAVE_PAYMENT_DIALOG_SHOWN = "SAVE_PAYMENT_DIALOG_SHOWN";

    /**
     * On each reconnect, schedules a ping and, when setAdsEnabled(false) reports true, clears the
     * login cache; it only receives callbacks between onStart and onStop.
     */
    public final NetworkMonitor _networkReceiver = new NetworkMonitor()
    {
        @Override
        public void onConnectivityChanged(boolean isConnected)
        {
            if (isConnected)
            {
                CacheCleaner2.schedulePing();
                if (AdSettings2.setAdsEnabled(false))
                    AppContext.getLogin().clearCache();
            }
        }
    };

    /**
     * Registered in onCreate; onDestroy unregisters and nulls it, so it must not be used after
     * destruction.
     */
    public BroadcastHelper _broadcastHelper = new BroadcastHelper();

    /**
     * Returns the mail saved by setDownloadProtectionRegistered, or null if none was saved,
     * including when registration was recorded with a null mail.
     */
    @Nullable
    public static String getDownloadProtectionMail()
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(LOGIN_UTILS_PREFS);
        String mail = prefs.getString(DOWNLOAD_PROTECTION_MAIL, null);
        return mail;
    }

    public static boolean isDownloadProtectionRegistered()
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(LOGIN_UTILS_PREFS);
        boolean savePayment = prefs.getBoolean(DOWNLOAD_PROTECTION_REGISTERED, false);
        return savePayment;
    }

    public static boolean isSavePaymentDialogShown()
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(LOGIN_UTILS_PREFS);
        boolean savePayment = prefs.getBoolean(SAVE_PAYMENT_DIALOG_SHOWN, false);
        return savePayment;
    }

    /**
     * Marks registration as done; a null mail leaves any previously stored mail in place rather
     * than erasing it, and apply writes asynchronously.
     */
    public static void setDownloadProtectionRegistered(@Nullable String mail)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(LOGIN_UTILS_PREFS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(DOWNLOAD_PROTECTION_REGISTERED, true);
        if (mail != null)
            editor.putString(DOWNLOAD_PROTECTION_MAIL, mail);
        editor.apply();
    }

    public static void setSavePaymentDialogShown(boolean shown)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(LOGIN_UTILS_PREFS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SAVE_PAYMENT_DIALOG_SHOWN, shown);
        editor.apply();
    }

    /**
     * Signed-in users are never prompted; PayPal or web purchases always are; a license with
     * download protection is prompted only until registration is recorded; every other case
     * returns false.
     */
    public static boolean showLoginSavePurchase()
    {
        ILogin login = AppContext.getLogin();
        if (login.isSignedIn())
            return false;
        LicenseManager manager = LicenseManager.getInstance();
        if (manager.isPayPalPremium() || manager.isWebIapPremium())
            return true;
        if (LicenseManager.ExtraData.hasDownloadProtection(manager.extraData))
            return !isDownloadProtectionRegistered();
        return false;
    }

    public int getModuleTaskDescriptionAttr()
    {
        return AttrResources.colorPrimary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
            Logger.logMessage(Log.DEBUG, "receivers", "onCreate a:" + this);

        _broadcastHelper.register();

        // Only on a fresh start, not on recreation from saved state: each key in the bitmap cache
        // is handed to SyncManager.load, and the cache is emptied only after all keys have been
        // read.
        if (savedInstanceState == null)
        {
            Set<String> set = BitmapCache.cache.keySet();
            for (String tmp : set)
                SyncManager.getInstance().load(tmp);
            BitmapCache.cache.clear();

        }

        // Custom messages that did not come from push are discarded on every creation, recreations
        // included.
        UpdateMessageStore.createInstance().removeAllNonPushCustomMessages();

        if (!VersionCompatibilityUtils.isKddiPro() && !VersionCompatibilityUtils.isKddiPremium())
        {
        }
    }

    @Override
    public void onDestroy()
    {
        if (DebugFlags.BROADCAST_RECEIVER_ERRORS.on)
            Logger.logMessage(Log.DEBUG, "receivers", "onDestroy a:" + this);
        _broadcastHelper.unregister();
        _broadcastHelper = null;

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        LicenseManager manager = LicenseManager.getInstance();
        synchronized (manager)
        {
            // When the stored config level differs from the current one, it is saved on the
            // manager and FeatureFlags.refresh(true) runs; an equal level causes no refresh.
            int level = AdSettings2.getConfigLevel();
            synchronized (manager)
            {
                if (manager.configLevel != level)
                {
                    manager.configLevel = level;
                    FeatureFlags.refresh(true);
                }
            }
            // Reload the license once after the permission has been granted
            if (Build.VERSION.SDK_INT >= 23 && (!manager.reloadAfterPermissionDone && LicenseManager.isPermissionGranted()))
            {
                // With an active MsConfig license the reload is skipped but the done flag is still
                // set, so this branch is not entered again on later resumes.
                if (manager.isMsConfigActive() && manager.isMsConfigLicense())
                {
                    manager.reloadAfterPermissionDone = true;
                    LicenseManager.log(Log.DEBUG, "Licenses", "reloadAfterPermissionGranted stopped by MsConfig");
                }
                else
                {
                    try
                    {
                        LicenseManager.log(Log.DEBUG, "Licenses", "reloadAfterPermissionGranted");
                        // The current key is remembered so it can be restored after reloadLicense;
                        // a reload happens when no license is loaded, it is inactive, or its type
                        // is not 2, 16 or 17.
                        boolean loaded = manager.hasLicense();
                        String key;
                        if (loaded)
                            key = manager.licenseKey;
                        else
                            key = null;
                        if (!loaded || !manager.licenseActive || manager.licenseType != 2 && manager.licenseType != 16 && manager.licenseType != 17)
                            loaded = manager.reloadLicense();
                        // A non-empty remembered key is written back, so the original key survives
                        // even if the reload produced another one.
                        if (!TextUtils.isEmpty(key))
                            manager.licenseKey = key;
                        if (loaded && manager.licenseActive)
                            manager.saveLicense();
                        // Listeners are notified whether or not loading succeeded; any exception
                        // in this block is swallowed.
                        manager.notifyLicenseChanged(false, null, null);
                        Debug.check(loaded);
                        if (loaded)
                            manager.saveLicense();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
        }

        super.onResume();

        // Runs after super.onResume: when a prompt is due, signed-out users get the login screen,
        // mandatory or not per LoginPrefs, while signed-in users trigger an immediate license
        // reload.
        if (showLoginToSavePurchase())
        {
            ILogin login = AppContext.getLogin();
            if (login != null)
            {
                boolean isSignedIn = login.isSignedIn();
                if (!isSignedIn)
                    showLogin(LoginPrefs.isLoginMandatory());
                else
                {
                    LicenseManager.get().reloadLicenseNow(true);
                }
            }
        }

        // A pending SUBSCRIPTION_RECOVERED notification triggers monetization handling, an
        // immediate license reload, and a RecoveredSubscriptionTask queued with zero delay to run
        // after the license loads.
        String n = PremiumPrefKeys.getLastNotification();
        if ("SUBSCRIPTION_RECOVERED".equals(n))
        {
            MonetizationUtils.onSubscriptionRecovered();
            LicenseManager.get().reloadLicenseNow(true);
            LicenseManager.get().runAfterLicenseLoad(new RecoveredSubscriptionTask(this), 0L);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Every start reports device data, runs analytics only if usage stats were accepted, and
        // schedules a cache ping.
        AppInitializer.reportDeviceData(false);

        Object anonPrefs = AnonDataCollector.anonPrefs;
        if (UsageStats.isAccepted())
        {
            AnalyticsTask gat = new AnalyticsTask();
            gat.execute();
        }

        CacheCleaner2.schedulePing();

        // On the carrier flavors a static onActivityStart(Activity) method is looked up by class
        // name and invoked with this activity; if the class or method is absent the error is only
        // logged.
        if (VersionCompatibilityUtils.isKddiPro() || VersionCompatibilityUtils.isKddiPremium())
        {
            try
            {
                Class<?> aClass = Class.forName("jp.upswell.upswausp.UPSWMethods");
                Method onActivityStart = aClass.getMethod("onActivityStart", Activity.class);
                onActivityStart.invoke(null, this);
            }
            catch (Throwable e)
            {
                Debug.logThrowableWith(e, "UPSWMethods.onActivityStart not found");
            }
        }

        _networkReceiver.register();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        _networkReceiver.unregister();
    }

    /**
     * On API 21 and later builds a TaskDescription from the app name and logo; the color is forced
     * opaque, e.g. 0x00336699 becomes 0xFF336699. Without a logo only the label is set, and any
     * failure is ignored.
     */
    @Override
    public void setModuleTaskDescription(@ColorInt int backgroundColor)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // TaskDescription
            {
                String app_name = getString(StringResourceIds.app_name);
                Bitmap logo = AppUtils.loadBitmap(DrawableIds.ic_logo);
                ActivityManager.TaskDescription taskDescription;
                if (logo != null)
                {
                    taskDescription = new ActivityManager.TaskDescription(app_name, logo, backgroundColor | 0xFF000000);
                }
                else
                {
                    taskDescription = new ActivityManager.TaskDescription(app_name);
                }
                setTaskDescription(taskDescription);
            }
        }
        catch (Throwable ignored)
        {
        }
    }

    /**
     * Sets the task description for this activity using the module color from the theme.
     */
    @Override
    public void setModuleTaskDescriptionFromTheme()
    {

        TypedValue value = new TypedValue();

        TypedArray arr = obtainStyledAttributes(value.data, new int[]{getModuleTaskDescriptionAttr()});
        // An unresolved attribute gives color 0, which setModuleTaskDescription turns into opaque
        // black, 0xFF000000.
        int primaryColor = arr.getColor(0, 0);
        arr.recycle();

        setModuleTaskDescription(primaryColor);
    }


    /**
     * True only while the stored dialog-shown flag is false, so setSavePaymentDialogShown(true)
     * stops the onResume prompt even when showLoginSavePurchase still holds.
     */
    public boolean showLoginToSavePurchase()
    {
        return showLoginSavePurchase() && !isSavePaymentDialogShown();
    }
}
