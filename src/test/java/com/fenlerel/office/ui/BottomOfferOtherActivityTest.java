/*
 * Opens MainScreen on a bookmarks location, taps the new-PDF floating button and follows the
 * intents that are started. The first intent must open BottomOfferOtherActivity. Clicking Install
 * in that activity's dialog must start an ACTION_VIEW whose data is the uri the offer carried. The
 * helper find walks the dialog's views by their text, so the test depends on the shown strings
 * rather than on ids.
 */
package com.fenlerel.office.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Offering another product: the floating menu's "Scan with PDF Extra", with no scanner app on the
 * device, opens the install offer; Install opens the scanner's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomOfferOtherActivityTest {
    /**
     * Runs after each test, even a failed one, so the screen's state does not carry over to the
     * next test.
     */
    @After
    public void release() throws Exception {
        MainScreen.release();
    }

    /**
     * Depth-first search from v for the first TextView whose text equals the given text exactly,
     * returning null if none matches. A view that is not a ViewGroup ends the loop at once,
     * because the loop condition checks the type.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void scannerOfferOpensItsStorePage() throws Exception {
        MainScreen screen = new MainScreen(MainScreen.folder("Demo"));
        Application app = RuntimeEnvironment.getApplication();
        screen.activity.openLocation(Uri.parse("bookmarks://"), null, null); // a place that shows the main floating menu
        MainScreen.settle();
        // Drains every intent that opening the location started, so the next
        // getNextStartedActivity returns the one from the menu item.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // No scanner package is set up on the Robolectric device, so this item starts the offer
        // instead of the scanner.
        screen.activity.handleMenuItem(new RoboMenuItem(R.id.fb_new_pdf));
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomOfferOtherActivity.class.getName(), offer.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, after which its dialog is
        // the latest one shown.
        BottomOfferOtherActivity sheet = Robolectric.buildActivity(BottomOfferOtherActivity.class, offer).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(find(content, app.getString(R.string.scan_with_pdf_extra)));
        find(content, app.getString(R.string.install_button)).performClick();
        Intent store = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page uses the same uri the offer carried, so the offer intent decides where
        // Install leads.
        assertEquals(offer.getData(), store.getData());
        assertTrue(store.getDataString(), store.getDataString().contains("scan"));
        assertTrue(sheet.isFinishing());
    }
}
