/*
 * Saves cloud accounts through AccountMethods and checks that AccountListUtils lists them as
 * directory entries in the order they were saved, and maps a file uri back to its account. The
 * store is emptied first, so the counts depend only on the saves made here. The removals at the
 * end show that a uri inside an account removes that account: true the first time, false the
 * second.
 */
package com.fenlerel.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import app.fileitems.CloudAccountEntry;

import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Cloud accounts the user added: listed as folders in the root, found again by the uri of a file in them. */
@RunWith(RobolectricTestRunner.class)
public class AccountListUtilsTest {
    /** An account of a cloud kind, as its sign-in makes it. */
    static class CloudAccount extends BaseAccount {
        CloudAccount(AccountType type, String name) {
            super(type, name);
        }
    }

    @Test
    public void addedAccountsAreListedAndFound() {
        // Accounts already in the store would add to the counts checked below, so each one is
        // removed first through its own uri.
        for (BaseAccount earlier : AccountMethods.get().getAccounts())
            AccountMethods.get().remove(earlier.toUri());
        BaseAccount dropbox = new CloudAccount(AccountType.DropBox, "me@example.invalid");
        AccountMethods.get().save(dropbox);
        AccountMethods.get().save(new CloudAccount(AccountType.DropBox, null)); // not signed in yet: not kept
        AccountMethods.get().save(new CloudAccount(AccountType.Google, "other@example.invalid"));

        List<IAccountEntry> entries = AccountListUtils.listAccounts();
        // Three saves give two entries: the account with a null name is dropped, so only the
        // Dropbox and Google accounts are listed, Dropbox first.
        assertEquals(2, entries.size());
        IAccountEntry first = entries.get(0);
        assertTrue(first.isDirectory());
        assertEquals("me@example.invalid", first.getName());
        assertEquals(dropbox.toUri(), first.getUri());
        assertEquals(dropbox, ((CloudAccountEntry) first).getAccount());

        // A file two levels under the account root (root, Docs, a.pdf) still resolves to that
        // account. A uri whose account name matches no saved account resolves to null.
        Uri file = dropbox.toUri().buildUpon().appendPath("Docs").appendPath("a.pdf").build();
        assertEquals(dropbox, AccountListUtils.findAccount(file));
        assertNull(AccountListUtils.findAccount(Uri.parse("account://dropbox/someone@example.invalid/a.pdf")));
        assertTrue(AccountListUtils.isGDriveEntry(entries.get(1)));
        assertFalse(AccountListUtils.isGDriveEntry(first));

        // remove accepts a file uri inside the account, not only its root. It returns true once
        // and leaves one account listed, and the same call then returns false.
        assertTrue(AccountMethods.get().remove(file));
        assertEquals(1, AccountListUtils.listAccounts().size());
        assertFalse(AccountMethods.get().remove(file));
    }
}
