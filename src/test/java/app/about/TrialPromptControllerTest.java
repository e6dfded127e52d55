/*
 * Checks what TrialPromptController.show() does depending on whether the usage-terms flag is
 * stored. Before and after each test, both preference files are cleared so every test starts as a
 * fresh install. Each test then sets or leaves the agreement flag, installs a listener that counts
 * its calls, shows the prompt on a Robolectric activity, and reads back the stored trial
 * timestamp.
 */
package app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import app.syncprefs.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Trial prompt at launch: nothing before the usage terms are accepted; on a free install after
 * them the trial screen comes up and its time is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialPromptControllerTest {
    @Before
    @After
    public void freshInstall() {
        // Clearing after each test as well as before it keeps a stored trial time or agreement
        // from carrying into later tests in the same process.
        PrefsHelper.getPrefs("prefsTrialVersionFC").edit().clear().commit();
        PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed").edit().clear().commit();
    }

    @Test
    public void beforeTheTermsAreAcceptedNothingIsShownAndTheQueueMovesOn() {
        // A one-element array lets the lambda increment a counter, because captured locals must be
        // effectively final.
        int[] dismissed = {0};
        TrialPromptController prompt = new TrialPromptController();
        prompt.setListener((popup, canceled) -> {
            assertFalse(canceled);
            dismissed[0]++;
            return true;
        });
        prompt.show(Robolectric.buildActivity(Activity.class).setup().get());
        // One uncancelled listener call means the prompt handed on at once. A timestamp equal to
        // the getLong default of 0 means no trial screen time was written.
        assertEquals(1, dismissed[0]);
        assertEquals(0, PrefsHelper.getPrefs("prefsTrialVersionFC").getLong("trialScreenTimestamp", 0));
    }

    @Test
    public void afterTheTermsAFreeInstallGetsTheTrialScreen() {
        PrefsHelper.getPrefs("com.fenlerel.office.EULAconfirmed").edit().putBoolean("I_agree", true).commit();
        int[] dismissed = {0};
        TrialPromptController prompt = new TrialPromptController();
        prompt.setListener((popup, canceled) -> {
            dismissed[0]++;
            return true;
        });
        prompt.show(Robolectric.buildActivity(Activity.class).setup().get());
        // With the flag set, the listener is not called during show() and a nonzero timestamp has
        // been written.
        assertEquals(0, dismissed[0]);
        assertNotEquals(0, PrefsHelper.getPrefs("prefsTrialVersionFC").getLong("trialScreenTimestamp", 0));
    }
}
