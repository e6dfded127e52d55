/*
 * Checks the rating prompt on a started AppCompatActivity. It shows a RateDialog, checks the
 * static showing flag and the two button labels, clicks Rate and idles the main looper. The prompt
 * must then be closed with the flag cleared, a view intent whose data names the app's package must
 * have been started, and the prompt's preference must be stored as turned off. Teardown clears the
 * static preferences so the next test loads them anew.
 */
package app.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.HelpLauncher;
import com.fenlerel.filemao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The five-star prompt: its buttons are labelled; Rate opens the store listing and turns the prompt off. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    @After
    public void releaseApplication() throws Exception {
        HelpLauncher.ratePrefs = null;
    }

    @Test
    public void rateOpensTheStoreAndTurnsThePromptOff() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialog prompt = new RateDialog(activity, null);
        prompt.show();
        // A static flag, set while the prompt is on screen and cleared when it closes.
        assertTrue(RateDialog.showing);
        Button rate = prompt.findViewById(R.id.rateDialog5ButtonRate);
        assertEquals("Rate", rate.getText().toString());
        assertEquals("Not now", ((Button) prompt.findViewById(R.id.rateDialog5ButtonCancel)).getText().toString());

        rate.performClick();
        // Runs the work the click posted, the dismissal and the store launch, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(RateDialog.showing);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("com.fenlerel.filemao"));
        // The default true makes this pass only if false was actually stored.
        assertFalse(HelpLauncher.ratePrefs.getBoolean("rate_dialog_enabled", true));
    }
}
