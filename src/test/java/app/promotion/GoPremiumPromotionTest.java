/*
 * Opens the Go Premium screen from a promo notification intent and waits until its promotion and
 * extra data are ready, then checks which promotion name goes into the price request. The first
 * open relies on the remote promotion settings alone. The second adds the go_premium_force_feature
 * extra, which must replace both the promotion class and its name. The @After hook clears both
 * remote values and resets the licence singleton through reflection.
 */
package app.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.inapp.googleplay.LicenseManager;
import app.tagmanager.RemoteConfig;
import b.a.verify.ui.AccountJobsTest;

import com.fenlerel.files.GoPremium.GoPremiumFC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Go-premium promotions: today's promotion from remote settings names the price request of the
 * Go Premium screen; a forced promotion of a notification takes its place.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumPromotionTest {
    @After
    public void release() throws Exception {
        RemoteConfig.setValue("go_premium_promotion_enabled", "");
        RemoteConfig.setValue("go_premium_promotion_name", "");
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance");
        licence.setAccessible(true);
        licence.set(null, null);
    }

    /**
     * forcedFeature may be null, and then the extra is put with a null value.
     */
    private static GoPremiumFC open(String forcedFeature) {
        Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.wifi(); // the device is online
        Intent intent = new Intent(app, GoPremiumFC.class).putExtra("PurchasedFrom", "Promo notification")
                .putExtra("go_premium_force_feature", forcedFeature);
        GoPremiumFC screen = Robolectric.buildActivity(GoPremiumFC.class, intent).setup().get();
        // Polls until the promotion object exists and reports its conditions ready and a promo
        // name is set, because setup returns before these are filled in.
        AccountJobsTest.settle(() -> screen._promo != null && screen._promo.areConditionsReady()
                && screen._extra != null && screen._extra.promoName != null);
        return screen;
    }

    @Test
    public void todaysPromotionAndAForcedOneNameThePriceRequest() {
        RemoteConfig.setValue("go_premium_promotion_enabled", "true");
        RemoteConfig.setValue("go_premium_promotion_name", "spring");
        // With the remote promotion enabled and named spring, an open without a forced feature
        // uses that name.
        assertEquals("spring", open(null)._extra.promoName);

        // The forced feature takes the place of the spring promotion that is still set remotely in
        // this test.
        GoPremiumFC forced = open("facebook_personal_50_off");
        assertEquals(ScreenGoPremiumPromotion.class, forced._promo.getClass());
        assertEquals("facebook_personal_50_off", forced._extra.promoName);
    }
}
