package app.inapp.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Licence-change broadcast: a change the licence manager announces reaches the registered
 * listeners (ads, components) with the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerReceiverTest {
    /** Robolectric builds the Application anew for each test; TrackingApplication allows one per process. */
    @After
    public void releaseApplication() throws Exception {
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

    @Test
    public void licenceChangeReachesRegisteredListener() {
        boolean[] premium = {true};
        int[] calls = {0};
        BannerReceiver receiver = new BannerReceiver((isPremium, fingerprint) -> {
            premium[0] = isPremium;
            calls[0]++;
        });
        receiver.register();

        LicenseManager.getInstance().notifyLicenseChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls[0]);
        assertFalse(premium[0]);
    }
}
