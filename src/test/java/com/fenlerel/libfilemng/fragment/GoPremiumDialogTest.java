/*
 * Builds the premium-offer popup inside a bare Robolectric activity with a recording listener,
 * then reads its title, description, subtitle and confirm-button texts and clicks its buttons. The
 * listener appends one string per callback to a shared list, so the order of the upgrade request
 * and the dismissal can be asserted as a single string. Each test makes its own activity and popup
 * through the open helper, and a null button text is expected to leave the default confirm label.
 */
package com.fenlerel.libfilemng.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.files.fragment.PremiumDialogHelper;
import app.util.DialogUtils;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feature-lock popup, built as the feature offer screen builds it: it names the locked feature,
 * its button asks for the upgrade and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoPremiumDialogTest {

    /**
     * Filled in callback order by the listener below; JUnit 4 creates a new test instance for each
     * test method, so each test starts with an empty list.
     */
    final List<String> events = new ArrayList<>();
    final PremiumDialogHelper.Listener host = new PremiumDialogHelper.Listener() {
        @Override
        public void onDismiss() {
            events.add("dismiss");
        }

        @Override
        public void onRedirect(@NonNull String reason, @Nullable String from) {
            events.add("upgrade " + reason);
        }

        // Records nothing, so the events assertions cannot tell whether this callback ran.
        @Override
        public void onKeepOpen() {
        }
    };

    private GoPremiumDialog open(FeaturesCheck feature, String buttonText) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoPremiumDialog popup = new GoPremiumDialog(activity, R.layout.go_premium_dialog_layout_v2, feature, host, buttonText);
        // showDialog must report that the popup was shown; the main looper is then idled so posted
        // work finishes before any view lookup.
        assertTrue(DialogUtils.showDialog(popup));
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private static String text(GoPremiumDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void recycleBinOfferNamesTheFeatureAndItsButtonsWork() {
        String action = RuntimeEnvironment.getApplication().getString(R.string.fc_go_premium_message_action_v2);
        GoPremiumDialog popup = open(FeaturesCheck.TRASH_BIN, action);
        assertEquals("Recycle bin", text(popup, R.id.premium_dialog_title));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fc_premium_dialog_recycle_bin_descr_v3), text(popup, R.id.premium_dialog_descr));
        assertEquals("Get File Manager Premium", text(popup, R.id.premium_dialog_subtitle));
        assertEquals(action, text(popup, R.id.premium_dialog_confirm_btn));

        // The listener gets the feature's enum name as its reason, so the expected list reads
        // upgrade TRASH_BIN followed by a single dismiss.
        popup.findViewById(R.id.premium_dialog_confirm_btn).performClick();
        popup.findViewById(R.id.premium_dialog_close_btn).performClick();
        assertFalse(popup.isShowing());
        assertEquals("[upgrade TRASH_BIN, dismiss]", events.toString());
    }

    @Test
    public void vaultFileLimitOfferNamesTheLimit() {
        // A null button text is passed here, and the label asserted below is the popup's own
        // default.
        GoPremiumDialog popup = open(FeaturesCheck.VAULT_MOVE_FILES, null);
        assertEquals("Vault", text(popup, R.id.premium_dialog_title));
        // The description is also the assertion message, so a failure prints the full text; the
        // check only looks for 5 standing alone between spaces.
        assertTrue(text(popup, R.id.premium_dialog_descr), text(popup, R.id.premium_dialog_descr).contains(" 5 "));
        assertEquals("Go Premium", text(popup, R.id.premium_dialog_confirm_btn));
    }
}
