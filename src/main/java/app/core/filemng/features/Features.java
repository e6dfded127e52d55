package app.core.filemng.features;

import android.app.Activity;
import android.os.Build;

import app.about.Restrictions;

/**
 * Build-level switches of file-manager features, read by the folder and viewer screens (the
 * license checks are separate: FeaturesCheck).
 */
public final class Features {
    /** The feature set of this build is on (read by the recents tab). */
    public static boolean enabled = true;

    /**
     * Ask for storage through the system's file-access request instead of the legacy storage
     * permissions. Off: this build uses the permission flow.
     */
    public static boolean useFileAccessRequest = false;

    private Features() {
    }

    /** Favourites (bookmarks) are part of this build. */
    public static boolean isBookmarksEnabled() {
        return true;
    }

    /** File conversion is offered unless the converter package is restricted. */
    public static boolean isConvertEnabled() {
        return !Restrictions.checkRestricted("SupportConvertToPdf");
    }

    /**
     * Whether the device is a Gemini PDA (Planet Computers), whose system bars must not be drawn
     * translucent. log is unused.
     */
    public static boolean isGemini(Activity activity, boolean log) {
        String model = Build.MODEL != null ? Build.MODEL.toLowerCase(java.util.Locale.ROOT) : "";
        return "planet".equalsIgnoreCase(Build.MANUFACTURER) || model.contains("gemini");
    }
}
