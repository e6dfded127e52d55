/*
 * Registers a BannerReceiver whose listener records the premium flag it is handed and counts its
 * calls. It then fires a licence change from LicenseManager and checks that the listener ran once,
 * with premium false.
 */
package app.inapp.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Licence-change broadcast: a change the licence manager announces reaches the registered
 * listeners (ads, components) with the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerReceiverTest {
    @Test
    public void licenceChangeReachesRegisteredListener() {
        // Starts at true, so the final false shows that the listener ran and wrote the state it
        // was given.
        boolean[] premium = {true};
        int[] calls = {0};
        BannerReceiver receiver = new BannerReceiver((isPremium, fingerprint) -> {
            premium[0] = isPremium;
            calls[0]++;
        });
        receiver.register();

        LicenseManager.getInstance().notifyLicenseChanged();
        // Delivery goes through the main looper, so it is idled before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        assertFalse(premium[0]);
    }
}
