package com.fenlerel.files.GoPremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opening the purchase sheet: a user without premium gets the sheet, started for a result and
 * told where the purchase came from.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumFCMonthYearBottomSheetTest {
    @Test
    public void freeUserGetsThePurchaseSheet() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        GoPremiumFCMonthYearBottomSheet.openForPurchase(caller, 7, "Settings");
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GoPremiumFCMonthYearBottomSheet.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("Settings", started.intent.getStringExtra("PurchasedFrom"));
        assertFalse(caller.isFinishing());
    }
}
