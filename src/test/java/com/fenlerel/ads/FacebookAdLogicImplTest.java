/*
 * Sets adProvider to 5 in RemoteConfig, asks AdLogicFactory for native ad logic, and checks that
 * it is FacebookAdLogicImpl; it then loads a home-screen native ad through it. The callback stores
 * 0 on a load or the error code on a failure; once the main looper has idled, the code must be 3,
 * and the returned state must stay enabled but not shown. The same logic must then give an empty
 * native ad frame and no banner view. Teardown empties adProvider so later tests do not see this
 * value.
 */
package com.fenlerel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tagmanager.RemoteConfig;

import com.fenlerel.android.ads.AdCallback;
import com.fenlerel.android.ads.AdLogic;
import com.fenlerel.android.ads.AdLogicFactory;
import com.fenlerel.android.ads.AdvertisingApi;

/** Ad provider 5: the factory loads the Facebook ad logic by name; a native ad that finds no fill is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAdLogicImplTest {
    @After
    public void releaseApplication() throws Exception {
        RemoteConfig.setValue("adProvider", "");
    }

    @Test
    public void providerFiveNativeAdReportsNoFill() {
        RemoteConfig.setValue("adProvider", "5");
        AdLogic logic = AdLogicFactory.createAdLogic(AdvertisingApi.AdType.NATIVE, true);
        assertEquals(FacebookAdLogicImpl.class, logic.getClass());

        // -1 marks that neither callback has run yet, so it cannot be confused with 0 for a load
        // or with any error code.
        final int[] failure = {-1};
        AdLogic.AdStateProvider state = ((FacebookAdLogicImpl) logic).loadNativeAd(
                new AdLogicFactory.AdProviderResult(5, AdLogicFactory.NativeAdsType.HOME_SCREEN_FC.toString(), null), new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        failure[0] = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        failure[0] = errorCode;
                    }
                });
        // The callbacks run on the main looper, so it is idled before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        // the network's "no fill" maps to code 3 (see AdLogicFactory.getErrorName)
        assertEquals(3, failure[0]);
        assertTrue(state.isEnabled());
        assertFalse(state.isShown());
        // the failed ad leaves the ad frame empty
        android.view.ViewGroup frame = (android.view.ViewGroup) logic.showNativeAdViewAdvanced(org.robolectric.RuntimeEnvironment.getApplication(), state, AdLogic.NativeAdPosition.OS_RECENT_FILES_LIST);
        assertEquals(0, frame.getChildCount());
        // A banner request to this native logic returns no view.
        assertEquals(null, logic.createAdView(org.robolectric.RuntimeEnvironment.getApplication(), AdLogicFactory.getAdmobBannerAd(), null));
    }
}
