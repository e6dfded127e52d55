/*
 * Shows a single-choice dialog for the app's night-mode theme and converts between
 * AppCompatDelegate night modes and positions 0, 1 and 2 in a theme-name list picked by SDK level.
 * toThemeIndex preselects the current mode. A tap turns the position back into a mode with
 * toNightMode, tells a parent fragment that implements ThemeChangeListener, dismisses the dialog,
 * saves the mode and finally applies it.
 */
package com.fenlerel.libfilemng;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenlerel.filemao.R;
import app.resources2.StringResources;
import app.resources2.ThemeUtils;
import app.ui.AppContext;

import com.fenlerel.android.ui.Debug;

public class ThemeSettingDialogFragment extends DialogFragment {

    public static String[] getThemeNames() {
        // The three arrays are chosen by SDK level: Android 10 and up, below Android 7, and the
        // levels in between.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return AppContext.get().getResources().getStringArray(R.array.theme_q);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return AppContext.get().getResources().getStringArray(R.array.theme_n);
        } else {
            return AppContext.get().getResources().getStringArray(R.array.theme_p);
        }
    }

    public static int toThemeIndex(int curTheme) {
        switch (curTheme) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                return 0;
            case AppCompatDelegate.MODE_NIGHT_YES:
                return 1;
            case AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM:
            // Both modes share the third entry, since toNightMode produces only one of them for
            // that entry depending on SDK level.
            case AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY:
                return 2;
            default:
                // Any other mode, such as the value getDefaultNightMode gives before a mode is
                // set, is reported here and then falls to index 0.
                Debug.failAssertWith("getCurrentSelected wrong theme " + curTheme);
        }
        return 0;
    }

    public static int toNightMode(ThemeSettingDialogFragment fragment, int curTheme) {
        switch (curTheme) {
            case 0:
                return AppCompatDelegate.MODE_NIGHT_NO;
            case 1:
                return AppCompatDelegate.MODE_NIGHT_YES;
            case 2:
                // For example, index 2 gives MODE_NIGHT_FOLLOW_SYSTEM on Android 10 and above, and
                // MODE_NIGHT_AUTO_BATTERY on older levels.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                       AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM :
                       AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
            default:
                Debug.failAssertWith("getNighMode wrong index " + curTheme);
                return AppCompatDelegate.MODE_NIGHT_NO;
        }

    }

    public static String getCurrentThemeName() {
        int current = AppCompatDelegate.getDefaultNightMode();
        String[] names = getThemeNames();
        // The index is always 0, 1 or 2, and it is used as a position in the array returned for
        // the running SDK level.
        int index = toThemeIndex(current);

        return names[index];
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Context cntxt = getContext();
        String[] themeNames = getThemeNames();
        AlertDialog.Builder adb = new AlertDialog.Builder(cntxt);
        adb.setTitle(StringResources.theme_title);
        int current = AppCompatDelegate.getDefaultNightMode();

        AlertDialog.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position in themeNames, so it maps straight back to a night
                // mode.
                int theme = toNightMode(ThemeSettingDialogFragment.this, which);
                Fragment f = getParentFragment();
                // Only a parent fragment is told, not the hosting activity, and it hears of the
                // mode before the mode is saved or applied.
                if (f instanceof ThemeChangeListener) {
                    ((ThemeChangeListener)f).onThemeSelected(theme);
                }
                dialog.dismiss();
                ThemeUtils.saveNightMode(theme);
                // This is applied last, after the save, so the stored mode already matches when
                // the UI switches theme.
                AppCompatDelegate.setDefaultNightMode(theme);
            }
        };

        // The current mode's position is preselected, which makes the list reflect the active
        // theme.
        adb.setSingleChoiceItems(themeNames, toThemeIndex(current), clickListener);
        adb.setNegativeButton(StringResources.cancel, null);

        Dialog result = adb.create();
        result.show();
        return result;
    }

    /**
     * A parent fragment implements this to receive the chosen AppCompatDelegate night mode.
     */
    public interface ThemeChangeListener {
        void onThemeSelected(int theme);
    }
}
