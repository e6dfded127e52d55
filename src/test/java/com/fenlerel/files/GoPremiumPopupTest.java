package com.fenlerel.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlerel.filemao.R;
import com.fenlerel.files.GoPremium.GoPremiumFC;
import com.fenlerel.libfilemng.util.GoPremiumPopupDialog;

/** The personal Go Premium popup that a promo link opens: it shows its texts, its button opens Go Premium, close closes it. */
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
        Launch.acceptEula(main);

        GoPremiumPopupDialog popup = (GoPremiumPopupDialog) main.getSupportFragmentManager().findFragmentByTag("premiumPopupTag");
        assertNotNull(popup);
        assertEquals(app.getString(R.string.go_premium_personal_popup_msg_title), popup.titleFirstView.getText().toString());
        assertEquals(app.getString(R.string.go_premium_personal_popup_msg, app.getString(R.string.app_name), "", ""),
                ((android.widget.TextView) popup.rootView.findViewById(R.id.bottom_description)).getText().toString());

        popup.button.performClick();
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !GoPremiumFC.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        assertEquals("promo_popup_personal", started.getStringExtra("PurchasedFrom"));

        popup.closeButton.performClick();
        Launch.settle();
        assertFalse(popup.isAdded());
    }
}
