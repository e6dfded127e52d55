/*
 * Checks that a refused OneDrive sign-in closes the sign-in screen and leaves the account list
 * unchanged. Each test queues an account and opens AccountAuthActivity through signIn, which waits
 * for the error dialog, checks its text and dismisses it. The test then checks the saved accounts
 * and that the screen is finishing. A new account must not be added, and a saved one must stay;
 * the saved one is removed at the end.
 */
package com.fenlerel.office.jalbeVex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Adding a OneDrive account: the sign-in screen runs the client's sign-in, which is refused here. */
@RunWith(RobolectricTestRunner.class)
public class OneDriveAccountTest {
    @Test
    public void newAccountSignInRefusalIsShownAndNothingIsAdded() throws Exception {
        // The account is created but never saved, so it is absent from getAccounts unless the
        // sign-in adds it.
        OneDriveAccount account = new OneDriveAccount(null);
        AccountAuthActivity screen = signIn(account, AccountAuthActivity.AccAuthMode.NewAccount);
        assertFalse(AccountMethods.get().getAccounts().contains(account));
        assertTrue(screen.isFinishing());
    }

    /** Signing in again to a saved account: the refusal is shown and the account stays. */
    @Test
    public void signInAgainRefusalKeepsTheAccount() throws Exception {
        OneDriveAccount account = new OneDriveAccount("me@example.invalid");
        // Saved first so the test can show that a failed re-login leaves it in place.
        AccountMethods.get().save(account);
        AccountAuthActivity screen = signIn(account, AccountAuthActivity.AccAuthMode.Login);
        assertTrue(AccountMethods.get().getAccounts().contains(account));
        assertTrue(screen.isFinishing());
        // Removed by its uri so the saved account does not remain for other tests that read the
        // same store.
        AccountMethods.get().remove(account.toUri());
    }

    /** Starts the sign-in screen as the app does, waits for the refusal, checks it and dismisses it. */
    private static AccountAuthActivity signIn(OneDriveAccount account, AccountAuthActivity.AccAuthMode mode) throws Exception {
        // The account object is registered here because startAuthActivity is given only its string
        // form, the type and the mode.
        AccountAuthActivity.addPendingAccount(account);
        AccountAuthActivity.startAuthActivity(account.toString(), AccountType.SkyDrive, mode);
        // Under Robolectric the start only records an intent, and taking it from the application
        // shadow shows which screen was asked for.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAuthActivity.class.getName(), started.getComponent().getClassName());

        // Only create() is run, and the test expects the sign-in to begin from it.
        ActivityController<AccountAuthActivity> screen = Robolectric.buildActivity(AccountAuthActivity.class, started).create();
        Dialog error = null;
        // Polls at most 250 times with a 20 ms sleep, about 5 seconds in all, and stops as soon as
        // a dialog exists.
        for (int i = 0; i < 250 && error == null; i++) {
            Thread.sleep(20); // the sign-in runs on the client's background thread
            // Runs what the background thread posted to the main thread, such as showing the
            // dialog.
            shadowOf(Looper.getMainLooper()).idle();
            error = ShadowDialog.getLatestDialog();
        }
        assertNotNull("the refusal is shown", error);
        assertTrue(error.isShowing());
        // The message is read from the dialog's R.id.text view, so the dialog layout must keep
        // that id.
        String shown = ((TextView) error.findViewById(R.id.text)).getText().toString();
        assertTrue(shown, shown.contains("sign-in is not available"));

        // Dismissing and idling again lets the screen react to the closed dialog before the caller
        // checks isFinishing.
        error.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }
}
