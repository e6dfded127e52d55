/*
 * Tests FileBrowserSettings' switches without showing its screen. toggle builds a bare Preference
 * whose key is the item's numeric id written as a string and passes it to onPreferenceChange,
 * whose answer says whether the change was accepted. Each test then reads the value back through
 * the code that uses it (shared preferences, NetworkUtils, HelpLauncher, HiddenFilesSettings) and
 * checks the item's checked state or summary in preferenceItems. The redeem test instead opens the
 * activation dialog from a plain activity and checks its key length rule.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.Preference;

import app.about.NetworkUtils;
import app.activation.dialog.ActivationCodeDialog;
import app.activation.dialog.ActivationController;
import com.fenlerel.office.HiddenFilesSettings;
import app.converter.ConvertNetworkSettings;
import app.promo.HelpLauncher;
import app.ui.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen's switches: each one writes its store, and the code that acts on the
 * setting reads the same value back.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserSettingsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with its own
     * settings object.
     */
    final FileBrowserSettings settings = new FileBrowserSettings();

    /**
     * Item ids become preference keys as text: id 20 gives the key "20".
     */
    boolean toggle(int id, boolean on) {
        Preference p = new Preference(RuntimeEnvironment.getApplication());
        p.setKey(String.valueOf(id));
        return settings.onPreferenceChange(p, on);
    }

    /**
     * Reads convert_file_setting from the filebrowser_settings file, giving 1 when nothing has
     * been written yet.
     */
    int convertSetting() {
        return AppContext.get().getSharedPreferences("filebrowser_settings", Context.MODE_PRIVATE).getInt("convert_file_setting", 1);
    }

    @Test
    public void convertSwitchStoresNetworkChoiceAndItsSummary() {
        // Turning item 20 off is accepted and stores 0 with the network label as summary; turning
        // it on again stores 1.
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
        // With nothing stored push starts enabled; toggling item 11 changes what isPushEnabled
        // reports.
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
        // Without a licence the change is refused (false), the setting stays off and the item
        // stays unchecked.
        assertFalse(toggle(2, true));
        assertFalse(HiddenFilesSettings.isEnabled());
        assertFalse(settings.preferenceItems.get(2).checked);
    }

    @Test
    public void redeemCodeAsksForAThirteenDigitKey() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The controller gets a real, set-up activity so the dialog it opens has a window to show
        // in.
        settings.settingsHelper = new ActivationController(activity, settings, 2);
        settings.onItemClick(8, 0);
        // Idling the main looper lets the dialog opened by item 8's click show before it is
        // fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActivationCodeDialog);
        EditText key = ((ActivationCodeDialog) dialog).getEditText();
        // Three digits leave the positive button disabled; thirteen (1234567890123) enable it.
        key.setText("123");
        assertFalse(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        key.setText("1234567890123");
        assertTrue(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }
}
