package com.fenlerel.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import app.box.BoxApiHelper;

import com.box.androidsdk.content.BoxException;
import com.fenlerel.box.login.CommandeeredOAuthActivity;
import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

/**
 * Adding a Box account: listing its files needs Box's sign-in, which the program shows through its
 * sign-in screen; Box's sign-in is not available here, so the error is shown and no account is added.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxAccountJobTest {

    /** The root folder's items, all pages, as the account's file list asks for them. */
    static Object listRoot(BoxApiHelper helper) throws Throwable {
        return BoxApiHelper.fetchAllPages(offset -> BoxApiHelper.getFolderPage(helper.getFolderApi(), "0", offset));
    }

    @Test
    public void addBoxAccountEndsAtRefusedSignIn() {
        List<BaseAccount> before = AccountMethods.get().getAccounts(); // an earlier test of the JVM may have saved one
        BoxAccount account = new BoxAccount(null);
        try {
            account.executeRequest(true, BoxAccountJobTest::listRoot);
            fail("Box's server answered");
        } catch (IOException e) {
            assertTrue(e.getCause() instanceof BoxException);
        }

        // the listing needs a sign-in: the program's sign-in screen comes up for the account
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(AccountType.BoxNet, auth.getSerializableExtra("account_type_key"));
        Activity authActivity = Robolectric.buildActivity(AccountAuthActivity.class, auth).setup().get();

        // and hands over to Box's sign-in screen, with the session's client settings
        Intent box = shadowOf(authActivity).getNextStartedActivity();
        assertEquals(CommandeeredOAuthActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("https://localhost", box.getStringExtra("redirect_uri"));
        Activity boxActivity = Robolectric.buildActivity(CommandeeredOAuthActivity.class, box).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(boxActivity.isFinishing());

        // the refusal comes back to the account, which shows it over the sign-in screen
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(error.isShowing());
        assertFalse(authActivity.isFinishing());
        error.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(authActivity.isFinishing());

        assertEquals(before, AccountMethods.get().getAccounts());
    }
}
