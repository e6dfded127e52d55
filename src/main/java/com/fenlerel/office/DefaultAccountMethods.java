package com.fenlerel.office;

import android.app.Activity;
import android.net.Uri;

import app.about.AccountManager;
import app.about.StubAccountProvider;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;

import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.List;

/**
 * The account methods used when the program has no UIAccountMethods: the accounts the user added
 * (AccountMethods), each listed as the folder of its files; the provider's operations are the
 * no-op ones of StubAccountProvider.
 */
public class DefaultAccountMethods extends StubAccountProvider implements AccountMethodsApi {

    /** The root folder of an account the user added. */
    public static class AccountRootEntry extends SpecialEntry implements IAccountEntry, CloudAccountEntry {
        public final BaseAccount account;

        public AccountRootEntry(BaseAccount account) {
            super(account.getName(), iconOf(account.getType()), account.toUri(), null);
            this.account = account;
        }

        @Override
        public BaseAccount getAccount() {
            return account;
        }
    }

    public static int iconOf(AccountType type) {
        switch (type) {
            case DropBox: return AccountManager.iconDropbox;
            case BoxNet: return AccountManager.iconBox;
            case SkyDrive: return AccountManager.iconSkydrive;
            default: return AccountManager.iconDrive;
        }
    }

    @Override
    public void enumAccountsImpl(List<IAccountEntry> out) {
        for (BaseAccount account : AccountMethods.get().getAccounts())
            out.add(new AccountRootEntry(account));
    }

    @Override
    public BaseAccount findAccountImpl(Uri uri) {
        return AccountMethods.get().findAccount(uri);
    }

    @Override
    public boolean isGDriveTypeImpl(FileEntry entry) {
        return AccountType.fromUri(entry.getUri()) == AccountType.Google;
    }

    /** No cloud printing comes with these methods. */
    @Override
    public CloudPrintCallbacks getPrintController(Activity activity) {
        return null;
    }
}
