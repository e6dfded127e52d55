package b.a.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.d0.a.account.ConnectLogin;
import b.a.d0.a.account.RemoteConfig;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.connect.common.beans.ApiToken;
import com.fenlerel.filemao.R;
import fi.iki.elonen.NanoHTTPD;
import server.account.AccountServer;

/**
 * The account jobs through the sign-in screens, against the stand-in account server on this machine
 * (the connect-address setting points the app at it): create an account, sign in, rename, sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    AccountServer server;
    ConnectLogin login;

    @Before
    public void startServer() throws Exception {
        server = new AccountServer();
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties settings = new Properties();
        settings.setProperty("connect-address", server.getAddress());
        RemoteConfig.properties = settings;
        login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        RemoteConfig.properties = null;
        java.lang.reflect.Field instance = com.fenlerel.android.TrackingApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.ui.BaseApplication.instance = null;
        app.ui.AppContext.initialized = false;
    }

    /** The system's add-account screen brings up the sign-in hub. */
    private SignInDialog openSignIn() {
        Robolectric.buildActivity(AccountAuthenticatorActivity.class).setup();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        return (SignInDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until done holds (at most 15 s): the account server answers on its own threads. */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private void signUp(String email, String name, String password) {
        openSignIn().findViewById(R.id.sign_up).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignUpWithEmailDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, email);
        type(form, R.id.full_name, name);
        type(form, R.id.password, password);
        form.findViewById(R.id.next_registration_step).performClick();
        settle(() -> login.hasUser());
    }

    @Test
    public void createAccount() {
        signUp("ana@example.com", "Ana Lee", "s3cret-pass");
        assertTrue(server.accounts.containsKey("ana@example.com"));
        assertTrue(AppContext.getLogin().isSignedIn());
        assertEquals("Ana Lee", login.getCurrentUser().getProfile().getName());
        assertEquals(server.accounts.get("ana@example.com").accountId, login.getAccountId2());
    }

    @Test
    public void signIn() {
        server.register("bo@example.com", "pass-word-1", "Bo");
        SignInDialog hub = openSignIn();
        hub.findViewById(R.id.signin_email_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "bo@example.com");
        type(form, R.id.password, "pass-word-1");
        form.findViewById(R.id.sign_in).performClick();
        settle(() -> login.hasUser());
        assertTrue(AppContext.getLogin().isSignedIn());
        assertEquals("Bo", login.getCurrentUser().getProfile().getName());
    }

    /** Signed in, the account screen opens in place of the sign-in hub. */
    private SettingsDialog openAccountScreen() {
        signUp("cy@example.com", "Cy", "first-pass");
        Dialog settings = AppContext.getLogin().showLogin(false, false, null, 0, false);
        settle(() -> true);
        assertTrue(String.valueOf(settings), settings instanceof SettingsDialog);
        return (SettingsDialog) settings;
    }

    @Test
    public void renameInAccountScreen() {
        SettingsDialog settings = openAccountScreen();
        assertEquals("Cy", settings.fullNameField.getText().toString());
        SettingsDialog.saveFullName(settings, "Cy Young");
        settle(() -> "Cy Young".equals(login.getCurrentUser().getProfile().getName()));
        assertEquals("Cy Young", server.accounts.get("cy@example.com").profile.name);
        assertEquals("Cy Young", login.getCurrentUser().getProfile().getName());
        assertEquals("Cy Young", settings.savedName);
    }

    @Test
    public void signOutFromAccountScreen() {
        SettingsDialog settings = openAccountScreen();
        assertEquals(1, server.tokens.size());
        settings.toolbar.getMenu().performIdentifierAction(R.id.signout_button, 0);
        settle(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> server.tokens.isEmpty());
        assertTrue(server.tokens.isEmpty());
        assertFalse(AppContext.getLogin().isSignedIn());
        assertNull(AppContext.get().getAccountName());
        assertFalse(settings.isShowing());
    }

    /** Wrong password: the form says so and no one is signed in; an unknown name is offered sign-up. */
    @Test
    public void signInRefusals() {
        server.register("dee@example.com", "right-one", "Dee");
        int tokens = server.tokens.size();
        SignInDialog hub = openSignIn();
        hub.findViewById(R.id.signin_email_phone).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof SignInCustomDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.username, "dee@example.com");
        type(form, R.id.password, "wrong-one");
        form.findViewById(R.id.sign_in).performClick();
        String mismatch = form.getContext().getString(R.string.error_password_mismatch);
        settle(() -> shown(mismatch));
        assertTrue(shown(mismatch));
        assertFalse(login.hasUser());
        assertEquals(tokens, server.tokens.size());

        type(form, R.id.username, "nobody@example.com");
        form.findViewById(R.id.sign_in).performClick();
        String noAccount = form.getContext().getString(R.string.error_account_not_exist);
        settle(() -> shown(noAccount));
        assertTrue(shown(noAccount));
        assertFalse(login.hasUser());
    }

    /** A name that is taken is refused, with password reset offered; the first owner keeps the account. */
    @Test
    public void signUpWithTakenName() {
        ApiToken first = server.register("eve@example.com", "eve-pass", "Eve");
        signUp("eve@example.com", "Other Eve", "other-pass");
        String taken = AppContext.get().getString(R.string.error_account_already_exists);
        settle(() -> shown(taken));
        assertTrue(shown(taken));
        assertFalse(login.hasUser());
        assertEquals(first.accountId, server.accounts.get("eve@example.com").accountId);
        assertEquals("eve-pass", server.accounts.get("eve@example.com").password);
    }

    /** Whether a message with this text is up in any dialog or toast. */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean contains(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
