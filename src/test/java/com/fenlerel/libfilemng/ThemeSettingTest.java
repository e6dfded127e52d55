package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, Theme: the dialog lists the themes by name, and a choice becomes the night mode. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {
    @After
    public void releaseApplication() throws Exception {
        forgetStartedScreens();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    /** A night-mode change recreates every started screen of the process: screens earlier tests left started are none of this program's. */
    private static void forgetStartedScreens() throws Exception {
        java.lang.reflect.Field started = AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        started.setAccessible(true);
        ((java.util.Collection<?>) started.get(null)).clear();
    }

    @Test
    public void themeChoiceIsListedByNameAndApplied() throws Exception {
        forgetStartedScreens();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ThemeSettingDialogFragment().show(activity.getSupportFragmentManager(), "themeSettings"); // Settings' Theme row
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = themes.getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Light", list.getAdapter().getItem(0));
        assertEquals("Dark", list.getAdapter().getItem(1));
        assertEquals("System default", list.getAdapter().getItem(2));

        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("Dark", ThemeSettingDialogFragment.getCurrentThemeName());
    }
}
