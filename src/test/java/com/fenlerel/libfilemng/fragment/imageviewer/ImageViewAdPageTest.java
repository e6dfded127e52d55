/*
 * Asks an ImageViewActivity that is built but never started for its ad page and checks that it is
 * an AdImageFragment. The page is then attached to a separate, started activity so its view is
 * inflated and the ad layout can be found in it.
 */
package com.fenlerel.libfilemng.fragment.imageviewer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlerel.libfilemng.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ad pages in the image viewer: the pager's ad slot gets the fragment the viewer makes from its class name. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewAdPageTest {

    @Test
    public void adSlotGetsTheAdPageWithItsAdPlace() {
        Fragment page = Robolectric.buildActivity(ImageViewActivity.class).get().createAdFragment();
        assertTrue(page instanceof AdImageFragment);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the page synchronously, so getView is already non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.getView().findViewById(ResourceIds.id.facebook_ad_layout));
    }
}
