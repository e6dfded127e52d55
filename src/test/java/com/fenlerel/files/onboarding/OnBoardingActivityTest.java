package com.fenlerel.files.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.eula.UsageStats;
import app.fileitems.FileEntry;
import archive.ArchiveUtils;

import com.fenlerel.filemao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The first-run gate the launcher and the file saver ask before their own screen: onboarding is
 * due until the terms were shown and an unlicensed user has made the freemium choice.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    @Test
    public void onboardingIsDueUntilTermsAndFreemiumChoiceAreDone() {
        assertTrue(OnBoardingActivity.shouldShowOnboarding());
        UsageStats.setOnboardingDone(true);
        assertTrue(OnBoardingActivity.shouldShowOnboarding());
        ArchiveUtils.setFreemiumChoiceMade(true);
        assertFalse(OnBoardingActivity.shouldShowOnboarding());
    }

    /** On a tablet, the start after the terms offers the other places files can be; the tapped one is where the app goes. */
    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1280dp")
    public void tabletOffersOtherPlacesAndTheTappedOneOpens() {
        UsageStats.setOnboardingDone(true);
        OnBoardingActivity screen = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View ftp = screen.findViewById(R.id.ftp);
        assertTrue(ftp.isShown() && ftp.getWidth() > 0 && ftp.getHeight() > 0);
        ftp.performClick();
        assertEquals(FileEntry.ftpUri, shadowOf(screen).getResultIntent().getData());
    }
}
