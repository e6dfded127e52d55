/*
 * Checks GoPremiumFCMonthYearBottomSheet both ways it is reached. openForPurchase, called from a
 * plain activity, must start the sheet for a result with the given request code and a
 * PurchasedFrom extra, leaving the caller open. The sheet built on such an intent must lay out as
 * a collapsed bottom sheet holding its main button.
 */
package com.fenlerel.files.GoPremium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlerel.filemao.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;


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
        // The started intent comes back together with its request code, so both 7 and the purchase
        // source can be checked.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GoPremiumFCMonthYearBottomSheet.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("Settings", started.intent.getStringExtra("PurchasedFrom"));
        // The caller stays open beneath the sheet.
        assertFalse(caller.isFinishing());
    }

    @Test
    public void sheetOpensAsABottomSheetWithItsButton() {
        com.fenlerel.files.Launch.androidId();
        GoPremiumFCMonthYearBottomSheet sheet = Robolectric.buildActivity(GoPremiumFCMonthYearBottomSheet.class,
                new Intent().putExtra("PurchasedFrom", "Settings")).setup().get();
        // fab_bottom_popup_container carries a BottomSheetBehavior whose state right after setup
        // must be collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.from(sheet.findViewById(R.id.fab_bottom_popup_container)).getState());
        assertTrue(sheet.findViewById(R.id.go_premium_button_main) instanceof MaterialButton);
        sheet.finish();
    }
}
