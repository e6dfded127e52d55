package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.resources2.ThemeUtils;
import com.fenlerel.files.FcFileBrowserWithDrawer;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

/** Settings, Theme: the dialog lists the themes by name, and a choice becomes the night mode; Dark recreates the main screen dark. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {
    @After
    public void releaseApplication() throws Exception {
        forgetStartedScreens();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ThemeUtils.saveNightMode(ThemeUtils.DEFAULT_NIGHT_MODE); // the choice is kept in settings the next test's app reads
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

    @Test
    public void darkChoiceGivesTheMainScreenADarkBackground() throws Exception {
        forgetStartedScreens();
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        new ThemeSettingDialogFragment().show(screen.activity.getSupportFragmentManager(), "themeSettings");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1); // Dark
        MainScreen.settle();

        // the screen as the system relaunches it (Robolectric's controller of the screen takes the new one)
        Activity dark = ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(screen.activity), "controller")).get();
        assertTrue(screen.activity.isDestroyed() && dark instanceof FcFileBrowserWithDrawer);
        int background = ((ColorDrawable) dark.getWindow().getDecorView().getBackground()).getColor();
        assertTrue(ColorUtils.calculateLuminance(background) < 0.2);
    }
}
