package com.fenlerel.files.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.eula.UsageStats;
import archive.ArchiveUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run gate the launcher and the file saver ask before their own screen: onboarding is
 * due until the terms were shown and an unlicensed user has made the freemium choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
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
    public void onboardingIsDueUntilTermsAndFreemiumChoiceAreDone() {
        // the name says the opposite: true means there is still a screen to show
        assertTrue(OnBoardingActivity.shouldSkipOnboarding());
        UsageStats.setOnboardingDone(true);
        assertTrue(OnBoardingActivity.shouldSkipOnboarding());
        ArchiveUtils.setFreemiumChoiceMade(true);
        assertFalse(OnBoardingActivity.shouldSkipOnboarding());
    }
}
