package com.fenlerel.files.GoPremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starting the Go Premium screen: the screen the feature maps to is opened with the purchase
 * source, from an activity as is, from elsewhere in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumFCTest {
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
    public void drawerOfferOpensThePremiumScreenWithItsSource() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        GoPremiumFC.start(caller, "NavDrawer", null, false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("NavDrawer", started.getStringExtra("PurchasedFrom"));
        assertTrue(started.getComponent().getClassName().startsWith("com.fenlerel.files.GoPremium.GoPremiumFC"));
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void startFromOutsideAnActivityUsesANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        GoPremiumFC.start(app, "PremiumFeatureNotification", null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
