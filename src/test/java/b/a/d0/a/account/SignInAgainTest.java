/*
 * Checks that when the server forgets a signed-in session, the next request fails and the app
 * recovers. Here that request is a rename in the account screen: the app signs out, closes the
 * screen, and shows an error dialog whose positive button reopens the sign-in hub. The test
 * borrows AccountJobsTest's server setup and its settle helper, which runs the main looper until a
 * condition holds. Each wait depends on the step before it.
 */
package b.a.d0.a.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.connect.login.ConnectLoginImpl;
import app.ui.AppContext;
import b.a.verify.ui.AccountJobsTest;
import b.a.verify.ui.SettingsDialog;
import b.a.verify.ui.SignInDialog;
import com.fenlerel.connect.client.auth.AccountAuthenticatorActivity;
import com.fenlerel.filemao.R;
import com.fenlerel.libfilemng.fragment.local.MainScreen;
import server.account.AccountServer;

/**
 * The server no longer knows the session (it ended there): the next call that the user makes, a new
 * name in My account, is refused with tokenNotFound; the app signs out and says so, and its "Sign in"
 * opens the sign-in screen with the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {
    AccountServer server;

    @After
    public void release() throws Exception {
        // The server and RemoteConfig.properties were set by serverOnThisMachine;
        // RemoteConfig.properties is static, so a later test would still point at a stopped server
        // unless it is cleared here.
        server.stop();
        RemoteConfig.properties = null;
        MainScreen.release();
    }

    @Test
    public void sessionEndedOnServer() throws Exception {
        server = b.a.verify.ui.AccountJobsTest.serverOnThisMachine();
        server.register("bo@example.com", "pass-word-1", "Bo");
        MainScreen screen = new MainScreen(MainScreen.folder("Docs"));
        ConnectLogin login = ((ConnectLoginImpl) AppContext.getLogin()).connectManager;
        // The callback does nothing; success is seen only by polling hasUser, because the server
        // answers on its own threads.
        login.signIn2("bo@example.com", "pass-word-1", (error, needsAuth) -> { }, null);
        AccountJobsTest.settle(login::hasUser);

        // My account, where the user renames the account after the server has ended the session
        AppContext.getLogin().showLogin(false, false, null, 0, false);
        // showLogin only records an activity start, so the test builds that activity itself from
        // the next started intent.
        Robolectric.buildActivity(AccountAuthenticatorActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SettingsDialog);
        SettingsDialog account = (SettingsDialog) ShadowDialog.getLatestDialog();
        // Emptying the server's token map ends the session on the server while the app still holds
        // its token.
        server.tokens.clear();
        SettingsDialog.saveFullName(account, "Bo Lee");
        // Waits for both outcomes, since the sign-out and the closing of the account screen may
        // land on different looper turns.
        AccountJobsTest.settle(() -> !login.hasUser() && !(ShadowDialog.getLatestDialog() instanceof SettingsDialog));
        assertFalse(login.hasUser());
        assertFalse(account.isShowing());
        // The stored name is still "Bo", so the rename was refused rather than applied.
        assertEquals("Bo", server.accounts.get("bo@example.com").profile.name);
        androidx.appcompat.app.AlertDialog signInAgain = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(signInAgain.isShowing());
        String message = screen.activity.getString(R.string.common_api_error);
        assertTrue(((android.widget.TextView) signInAgain.findViewById(android.R.id.message)).getText().toString().contains(message));

        signInAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued so the next line can take it with getNextStartedActivity.
        AccountJobsTest.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAuthenticatorActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AccountAuthenticatorActivity.class, next).setup();
        AccountJobsTest.settle(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
