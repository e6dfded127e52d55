/*
 * Each test mounts a folder under the app's cache as primary storage, grants storage permissions,
 * builds FcFileBrowserWithDrawer from a view intent with a go_premium_notification address, and
 * runs the main looper with Launch.settle. getNextStartedActivity removes each intent it returns,
 * so the tests read the started-activity queue in order: the EULA screen first, then the Go
 * Premium screens, and every intent skipped on the way is lost. The first test finds its popup by
 * fragment tag. The second follows a chain of screens, building each one from the intent the one
 * before it started.
 */
package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.inapp.googleplay.LicenseManager;
import b.a.verify.ui.AccountJobsTest;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.files.GoPremium.GoPremiumFCFeature;
import com.fenlerel.libfilemng.fragment.GoPremiumDialog;
import com.fenlerel.libfilemng.util.GoPremiumPopupDialog;

/**
 * The Go Premium popups that a link opens: the personal promo popup shows its texts, its button opens Go Premium, close
 * closes it; the feature-lock popup's button shows with a size and opens Go Premium, where the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumPopupTest {

    @Test
    public void personalPromoPopupOpensGoPremiumAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launch.mount(new File(app.getCacheDir(), "sdcard"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("go_premium_notification://promo_popup_personal")).setClass(app, FcFileBrowserWithDrawer.class)).setup().get();
        Launch.settle();
        // acceptEula takes the next started activity as the onboarding screen, so it must run
        // before the queue is drained below. The popup is looked up only after the EULA answer has
        // reached main.
        Launch.acceptEula(main);

        GoPremiumPopupDialog popup = (GoPremiumPopupDialog) main.getSupportFragmentManager().findFragmentByTag("premiumPopupTag");
        assertNotNull(popup);
        assertEquals(app.getString(R.string.go_premium_personal_popup_msg_title), popup.titleFirstView.getText().toString());
        // The expected text is the message resource formatted with the app name and two empty
        // strings.
        assertEquals(app.getString(R.string.go_premium_personal_popup_msg, app.getString(R.string.app_name), "", ""),
                ((android.widget.TextView) popup.rootView.findViewById(R.id.bottom_description)).getText().toString());

        popup.button.performClick();
        Intent started;
        // Drains started activities until one targets GoPremiumFC. If the queue empties first,
        // started is null and the assertion below fails.
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !GoPremiumFC.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        // The extra must equal the host part of the address the screen was opened with.
        assertEquals("promo_popup_personal", started.getStringExtra("PurchasedFrom"));

        popup.closeButton.performClick();
        // Runs the main looper so that work posted by the close click has run before isAdded is
        // read.
        Launch.settle();
        assertFalse(popup.isAdded());
    }

    @Test
    public void featureLockPopupButtonOpensGoPremiumAndTheUserStaysFree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launch.mount(new File(app.getCacheDir(), "sdcard"));
        Launch.wifi();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FcFileBrowserWithDrawer main = Robolectric.buildActivity(FcFileBrowserWithDrawer.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("go_premium_notification://TRASH_BIN_NOW")).setClass(app, FcFileBrowserWithDrawer.class)).setup().get();
        Launch.settle();
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !GoPremiumFCFeature.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        GoPremiumFCFeature feature = Robolectric.buildActivity(GoPremiumFCFeature.class, started).setup().get();
        Launch.settle();

        // getLatestDialog gives the dialog shown last, which here is the one the feature screen
        // opened.
        GoPremiumDialog popup = (GoPremiumDialog) ShadowDialog.getLatestDialog();
        Button button = popup.findViewById(R.id.premium_dialog_confirm_btn);
        // The button must be visible, have a width, and be at least its minimum height tall.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() >= button.getMinimumHeight()); // not squeezed
        button.performClick();
        do {
            // This reads the feature screen's shadow, not main's, because the feature screen is
            // the one that started GoPremiumFC.
            started = shadowOf(feature).getNextStartedActivity();
        } while (started != null && !GoPremiumFC.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);

        GoPremiumFC screen = Robolectric.buildActivity(GoPremiumFC.class, started).setup().get();
        TextView message = screen.findViewById(R.id.message);
        // Waits until the message shows the account error. The assertion after it then reports the
        // actual text if that never happened.
        AccountJobsTest.settle(() -> app.getString(R.string.cannot_access_account).contentEquals(message.getText()));
        assertEquals(app.getString(R.string.cannot_access_account), message.getText().toString());
        assertFalse(LicenseManager.peekInstance().isPremium());
    }
}
