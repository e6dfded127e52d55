/*
 * Covers GoPremiumFC.start and the screen it opens. start launches an activity whose class name
 * begins with GoPremiumFC and carries a PurchasedFrom extra; from an activity the intent has no
 * FLAG_ACTIVITY_NEW_TASK, from the application it has one. The screen tests first mark the device
 * online, then wait until the message shows the cannot-access-account text. They then check the
 * price button: its label is the uppercase try-again text, it and the message are laid out with a
 * size, and a tap ends in the billing-unavailable toast with premium still off.
 */
package com.fenlerel.files.GoPremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.inapp.googleplay.LicenseManager;
import b.a.verify.ui.AccountJobsTest;
import com.fenlerel.filemao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starting the Go Premium screen: the screen the feature maps to is opened with the purchase
 * source, from an activity as is, from elsewhere in a new task.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumFCTest {
    @Test
    public void drawerOfferOpensThePremiumScreenWithItsSource() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        GoPremiumFC.start(caller, "NavDrawer", null, false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("NavDrawer", started.getStringExtra("PurchasedFrom"));
        // The class is checked only by prefix, so any activity whose name starts with GoPremiumFC
        // passes.
        assertTrue(started.getComponent().getClassName().startsWith("com.fenlerel.files.GoPremium.GoPremiumFC"));
        // Masking with FLAG_ACTIVITY_NEW_TASK gives 0 when the flag is absent.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void startFromOutsideAnActivityUsesANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is not an activity, and starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        GoPremiumFC.start(app, "PremiumFeatureNotification", null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void freeUserSeesTheOfferAndBuyingEndsInBillingUnavailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.wifi(); // the device is online

        Intent open = new Intent(app, GoPremiumFC.class).putExtra("PurchasedFrom", "NavDrawer");
        GoPremiumFC screen = Robolectric.buildActivity(GoPremiumFC.class, open).setup().get();
        TextView message = screen.findViewById(R.id.message);
        // Waits until the message equals cannot_access_account; contentEquals compares the shown
        // CharSequence without turning it into a String.
        AccountJobsTest.settle(() -> app.getString(R.string.cannot_access_account).contentEquals(message.getText()));
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.cannot_access_account), message.getText().toString());

        screen.priceButton().performClick();
        // Idling the main looper for a second runs the work posted after the store's answer, so
        // the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the toast follows the store's resolution
        assertEquals(app.getString(R.string.billing_unavailable_message), ShadowToast.getTextOfLatestToast());
        // The failed purchase leaves the license manager's premium state off.
        assertFalse(LicenseManager.peekInstance().isPremium());
    }

    @Test
    public void offerShowsItsMessageAndTryAgainButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.fenlerel.files.Launch.wifi();
        // Built without a PurchasedFrom extra, unlike the test above.
        GoPremiumFC screen = Robolectric.buildActivity(GoPremiumFC.class, new Intent(app, GoPremiumFC.class)).setup().get();
        TextView message = screen.findViewById(R.id.message);
        AccountJobsTest.settle(() -> app.getString(R.string.cannot_access_account).contentEquals(message.getText()));
        GoPremiumButtonFC button = screen.priceButton();
        // The label must be try_again_label turned to upper case with the default locale.
        assertEquals(app.getString(R.string.try_again_label).toUpperCase(), button.getTxtPrice().getText().toString());
        // The inner btn view is checked as well as the button: each must be shown and have a width
        // and height above zero.
        for (android.view.View shown : new android.view.View[]{message, button, button.findViewById(R.id.btn)}) { // the tap target too
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }
    }
}
