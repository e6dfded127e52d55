package app.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.inapp.googleplay.LicenseManager;

import com.fenlerel.registration2.types.PricingPlan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Enterprise restrictions: premium with ACE restricts the local network; with no managed product
 * key on the device, applying the restrictions revokes that premium and the restriction goes. The main
 * screen applies them again when the device's restrictions change.
 */
@RunWith(RobolectricTestRunner.class)
public class RestrictionsTest {
    @After
    public void release() throws Exception {
        Restrictions.aceEnabled = null;
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }

    @Test
    public void premiumWithAceIsRevokedWithoutAProductKey() throws Exception {
        com.fenlerel.libfilemng.fragment.local.MainScreen screen =
                new com.fenlerel.libfilemng.fragment.local.MainScreen(com.fenlerel.libfilemng.fragment.local.MainScreen.folder("Demo"));
        LicenseManager licence = LicenseManager.getInstance();
        licence.setPremiumPurchased(2, new LicenseManager.ExtraData("{\"aceEnabled\":true}"), null, new PricingPlan());
        assertTrue(Restrictions.checkRestricted("SupportLocalNetwork"));

        screen.activity.getApplication().sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        com.fenlerel.libfilemng.fragment.local.MainScreen.settle();
        assertFalse(licence.isPremium());
        assertFalse(Restrictions.checkRestricted("SupportLocalNetwork"));
    }
}
