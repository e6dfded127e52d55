/*
 * Keeps process-wide key codes that `initKeyCodes` fills in according to a type value, where -1
 * means no key is assigned. `isVendorDeviceKey` accepts a key event only on a matching device or
 * app build, only for a hardware key, and only when the preferred code equals the pressed one.
 */
package app.core;

import android.os.Build;
import android.view.KeyEvent;

import app.core.settings.ads.AdSettings;
import app.util.AppUtils;

public class Startup {
    /**
     * Each starts at -1 and keeps its last value until a later init or reset overwrites it.
     */
    public static int pageDownKeyCode = -1;
    public static int pageUpKeyCode = -1;
    public static int zoomKeyCode = -1;
    public static int menuKeyCode = -1;
    public static int softKeyCode = -1;

    public static void initKeyCodes(int type) {
        switch (type) {
            // Resets the common codes, then looks up the zoom code by reflection. If the field is
            // absent, the zoom code becomes -1.
            case 1:
                resetKeyCodes();
                try {
                    zoomKeyCode = KeyEvent.class.getField("KEYCODE_ZOOM").getInt(null);
                    return;
                } catch (Exception ignore) {
                    zoomKeyCode = -1;
                    return;
                }
            // Assigns fixed values to the menu and page codes only. The zoom and soft codes keep
            // whatever they held before.
            case 2:
                try {
                    menuKeyCode = 131;
                } catch (Exception ignore) {
                    menuKeyCode = -1;
                }
                try {
                    pageUpKeyCode = 133;
                } catch (Exception ignore) {
                    pageUpKeyCode = -1;
                }
                try {
                    pageDownKeyCode = 134;
                } catch (Exception ignore) {
                    pageDownKeyCode = -1;
                }
                break;
            case 3:
                // The soft code is set first, and the fall-through then resets the common codes
                // without touching it.
                try {
                    softKeyCode = 2;
                } catch (Exception ignore) {
                    softKeyCode = -1;
                }
                // falls through to the default key codes
            default:
                resetKeyCodes();
        }
    }

    /**
     * Sets only the page and menu codes. The zoom and soft codes stay unchanged.
     */
    public static void resetKeyCodes() {
        try {
            pageDownKeyCode = KeyEvent.KEYCODE_PAGE_DOWN;
        } catch (Exception ignore) {
            pageDownKeyCode = -1;
        }
        try {
            pageUpKeyCode = KeyEvent.KEYCODE_PAGE_UP;
        } catch (Exception ignore) {
            pageUpKeyCode = -1;
        }
        try {
            menuKeyCode = KeyEvent.KEYCODE_MENU;
        } catch (Exception ignore) {
            menuKeyCode = -1;
        }
    }

    public static boolean isVendorDeviceKey(KeyEvent event, int preferenceType, int keyCode) {
        boolean isHardwareKeyEvent = AppUtils.isHardwareKeyEvent(event);
        boolean vendorDevice;
        // The identity lookups are wrapped, so any failure there counts as a non-matching device.
        try {
            String model = Build.MODEL;
            String product = Build.PRODUCT;
            String appName = AdSettings.getAppName();
            vendorDevice = model.equalsIgnoreCase("NP501SH") || product.equalsIgnoreCase("SG501SH")
                    || appName.equalsIgnoreCase("viewer_sharp");
        } catch (Throwable ignore) {
            vendorDevice = false;
        }
        // A second app name still qualifies on a device that does not match.
        if (!vendorDevice && !"viewer_kyocera_no_gp".equalsIgnoreCase(AdSettings.getAppName())) {
            return false;
        }
        // Requires a hardware event and an exact code match. For example, a preference of 92 with
        // a pressed key of 93 returns false.
        if (!isHardwareKeyEvent || preferenceType != keyCode) {
            return false;
        }
        return true;
    }
}
