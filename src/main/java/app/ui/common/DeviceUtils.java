/*
 * Static device and environment checks read from Build fields or from system services reached
 * through AppContext.get(). Every call except isKyocera and needsSdPoll may need that context to
 * be available. Results are computed on each call and never cached.
 */
package app.ui.common;

import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;

import androidx.core.content.ContextCompat;

import app.ui.AppContext;
import app.ui.AppHooks;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Matches the lower-cased model against three Chrome OS hardware words. If none match, it
     * falls back to the ARC device-management system feature.
     */
    public static boolean isChromebook() {
        if (Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebook")) {
            return true;
        }
        if (Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebox")) {
            return true;
        }
        if (Build.MODEL.toLowerCase(Locale.ENGLISH).contains("chromebit")) {
            return true;
        }
        if (AppContext.get().getPackageManager().hasSystemFeature("org.chromium.arc.device_management")) {
            return true;
        }
        return false;
    }

    public static boolean isKyocera() {
        // Any Throwable, such as one from a null Build field, yields false.
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            return manufacturer.equalsIgnoreCase("kyocera") || model.equalsIgnoreCase("E6820");
        } catch (Throwable e) {
            // Do nothing
        }
        return false;
    }

    public static boolean hasPermission(String permission){
        return ContextCompat.checkSelfPermission(AppContext.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing restriction key counts as allowed because of the false default.
     */
    public static boolean hasAccountRestriction() {
        UserManager userManager = (UserManager) AppContext.get().getSystemService(Context.USER_SERVICE);
        Bundle restrictions = userManager.getUserRestrictions();
        if (restrictions.getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS, false)) {
            return true;
        }
        return false;
    }

    /**
     * Alias of isTvMode.
     */
    public static boolean isTv() {
        return isTvMode();
    }

    public static boolean isTvMode() {
        UiModeManager uiModeManager = (UiModeManager) AppContext.get().getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return false;
    }

    /**
     * Tablets: the smallest screen side is at least 600 dp.
     */
    public static boolean isTablet() {
        return AppContext.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * TVs and Chromebooks are left out of phone-only offers.
     */
    public static boolean isExcludedDevice() {
        return isTvMode() || isChromebook();
    }

    public static boolean isNetworkAvailable() {
        return AppHooks.isAnyNetworkConnected();
    }

    /**
     * Before R there is no storage volume callback, so removable storage has to be polled.
     */
    public static boolean needsSdPoll() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    /**
     * The user may not change the wallpaper (device policy).
     */
    public static boolean isWallpaperRestricted() {
        // The version check short-circuits, so isSetWallpaperAllowed is only called on N or later;
        // earlier versions report false.
        WallpaperManager wm = WallpaperManager.getInstance(AppContext.get());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wm.isSetWallpaperAllowed();
    }

    /**
     * The device has no wallpaper.
     */
    public static boolean isWallpaperUnsupported() {
        return !WallpaperManager.getInstance(AppContext.get()).isWallpaperSupported();
    }

}
