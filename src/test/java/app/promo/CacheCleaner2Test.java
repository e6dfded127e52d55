package app.promo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push routing: a push counts as a promotion when its topic is the one stored at subscription;
 * test topics count only in test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleaner2Test {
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
    public void storedTopicsRoutePushesAndTestTopicsNeedTestMode() {
        CacheCleaner2.fcmPrefs.edit().clear()
                .putString("promo", "client.promo.s1.2")
                .putString("test_promo", "client.promo.test")
                .putString("usage", "client.usage.s1.2")
                .commit();

        assertTrue(CacheCleaner2.isPromoPush("/topics/client.promo.s1.2"));
        assertFalse(CacheCleaner2.isPromoPush("/topics/client.usage.s1.2"));
        assertTrue(CacheCleaner2.isUsagePush("client.usage.s1.2"));
        assertFalse(CacheCleaner2.isPromoPush("/topics/client.promo.test"));

        CacheCleaner2.fcmPrefs.edit().putBoolean("test_", true).commit();
        assertTrue(CacheCleaner2.isPromoPush("/topics/client.promo.test"));
        CacheCleaner2.fcmPrefs.edit().clear().commit();
    }
}
