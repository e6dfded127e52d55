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
 * key on the device, applying the restrictions revokes that premium and the restriction goes.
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
    public void premiumWithAceIsRevokedWithoutAProductKey() {
        LicenseManager licence = LicenseManager.getInstance();
        licence.setPremiumPurchased(2, new LicenseManager.ExtraData("{\"aceEnabled\":true}"), null, new PricingPlan());
        assertTrue(Restrictions.checkRestricted("SupportLocalNetwork"));

        Restrictions.applyRestrictions();
        assertFalse(licence.isPremium());
        assertFalse(Restrictions.checkRestricted("SupportLocalNetwork"));
    }
}
