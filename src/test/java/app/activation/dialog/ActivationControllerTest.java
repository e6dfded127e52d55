/*
 * Sets up an online device with a fixed Android id and resets the LicenseManager singleton by
 * reflection so that it is built again on that device. It then submits a thirteen-digit key
 * through ActivationController and checks the steps in order. First the progress dialog shows.
 * Then the callback reports false, the progress dialog closes, a different dialog shows, and the
 * user is still not premium. The @After clears the singleton again, so later tests start without
 * this instance.
 */
package app.activation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.inapp.googleplay.LicenseManager;
import b.a.verify.ui.AccountJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Licence-key activation: a thirteen-digit key goes to the licence server; the server gives no
 * licence here, so the check ends with the error dialog and the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationControllerTest {
    @After
    public void release() throws Exception {
        // The singleton sits in a private static field, reachable only by reflection; null is
        // passed as the target because the field is static.
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }

    @Test
    public void keyTheServerDoesNotConfirmGrantsNothing() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.wifi(); // the device is online
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Android id is written before the singleton is rebuilt, so the new instance is
        // created on a device that already has this id.
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e67");
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null); // the app's process starts on a device that has its Android id
        LicenseManager.getInstance();
        // A boxed Boolean that starts at null lets the wait below tell an answer that has not
        // arrived yet from a false result.
        Boolean[] result = {null};
        ActivationController controller = new ActivationController(activity, success -> result[0] = success, 2);

        controller.submitKey("1234567890123");
        // Right after submitKey, the latest dialog is the progress dialog, and it must already be
        // showing before any server answer.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The server answers asynchronously; this waits until the callback has stored a result.
        AccountJobsTest.settle(() -> result[0] != null);
        assertEquals(Boolean.FALSE, result[0]);
        assertFalse(progress.isShowing());
        // The latest dialog is now a different one from the progress dialog, and it is showing:
        // the error dialog.
        assertTrue(ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(LicenseManager.getInstance().isPremium());
    }
}
