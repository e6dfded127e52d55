package com.fenlerel.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads: a fresh install (no licence) gets them; the provider number picks the implementation by class name. */
@RunWith(RobolectricTestRunner.class)
public class AdLogicFactoryTest {
    @Test
    public void freeInstallGetsAdsFromTheDefaultProvider() {
        assertTrue(AdLogicFactory.isAdsEnabled());
        assertTrue(AdLogicFactory.shouldShowGoProCards());
        AdLogic logic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.BANNER, true);
        assertEquals(AdLogicImpl.class, logic.getClass());
    }
}
