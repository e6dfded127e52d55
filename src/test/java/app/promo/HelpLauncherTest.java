/*
 * Checks how HelpLauncher maps server error codes and exceptions to user texts, and whether it
 * clears the report flag passed in a BooleanHolder. It also checks the on and off state of the
 * rate prompt kept in the rate_dialog_prefs preferences. The @Before hook clears the cached
 * preferences reference, so each test reads the preferences again.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import app.resources.strings2.StringResourceIds;
import app.syncprefs.PrefsHelper;
import app.ui.AppContext;
import app.util.BooleanHolder;

import com.fenlerel.connect.common.io.ApiErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.zip.ZipException;

/**
 * Help and feedback helpers: server error texts and the rate-the-app prompt's switch.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpLauncherTest {
    @Before
    public void dropCachedPrefs() {
        HelpLauncher.ratePrefs = null;
    }

    @Test
    public void accessErrorsGetATextAndNoReportButtonOthersAreLeftToTheCaller() {
        // The holder starts true so the test can see the call turn it off for an access error.
        BooleanHolder report = new BooleanHolder(true);
        assertNotNull(HelpLauncher.getErrorMessageForCode(ApiErrorCode.faeNoAccessGranted, report));
        assertFalse(report.value);

        report.value = true;
        // A null text with the flag still true leaves the message to the caller and keeps the
        // report button.
        assertNull(HelpLauncher.getErrorMessageForCode(ApiErrorCode.faeOutOfStorage, report));
        assertTrue(report.value);
    }

    @Test
    public void corruptZipReadsAsAnUnsupportedFormatWithNoReportButton() {
        // Because the holder starts false, this only shows that the call leaves it false.
        BooleanHolder report = new BooleanHolder(false);
        // The result is the unsupported format text, not the exception's own invalid END header
        // message.
        assertEquals(AppContext.get().getString(StringResourceIds.unsupported_file_format),
                HelpLauncher.getErrorMessage(new ZipException("invalid END header"), report, null));
        assertFalse(report.value);
    }

    @Test
    public void rateDialogTurnedOffStaysOffWhenStatsAreFilledIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        HelpLauncher.disableRateDialog(activity);
        SharedPreferences prefs = PrefsHelper.getPrefs("rate_dialog_prefs");
        assertFalse(prefs.getBoolean("rate_dialog_enabled", true));
        // Turning the prompt off also stores a launch count of 0. The -1 default would show that
        // the key was never written.
        assertEquals(0, prefs.getInt("num_launches", -1));

        // Refilling the stats must not switch the prompt back on.
        HelpLauncher.resetRateStats(false, false);
        assertFalse(prefs.getBoolean("rate_dialog_enabled", true));
        assertFalse(HelpLauncher.shouldShowRateDialog());
        // Clears the shared preferences so later tests start without these keys.
        prefs.edit().clear().commit();
    }
}
