/*
 * Picks activity themes and style patches, and manages the app-wide night mode.
 * applyDarkModePreference turns the stored (or migrated) preference into the static darkMode and
 * the AppCompat default night mode. isNightMode, getThemePreference and recreateIfThemeChanged all
 * derive their answers from darkMode. Until applyDarkModePreference or saveDarkMode runs, darkMode
 * holds DEFAULT_NIGHT_MODE.
 */
package app.resources2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import app.login.LoginPrefs;
import app.syncprefs.PrefsHelper;
import app.ui.common.DeviceUtils;
import app.chat.util.ChatUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.filemao.R;

public class ThemeUtils {
    public static final int DEFAULT_NIGHT_MODE;

    /**
     * Mode last applied or saved; forced light theme leaves it unchanged.
     */
    public static int darkMode;

    public static final SharedPreferences prefs = PrefsHelper.getPrefs("filebrowser_settings");

    static {
        // from Android Q on the default is to follow the system setting
        DEFAULT_NIGHT_MODE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO;

        darkMode = DEFAULT_NIGHT_MODE;
    }


    /**
     * At most one patch is applied, the first matching case winning: Sony TV, then the contact
     * picker activity, then dark themes on Kyocera devices. applyStyle with true overrides values
     * the theme already has.
     */
    public static void applyThemePatches(Activity activity)
    {
        int resId[] = null;

        if (DeviceUtils.isTvMode() && VersionCompatibilityUtils.isSonyDevice())
        {
            // try to set Sony patch is possible
            resId = new int[]{isLightTheme(activity) ? R.style.SonyTvPatch : R.style.SonyTvDarkPatch};
        }
        else if (ChatUtils.CONTACT_PICKER_CLASS.equals(activity.getClass().getName()))
        {
            resId = new int[]{R.style.ContactPickerActivityPatch};
        }
        else if (DeviceUtils.isKyocera() && !isLightTheme(activity))
        {
            resId = new int[]{R.style.PrivoViaProgressActivityDarkPatch};
        }

        if (resId != null)
        {
            for (int patch : resId)
            {
                activity.getTheme().applyStyle(patch, true);
            }
        }
    }

    /**
     * Reads the context's current theme and defaults to true when the attribute is not set.
     */
    public static boolean isLightTheme(Context context)
    {
        boolean r = true;
        TypedArray a = context.obtainStyledAttributes(new int[] { AttrResources.isLightTheme });
        r = a.getBoolean(0, r);
        a.recycle();
        return r;
    }

    public static void setFileBrowserTheme(Activity activity)
    {
        activity.setTheme(R.style.Theme_FileBrowser);
        applyThemePatches(activity);
    }

    /**
     * The theme the activity has before this call decides between the light and the dark
     * translucent theme.
     */
    public static void setTranslucentTheme(Activity activity)
    {
        if (ThemeUtils.isLightTheme(activity))
            activity.setTheme(R.style.Theme_FileBrowserBase_Translucent);
        else
            activity.setTheme(R.style.Theme_FileBrowser_Dark_Translucent);
        applyThemePatches(activity);
    }

    /**
     * Resolution order: forced light theme gives MODE_NIGHT_NO without saving anything. Otherwise,
     * after migration, the stored int is used, with -100 meaning nothing stored, in which case the
     * string preference of the same key or DEFAULT_NIGHT_MODE is used and saved. Before migration,
     * the old "themePreference" is mapped: "0" becomes MODE_NIGHT_YES, "1" becomes MODE_NIGHT_NO,
     * and absent or any other number gives the default.
     */
    public static void applyDarkModePreference() {

        Integer dm = null;

        // light theme is forced
        if (MonetizationUtils.isLightThemeForced()) {
            dm = AppCompatDelegate.MODE_NIGHT_NO;
        } else {

            // the old theme preference was already migrated to the dark mode preference
            if (prefs.getBoolean("theme_preference_fc_changed_to_dark_mode", false)) {

                dm = prefs.getInt("themePreferenceDarkMode", -100);
                if (dm == -100) {
                    // nothing saved here yet, look into the string preference
                    String darkPref = LoginPrefs.getStringValue("themePreferenceDarkMode", null);

                    // extra nullness protection
                    dm = darkPref == null ? DEFAULT_NIGHT_MODE : Integer.valueOf(darkPref);
                    // remember result
                    saveDarkMode(dm);
                } else {
                    darkMode = dm;
                }

            } else {

                // migrate the old theme preference
                String darkPref = LoginPrefs.getStringValue("themePreference", null);
                Integer previousDarkMode = darkPref == null ? null : Integer.valueOf(darkPref);

                int defaultDarkMode = DEFAULT_NIGHT_MODE;

                if (previousDarkMode == null) {
                    defaultDarkMode = DEFAULT_NIGHT_MODE;
                } else {
                    if (1 == previousDarkMode) {
                        defaultDarkMode = AppCompatDelegate.MODE_NIGHT_NO;
                    }

                    if (0 == previousDarkMode) {
                        defaultDarkMode = AppCompatDelegate.MODE_NIGHT_YES;
                    }
                }
                dm = defaultDarkMode;

                // The flag is set before saving, so later calls take the migrated branch and read
                // the stored int.
                PrefsHelper.putBoolean2(prefs, "theme_preference_fc_changed_to_dark_mode", true);
                // remember result
                saveDarkMode(dm);
            }
        }

        // Every branch has assigned dm by now, so unboxing cannot meet null.
        AppCompatDelegate.setDefaultNightMode(dm);
    }

    /**
     * Updates the cached mode and the stored int together; callers that save through here skip
     * migration on the next apply only if the migrated flag is already set.
     */
    public static void saveDarkMode(int dm) {
        darkMode = dm;
        PrefsHelper.putInt2(prefs, "themePreferenceDarkMode", dm);
    }

    public static void saveNightMode(int dm) {
        saveDarkMode(dm);
    }

    public static void applyTheme(Activity activity) {
        setFileBrowserTheme(activity);
    }

    public static void applyDialogTheme(Activity activity) {
        setTranslucentTheme(activity);
    }

    public static boolean isDarkTheme(Context context) {
        return !isLightTheme(context);
    }

    /**
     * Whether the app is in night mode now: the saved mode, or the system's when it follows it.
     */
    public static boolean isNightMode() {
        // Only MODE_NIGHT_FOLLOW_SYSTEM consults the configuration's night bits; any mode other
        // than MODE_NIGHT_YES otherwise counts as day.
        if (darkMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            int uiMode = AppContext.get().getResources().getConfiguration().uiMode;
            return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
        return darkMode == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * The theme in the old preference's terms: 0 dark, 1 light.
     */
    public static int getThemePreference() {
        return isNightMode() ? 0 : 1;
    }

    /**
     * Reads windowTranslucentStatus from the activity's theme; def when the theme does not set it.
     */
    public static boolean hasTransparentStatusBar(Activity activity, boolean def) {
        TypedArray a = activity.obtainStyledAttributes(new int[] { android.R.attr.windowTranslucentStatus });
        boolean r = a.getBoolean(0, def);
        a.recycle();
        return r;
    }

    /**
     * Re-reads the dark mode preference and recreates the activity when its theme no longer
     * matches it.
     */
    public static void recreateIfThemeChanged(Activity activity) {
        boolean wasDark = isDarkTheme(activity);
        applyDarkModePreference();
        // Forced light theme counts as not dark. For example, an activity with a dark theme after
        // the user saved MODE_NIGHT_NO compares true with false and is recreated.
        if (wasDark != (!MonetizationUtils.isLightThemeForced() && isNightMode())) {
            activity.recreate();
        }
    }

    /**
     * The resource the theme gives for the default user picture (0 when it gives none).
     */
    public static int resolveDefaultUserPicResId(Resources.Theme theme) {
        TypedValue value = new TypedValue();
        // References are resolved, so resourceId names the final resource.
        if (!theme.resolveAttribute(AttrResources.mscDefaultUserPicSettings, value, true)) {
            return 0;
        }
        return value.resourceId;
    }
}
