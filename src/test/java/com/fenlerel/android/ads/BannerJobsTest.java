/*
 * Checks the main screen's ad slot for a user who has not bought anything. Each test sets
 * RemoteConfig keys before MainScreen is built, and teardown empties them and clears
 * LicenseManager's singleton. With an in-house ad link set, the slot shows a logo whose click
 * opens that link, and a recorded purchase hides the slot. With mediation on and a banner unit
 * set, reloadAds puts the banner controller into the banner container, and its remove-ads button
 * opens the go-premium activity. With setup on first use and only a Facebook banner id, reloadAds
 * makes SmartAdBanner record a Facebook request time.
 */
package com.fenlerel.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.inapp.googleplay.LicenseManager;
import app.tagmanager.RemoteConfig;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

/**
 * The main screen's banner for a free user: the ad network finds no fill (stand-in), so the slot shows the
 * fallback; a purchase hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {
    @After
    public void resetSettings() throws Exception {
        // Every key any test here sets is emptied, so a value from one test does not steer the ad
        // choice in the next.
        for (String key : new String[]{"inHouseAdUri", "enableAdMediation2", "admobFBId", "adInitializationOptimizationEnabled",
                "adMediation2BannerFacebookId"}) {
            RemoteConfig.setValue(key, "");
        }
        java.lang.reflect.Field licence = LicenseManager.class.getDeclaredField("instance"); // the purchase is this test's only
        licence.setAccessible(true);
        licence.set(null, null);
    }

    @Test
    public void noFillShowsLogoThatOpensInHouseAdAndPurchaseHidesBanner() throws Exception {
        // The link the logo must open.
        RemoteConfig.setValue("inHouseAdUri", "https://apps.example/more");
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        View banner = screen.activity.findViewById(R.id.ad_layout);
        View logo = banner.findViewById(R.id.ad_ms_image);
        // The slot and the logo both show before any purchase.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());

        logo.performClick();
        // Robolectric records the started activity; its data must be the configured link.
        Intent opened = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("https://apps.example/more", opened.getDataString());

        LicenseManager.getInstance().setPremiumPurchased(6, null, null, new com.fenlerel.registration2.types.PricingPlan());
        // Settling lets the purchase reach the banner before its visibility is checked.
        MainScreen.settle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void mediatedBannerFallsBackToRemoveAds() throws Exception {
        RemoteConfig.setValue("enableAdMediation2", "true");
        RemoteConfig.setValue("admobFBId", "banner-unit");
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        AdLogicFactory.reloadAds(screen.activity, false); // as a refresh of the list asks
        MainScreen.settle();
        ViewGroup slot = screen.activity.findViewById(R.id.ad_banner_container);
        // The controller is itself a View, placed directly in the slot.
        assertTrue(screen.activity.bannerController.isBannerAttached());
        assertEquals(slot, ((View) screen.activity.bannerController).getParent());
        View removeAds = slot.findViewById(R.id.failback_gopro_btn);
        // isShown holds only when the button and all its ancestors are visible.
        assertTrue(removeAds.isShown());

        removeAds.performClick();
        // The class name of the started component identifies the go-premium screen.
        assertEquals("com.fenlerel.files.GoPremium.GoPremiumFC",
                shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookOnlyBannerIsRequested() throws Exception {
        // ads set up on first use, a Facebook banner id and no AdMob one: the slot has no AdMob view
        RemoteConfig.setValue("enableAdMediation2", "true");
        RemoteConfig.setValue("adInitializationOptimizationEnabled", "true");
        RemoteConfig.setValue("adMediation2BannerFacebookId", "banner-fb");
        com.fenlerel.files.Launch.wifi();
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        AdLogicFactory.reloadAds(screen.activity, false); // as a refresh of the list asks
        MainScreen.settle();
        // A time above zero shows that a Facebook banner request was made.
        assertTrue(((SmartAdBanner) screen.activity.bannerController)._lastRequestTimeFacebook > 0);
    }
}
