package com.fenlerel.files.onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.eula.UsageStats;
import archive.ArchiveUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run gate the launcher and the file saver ask before their own screen: onboarding is
 * due until the terms were shown and an unlicensed user has made the freemium choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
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
