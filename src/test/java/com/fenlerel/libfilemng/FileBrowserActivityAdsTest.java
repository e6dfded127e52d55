/*
 * Calls the two static ad-spacing checks over small ranges and compares the positions where they
 * return true with steps of three.
 */
package com.fenlerel.libfilemng;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ads while browsing a free install: an interstitial every few opened files, ad pages in the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityAdsTest {
    @Test
    public void firstAfterThreeOpenedFilesThenEveryThird() {
        List<Integer> shown = new ArrayList<>();
        // Counting from 0 also shows that zero, one or two opened files give no ad.
        for (int opened = 0; opened <= 10; opened++)
            if (FileBrowserActivity.shouldShowInterstitialAd(opened))
                shown.add(opened);
        assertEquals(Arrays.asList(3, 6, 9), shown);
    }

    @Test
    public void imageViewerPutsAnAdPageAtTheSameDistances() {
        List<Integer> ads = new ArrayList<>();
        // Distances 1 to 7 cover two full steps and one place past the second.
        for (int distance = 1; distance <= 7; distance++)
            if (FileBrowserActivity.isAdPosition(distance))
                ads.add(distance);
        assertEquals(Arrays.asList(3, 6), ads);
    }
}
