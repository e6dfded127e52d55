package com.fenlerel.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.AppComponent;
import app.config2.AdSettings2;
import com.fenlerel.config.api.AppConfigAccess;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.DeviceUtils;
import app.ui.common.ViewHelper;
import app.about.Restrictions;
import app.util.DialogUtils;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Base of a chain of per-API subclasses. getInstance picks the most specific one it can load, and
 * these methods are the fallbacks.
 */
public class VersionCompatibilityUtils extends DeviceUtils implements ViewHelper
{
    /**
     * Filled lazily by getInstance and shared afterwards.
     */
    public static ViewHelper instance = null;

    public static int modelCheckCache;

    public static final String[] PHONE_MODELS = {"E6810", "E6820TM", "KYOCERA-E6820", "KYOCERA- E6820", "E6830", "KYV39", "ITM",
            "E6833", "KYV43", "SCE", "E6910", "E6920", "KYOCERA-E6920", "KYOCERA- E6920", "E7110", "E6820"};

    public static final String[] TABLET_MODELS = {"TM800A612R", "TM800A620MXJ", "TM101A620MXJ", "TM800A620M", "TM101A620M",
            "TM800A740M"};

    /**
     * The name from AdSettings2 is compared ignoring case.
     */
    public static boolean isFilemanMobirooPremium() {
        return "fileman_mobiroo_premium".equalsIgnoreCase(AdSettings2.getAppName());
    }

    public static boolean isMobirooPro() {
        return "mobiroo_pro".equalsIgnoreCase(AdSettings2.getAppName());
    }

    public static boolean isKddiPremium() {
        return "fileman_kddi_premium".equalsIgnoreCase(AdSettings2.getAppName());
    }

    public static boolean isKddiPro() {
        return "kddi_pro".equalsIgnoreCase(AdSettings2.getAppName());
    }

    /** The device runs as a desktop (desk UI mode, e.g. a phone docked to a monitor). */
    public static boolean isDesktopMode() {
        int uiMode = AppContext.get().getResources().getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
    }

    /** The built-in web server lets the partner portal's pages call it; no build here does. */
    public static boolean allowsCrossOrigin() {
        return false;
    }

    /** The KDDI au build; no such build here. */
    public static boolean isKddiAu() {
        return false;
    }

    /** Partner builds that launch the partner's reward ad; none here. */
    public static boolean isUpswellBuild() {
        return false;
    }

    public static boolean isUpswellVariant() {
        return false;
    }

    /** Google Play reports introductory prices; the Huawei and Amazon store builds don't. */
    public static boolean isIntroPricingSupported() {
        return !isHuaweiAppGallery() && !AppConfigAccess.isAmazonBuild();
    }

    /** The About links stay open in a limited-features build; no build here allows it. */
    public static boolean isLinksAllowed() {
        return false;
    }

    public static boolean isLinksAllowedByOem() {
        return false;
    }

    /** Devices whose screen keeps one content width; none here. */
    public static boolean isFixedWidthLayout() {
        return false;
    }

    /** Devices that show an original-path folder under a location title; none here. */
    public static boolean supportsOriginalPath() {
        return false;
    }

    @Nullable
    public String getOriginalPath() {
        return null;
    }

    /** The folder other devices' shares land in (the remote storage path of the device). */
    public String getRemoteSharesFolder() {
        return getSubtitleText();
    }

    public static boolean isKddi() {
        return isKddiPremium() || isKddiPro();
    }

    /** The flavor keeps the trash bin whatever the device or licence. */
    public static boolean isTrashBinForced() {
        return ((AppComponent) AdSettings2.settingsProvider).getConfig().isTrashEnabled();
    }

    public static boolean isRemoteSharesSupported() {
        return !Restrictions.checkRestricted("SupportRemoteShares");
    }

    /**
     * Amazon builds show the terms in the app (the "eulascreen" scheme) instead of the web page.
     */
    public static boolean hasAltEulaScreen() {
        return AppConfigAccess.isAmazonBuild();
    }

    /**
     * The in-app "eulascreen" links are opened inside the onboarding screen.
     */
    public static boolean handlesEulaLinksInApp() {
        return hasAltEulaScreen();
    }

    /**
     * The file manager's builds for the Mobiroo store (their DRM is checked in BaseApp).
     */
    public static boolean isFileCommanderMobiroo() {
        return isMobirooPro() || isFilemanMobirooPremium();
    }

    public static boolean isHuaweiAppGallery() {
        String appName = AdSettings2.getAppName();
        return "filemanager_huawei_app_gallery".equalsIgnoreCase(appName);
    }

    public static boolean isInteractiveBoardPremium() {
        return "ms_hitevision_premium".equalsIgnoreCase(AdSettings2.getAppName()) ||
               "ms_triumphboard_premium".equalsIgnoreCase(AdSettings2.getAppName()) ||
               "ms_ctouch_premium".equalsIgnoreCase(AdSettings2.getAppName()) ||
               "ms_optoma_premium".equals(AdSettings2.getAppName()) ||
               "fileman_ctouch_premium".equalsIgnoreCase(AdSettings2.getAppName()) ||
               "fileman_hitevision_premium".equalsIgnoreCase(AdSettings2.getAppName());
    }

    /**
     * Throws NullPointerException when settingsProvider is null, and ClassCastException when it is
     * not an AppComponent. Otherwise it always returns false.
     */
    public static boolean isPlaceholderFlag() {
        AppComponent advancedSettings = (AppComponent) AdSettings2.settingsProvider;
        if (advancedSettings == null) {
            throw new NullPointerException();
        }
        return false;
    }

    /**
     * Resizes the window and returns true only in phone or TV mode. Otherwise the window is left
     * as is.
     */
    public static boolean sizeDialogWindow(Window win) {
        boolean isPhoneMode = DialogUtils.isPhoneMode(AppContext.get(), false) || DeviceUtils.isTvMode();
        if (!isPhoneMode) {
            return false;
        }
        int fixedPix = AppHooks.dpToPx(600);

        Object c = getInstance();
        // Integer division runs first. Example: a 1920 px display gives 320 * 5 = 1600.
        int height = (((ViewHelper) c).getDisplayMode() / 6) * 5;

        WindowManager.LayoutParams params = win.getAttributes();

        // Below 600 dp the width is two thirds of the height, e.g. 1000 gives (333) * 2 = 666.
        // Otherwise the window is fixed at 600 by 400 dp.
        if(height<fixedPix) {
            params.height = height;
            params.width = (height/3)*2;
        } else {
            params.height = AppHooks.dpToPx(600);
            params.width = AppHooks.dpToPx(400);
        }

        win.setAttributes(params);
        return true;
    }

    public static boolean isSonyDevice() {
        // 0 means not checked yet, 1 means yes and -1 means no. If the check throws, it stays 0
        // and is retried on the next call.
        if (sonyCache == 0) {
            try {
                boolean sony = Build.MANUFACTURER.startsWith("Sony");

                sonyCache = sony ? 1 : -1;
            } catch (Throwable ignored) {
            }
        }

        return sonyCache > 0;
    }

    public static int sonyCache = 0;

    /**
     * A keypad phone from PHONE_MODELS (model compared ignoring case). Cached in modelCheckCache
     * as isSonyDevice does: 0 not checked yet, 1 yes, -1 no.
     */
    public static boolean isOldPhone() {
        if (modelCheckCache == 0) {
            boolean old = false;
            for (String model : PHONE_MODELS) {
                if (model.equalsIgnoreCase(Build.MODEL)) {
                    old = true;
                    break;
                }
            }
            modelCheckCache = old ? 1 : -1;
        }
        return modelCheckCache > 0;
    }

    public static boolean isExternalStorageAvailable() {
        String subtitle = getInstance().getSubtitleText();
        // Needs both the maker check and an existing path. The base getSubtitleText returns null,
        // so the base class yields false.
        return isSonyDevice() &&
               subtitle != null && new File(subtitle).exists();
    }

    /**
     * getInstance as the concrete class, for the helpers below.
     */
    public static VersionCompatibilityUtils get() {
        return (VersionCompatibilityUtils) getInstance();
    }

    public static boolean hasExternalSdCard() {
        return isExternalStorageAvailable();
    }

    /** The device's name: its maker (where known) and model. */
    public String getDeviceName() {
        return getTitleText() + " " + Build.MODEL;
    }

    public String getExternalSdCardPath() {
        return getSubtitleText();
    }

    public void moveTaskToFront(int taskId) {
        setSize(taskId, 0);
    }

    public int getLayoutDirection(View view) {
        return getConfigurationMode(view.getResources().getConfiguration());
    }

    public int getColor(int colorRes) {
        return AppContext.get().getResources().getColor(colorRes, null);
    }

    public void hideSoftInput(@Nullable View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static ViewHelper getInstance() {
        if (instance == null) {
            // Tries VersionCompatibilityUtils<N> from the running SDK level down to 3 and keeps
            // the first that loads. For example, API 22 ends at VersionCompatibilityUtils21. If
            // none loads, the base class is used.
            for (int i = Build.VERSION.SDK_INT; i >= 3; i--) {
                try {
                    instance = (ViewHelper)Class.forName("com.fenlerel.android.ui.VersionCompatibilityUtils" + i).newInstance();
                }
                catch (Throwable ignored) {
                }

                if (instance != null) {
                    break;
                }
            }

            if (instance == null) {
                instance = new VersionCompatibilityUtils();
            }
        }

        return instance;
    }

    @Override
    public boolean isSupported(String permission) {
        return DeviceUtils.hasPermission(permission);
    }

    @Override
    public String getLabelText() {
        return Build.DEVICE;
    }

    @Override
    public String getTitleText() {
        return "Unknown";
    }

    @Override
    public String getSubtitleText() {
        return null;
    }

    @Override
    public int getConfigurationMode(Configuration config) {
        // Returns View.LAYOUT_DIRECTION_LTR or RTL. TwoPaneMaterialLayout compares the result
        // against RTL.
        return config.getLayoutDirection();
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public boolean isViewVisible(View view) {
        return false;
    }

    @Override
    public boolean isEnabledState() {
        return DeviceUtils.hasAccountRestriction();
    }

    /**
     * Uses hidden platform classes through reflection, and any failure is silently ignored. size
     * is not used here.
     */
    @Override
    public void setSize(int taskId, int size) {
        try {
            Class<?> amClass = Class.forName("android.app.ActivityManagerNative");
            Method getAMD = amClass.getMethod("getDefault");

            Method m = amClass.getMethod("moveTaskToFront", int.class);
            m.invoke(getAMD.invoke(null), taskId);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public int getViewOffset(View view) {
        return 0;
    }

    @Override
    public void reset() {

    }

    @Override
    public double getScaleFactor() {
        try {
            Context context = AppContext.get();
            // Example: 480 dpi / 160 = 3.0. If there is no context, the result is 1.0.
            return context.getResources().getDisplayMetrics().densityDpi / 160.0;
        } catch (Throwable ignored) {
        }

        return 1.0;
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 nothing is requested and no result callback follows.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void applyCompoundDrawables(@NonNull TextView view, @Nullable Drawable start,
                                       @Nullable Drawable top, @Nullable Drawable end,
                                       @Nullable Drawable bottom) {
        // Start and end are applied as absolute left and right drawables. Their bounds must
        // already be set.
        view.setCompoundDrawables(start, top, end, bottom);
    }
}
