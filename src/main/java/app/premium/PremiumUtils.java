/*
 * Base activity for premium purchase screens, plus static launchers that open premium screens
 * found by class name at run time. On create it registers a banner receiver, records the current
 * license level and reads whether finishing should also remove the task. License-change callbacks
 * compare the new level with that record and report through requestFinished. Subclasses supply the
 * price listener and the billing-unavailable resolution, and may override the price getters, which
 * purchase handlers read and which default to null.
 */
package app.premium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import app.about.NamedItem;
import app.config2.AdSettings2;
import app.core.PermissionRequestActivity;
import app.inapp.googleplay.BannerReceiver;
import app.inapp.googleplay.LicenseManager;
import app.inapp.googleplay.SubscriptionSku;
import app.logging.Logger;
import app.resources.strings2.StringResourceIds;
import app.ui.AppContext;
import app.util.AppUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.registration2.InAppPurchaseApi;
import com.fenlerel.registration2.types.LicenseLevel;

import java.lang.reflect.Method;

public abstract class PremiumUtils extends PermissionRequestActivity
        implements InAppPurchaseApi.RequestCallback, BannerReceiver.PremiumStateListener {

    /**
     * Intent extra keys; only REMOVE_TASK_ON_FINISH is read in this class, in onCreate.
     */
    public static String ANALYTICS_EVENT_SOURCE = "go_premium_flurry_source";
    public static String GO_PREMIUM_FORCE_FEATURE = "go_premium_force_feature";
    public static String REMOVE_TASK_ON_FINISH = "remove_task_on_finish";

    /**
     * Finds the screen's class and its static start method by reflection and invokes it, so this
     * class needs no compile-time reference to that screen. It runs only when Debug.check(false)
     * returns true. Any failure, a missing class included, goes to Debug.checkThrowable instead of
     * being thrown.
     */
    public static void startGoPremiumOffice(Activity from, Intent launchIntentOnSuccess, NamedItem namedItem, String filePath) {
        if (Debug.check(false)) {
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityClass = Class.forName("com.fenlerel.office.GoPremium.GoPremium");
                Method staticGoPremiumMethod = activityClass.getMethod("start", Activity.class, Intent.class, NamedItem.class, String.class);
                staticGoPremiumMethod.invoke(null, from, launchIntentOnSuccess, namedItem, filePath);
            } catch (Throwable t) {
                Debug.checkThrowable(t);
            }
        }
    }

    /**
     * Same reflective launch through the seven-argument start. The purchase details are nulls and
     * false, and the caller's own intent goes last.
     */
    public static void startBuyFromTrial(Activity from) {
        if (Debug.check(false)) {
            try {
                @SuppressLint("PrivateApi")
                Class<?> activityClass = Class.forName("com.fenlerel.office.GoPremium.GoPremium");
                Method staticGoPremiumMethod = activityClass.getMethod("start", Activity.class, Intent.class,
                        String.class, String.class, String.class, Boolean.TYPE, Intent.class);
                staticGoPremiumMethod.invoke(null, from, null, null, null, null, false, from.getIntent());
            } catch (Throwable t) {
                Debug.checkThrowable(t);
            }
        }
    }

    /**
     * The four overloads reach the same class and differ only in the start signature they look up;
     * each returns at once unless Debug.check(true) is true.
     */
    public static void startGoPremiumFCActivity(Context from, @NonNull String analyticsEventSource) {
        if (!Debug.check(true)) {
            return;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityClass = Class.forName("com.fenlerel.files.GoPremium.GoPremiumFC");
            Method staticGoPremiumMethod = activityClass.getMethod("start", Context.class, String.class );
            staticGoPremiumMethod.invoke(null, from, analyticsEventSource);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }

    }

    public static void startGoPremiumFCActivity(Context from, @NonNull String analyticsEventSource, int searchPopup) {
        if (!Debug.check(true)) {
            return;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityClass = Class.forName("com.fenlerel.files.GoPremium.GoPremiumFC");
            Method staticGoPremiumMethod = activityClass.getMethod("start", Context.class, String.class, int.class);
            staticGoPremiumMethod.invoke(null, from, analyticsEventSource, searchPopup);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    public static void startGoPremiumFCActivity(Context from, @NonNull String analyticsEventSource, String powerPointFiltePath) {
        if (!Debug.check(true)) {
            return;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityClass = Class.forName("com.fenlerel.files.GoPremium.GoPremiumFC");
            Method staticGoPremiumMethod = activityClass.getMethod("start", Context.class, String.class, String.class);
            staticGoPremiumMethod.invoke(null, from, analyticsEventSource, powerPointFiltePath);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    public static void startGoPremiumFCActivity(Activity from, Intent launchIntentOnSuccess, String secondaryFeatureCode, @NonNull String analyticsEventSource) {
        if (!Debug.check(true)) {
            return;
        }
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityClass = Class.forName("com.fenlerel.files.GoPremium.GoPremiumFC");
            // The parameter types must match a start method exactly; a mismatch throws
            // NoSuchMethodException, which lands in the catch below.
            Method staticGoPremiumMethod = activityClass.getMethod("start", Activity.class, Intent.class, String.class, String.class );
            // the launch intent is not passed on
            staticGoPremiumMethod.invoke(null, from, null, secondaryFeatureCode, analyticsEventSource);
        } catch (Throwable t) {
            Debug.checkThrowable(t);
        }
    }

    /**
     * Created and registered in onCreate, then unregistered and nulled in onDestroy; it stays null
     * if creation fails.
     */
    public BannerReceiver _licenseChangedReceiver = null;
    /**
     * License level seen at creation and refreshed after each valid license change;
     * onLicenseChanged compares against it.
     */
    public LicenseLevel _licenseLevelOnCreate;
    public boolean _removeTaskOnFinish = false;

    public abstract InAppPurchaseApi.PriceRequestListener getPriceListener();

    /**
     * Returning true makes GooglePlayPurchaseHandler check owned items on every startPurchase; a
     * subclass can return false to skip that check.
     */
    public boolean shouldCheckIfPurchased() {
        return true;
    }

    /**
     * Monthly is checked first, so a price that reports both gets the month suffix; when neither
     * isMonthly nor isYearly holds, the result is an empty string.
     */
    public static String getPriceSuffix(InAppPurchaseApi.Price subscriptionPrice) {
        String s = "";
        if (subscriptionPrice.isMonthly()) {
            s = AppContext.get().getString(StringResourceIds.pmonth);
        } else if (subscriptionPrice.isYearly()) {
            s =  AppContext.get().getString(StringResourceIds.pyear);
        }

        return s;

    }

    @Override
    public void finish() {
        Logger.logMessage(3, "GoPremium", "activity.finish");
        // The flag is read from the launch intent in onCreate; when it is set, the activity's task
        // is removed along with it.
        if (_removeTaskOnFinish) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    public void updateSystemUiFlags() {
    }

    /**
     * GooglePlayPurchaseHandler passes the monthly, yearly and one-time values from these getters
     * straight to its billing request, null included.
     */
    public InAppPurchaseApi.Price getPriceYearly() {
        return null;
    }

    public InAppPurchaseApi.Price getPriceMonthly() {
        return null;
    }

    public InAppPurchaseApi.Price getPriceOneTime() {
        return null;
    }

    public InAppPurchaseApi.Price getPriceExtendedFontsOneTime() {
        return null;
    }

    public InAppPurchaseApi.Price getPriceJapaneseFontsOneTime() {
        return null;
    }

    public InAppPurchaseApi.Price getPriceExtendedJapaneseFontsOneTime() {
        return null;
    }

    public boolean isThemeDark(){
        return false;
    }

    @Override
    public void onBackPressed() {
        // The shared back handling runs before the superclass handling.
        AppUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    public abstract void setBillingUnavailableResolution(Runnable resolver);

    //========== LIFECYCLE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If creating or registering the receiver fails, the failure is logged and the activity
        // still opens, without the receiver.
        try {
            _licenseChangedReceiver = new BannerReceiver(this);
            _licenseChangedReceiver.register();
        } catch (Throwable t) {
            Log.w("GoPremium", t);
        }

        _licenseLevelOnCreate = LicenseManager.peekInstance().pricingPlan.licenseLevel;
        _removeTaskOnFinish = getIntent().getBooleanExtra(REMOVE_TASK_ON_FINISH, false );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (_licenseChangedReceiver != null) {
                BroadcastHelper.localBroadcastManager.unregisterReceiver(_licenseChangedReceiver);
                _licenseChangedReceiver = null;
            }
        } catch (Throwable t) {
            Log.w("GoPremium", t);
        }
    }

    //========== LIFECYCLE END

    @Override
    public void onLicenseChanged(boolean isPremium, int activityRequestCode) {
        try {
            // Nothing happens without a license manager or while the license is invalid. Example:
            // if the level still equals the recorded one, requestFinished gets 7; a different
            // level gets 0. Either way the new level is then recorded, so a second event at that
            // same level reports 7.
            if (LicenseManager.peekInstance() == null) {
                return;
            }
            if (LicenseManager.peekInstance().isLicenseValid()) {
                if (_licenseLevelOnCreate == LicenseManager.peekInstance().pricingPlan.licenseLevel) {
                    requestFinished(7);
                } else {
                    requestFinished(0);
                }
                _licenseLevelOnCreate = LicenseManager.peekInstance().pricingPlan.licenseLevel;
            }
        } catch (Throwable t) {
            Log.w("GoPremium", t);
        }
    }

    public static void cacheTrialPopupPrices() {
        String sub = MonetizationUtils.getTrialPopupConfig();
        boolean forceCacheActive = true;
        SubscriptionSku variantLicense = (SubscriptionSku) SubscriptionSku.parse(sub, forceCacheActive);

        // One bit is ORed in for each enabled SKU type whose price is missing. Example: with
        // yearly and monthly types and only the monthly price cached, the value becomes 1, so
        // checkPurchase runs once for the whole config.
        int cacheExpired = 0;
        if (variantLicense.isYearlyType())
            cacheExpired |= GoPremiumHelper.getPrice(variantLicense.yearlySku(), AdSettings2.getIapProvider()) == null ? 1 : 0;
        if (variantLicense.isMonthlyType())
            cacheExpired |= GoPremiumHelper.getPrice(variantLicense.monthlySku(), AdSettings2.getIapProvider()) == null ? 1 : 0;
        if (variantLicense.isOneoffType())
            cacheExpired |= GoPremiumHelper.getPrice(variantLicense.oneoffSku(), AdSettings2.getIapProvider()) == null ? 1 : 0;

        if (cacheExpired != 0)
            GoPremiumHelper.checkPurchase(sub, AdSettings2.getIapProvider(), null);
    }
}
