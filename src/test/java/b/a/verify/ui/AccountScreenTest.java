package b.a.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.connect.client.utils.EditTextField;
import com.fenlerel.filemao.R;
import server.account.AccountServer;

/**
 * My account, against the stand-in account server on this machine: the screen shows its labels and the
 * addresses read-only, Done in the name field saves the name, and Change password changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {
    AccountServer server;
    ConnectLogin login;

    @Before
    public void startServer() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Signs in through the sign-in screens, then opens the account screen as the drawer's header does. */
    private SettingsDialog openAccountScreen(String email, String password) {
        server.register(email, password, "Di");
        Robolectric.buildActivity(AccountAuthenticatorActivity.class).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.signin_email_phone).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, email);
        type(form, R.id.password, password);
        form.findViewById(R.id.sign_in).performClick();
        AccountJobsTest.settle(() -> login.hasUser());
        // the sign-in screen closed with its dialog, so the account screen opens in a new one that shows it
        org.robolectric.Shadows.shadowOf(AppContext.get()).clearNextStartedActivities();
        AppContext.getLogin().showLogin(false, false, null, 0, false);
        Robolectric.buildActivity(AccountAuthenticatorActivity.class,
                org.robolectric.Shadows.shadowOf(AppContext.get()).getNextStartedActivity()).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SettingsDialog);
        return (SettingsDialog) ShadowDialog.getLatestDialog();
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void accountScreenShowsItsLabelsAndDoneSavesTheName() {
        SettingsDialog settings = openAccountScreen("di@example.com", "di-pass");
        List<String> shown = new ArrayList<>();
        texts(settings.getWindow().getDecorView(), shown);
        for (String label : new String[] { "Name", "Emails", "di@example.com", "Not verified", "Add email", "Change password", "Manage account" }) {
            assertTrue(label + " in " + shown, shown.contains(label));
        }
        // the address row shows the address and takes no typing
        ViewGroup emails = settings.findViewById(R.id.emailsLayout);
        EditTextField address = emails.findViewById(R.id.email);
        assertFalse(address.isFocusable());
        assertNull(emails.findViewById(R.id.full_name));

        settings.fullNameField.setText("Di Ross");
        settings.fullNameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AccountJobsTest.settle(() -> "Di Ross".equals(server.accounts.get("di@example.com").profile.name));
        assertEquals("Di Ross", server.accounts.get("di@example.com").profile.name);
    }

    @Test
    public void changePasswordChecksTheRepeatAndChangesIt() {
        SettingsDialog settings = openAccountScreen("ed@example.com", "old-pass");
        settings.findViewById(R.id.change_password).performClick();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof ChangePasswordDialog);
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("Change password", ((TextView) change.findViewById(R.id.change_password)).getText().toString());
        type(change, R.id.oldPassword, "old-pass");
        type(change, R.id.newPassword, "new-pass");
        type(change, R.id.rePassword, "other-pass");
        change.findViewById(R.id.change_password).performClick();
        AccountJobsTest.settle(() -> true);
        assertEquals("old-pass", server.accounts.get("ed@example.com").password);

        type(change, R.id.rePassword, "new-pass");
        change.findViewById(R.id.change_password).performClick();
        AccountJobsTest.settle(() -> "new-pass".equals(server.accounts.get("ed@example.com").password));
        assertEquals("new-pass", server.accounts.get("ed@example.com").password);
    }
}
