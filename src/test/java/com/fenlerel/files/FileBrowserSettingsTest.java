package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.Preference;

import app.about.NetworkUtils;
import com.fenlerel.office.HiddenFilesSettings;
import app.converter.ConvertNetworkSettings;
import app.promo.HelpLauncher;
import app.ui.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen's switches: each one writes its store, and the code that acts on the
 * setting reads the same value back.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserSettingsTest {
    /** Robolectric builds the Application anew for each test; TrackingApplication allows one per process. */
    @After
    public void releaseApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

    final FileBrowserSettings settings = new FileBrowserSettings();

    boolean toggle(int id, boolean on) {
        Preference p = new Preference(RuntimeEnvironment.getApplication());
        p.setKey(String.valueOf(id));
        return settings.onPreferenceChange(p, on);
    }

    int convertSetting() {
        return AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).getInt("convert_file_setting", 1);
    }

    @Test
    public void convertSwitchStoresNetworkChoiceAndItsSummary() {
        assertTrue(toggle(20, false));
        assertEquals(0, convertSetting());
        assertEquals(ConvertNetworkSettings.getNetworkSettingLabel(), settings.preferenceItems.get(20).summary);
        assertFalse(settings.preferenceItems.get(20).checked);
        toggle(20, true);
        assertEquals(1, convertSetting());
        assertTrue(settings.preferenceItems.get(20).checked);
    }

    @Test
    public void pushSwitchIsWhatNotificationsRead() {
        assertTrue(NetworkUtils.isPushEnabled());
        toggle(11, false);
        assertFalse(NetworkUtils.isPushEnabled());
        toggle(11, true);
        assertTrue(NetworkUtils.isPushEnabled());
    }

    @Test
    public void updateCheckSwitchIsWhatTheUpdateCheckReads() {
        toggle(14, false);
        assertFalse(HelpLauncher.isUpdateCheckEnabled());
        toggle(14, true);
        assertTrue(HelpLauncher.isUpdateCheckEnabled());
    }

    @Test
    public void hiddenFilesStayOffWithoutALicence() {
        assertFalse(toggle(2, true));
        assertFalse(HiddenFilesSettings.isEnabled());
        assertFalse(settings.preferenceItems.get(2).checked);
    }
}
