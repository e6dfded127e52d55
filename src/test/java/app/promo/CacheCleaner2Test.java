package app.promo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push routing: a push counts as a promotion when its topic is the one stored at subscription;
 * test topics count only in test mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleaner2Test {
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
