/*
 * Fetches the signed-in Dropbox user's full account in the background and, on success, names the
 * local account after the user's display name and registers it through AccountMethods. A Dropbox
 * failure shows an error toast and leaves the account unregistered.
 */
package app.cloud.upload;

import app.async.AsyncTaskBase;
import app.ui.AppContext;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.users.FullAccount;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;

public class DropboxAccountTask extends AsyncTaskBase {

    public final DropBoxAcc2 account;

    public DropboxAccountTask(DropBoxAcc2 account) {
        super();
        this.account = account;
    }

    @Override
    public Object compute() {
        FullAccount account;
        try {
            account = this.account.client.users().getCurrentAccount();
        }
        catch (DbxException ex) {
            // The toast is posted to the main handler rather than shown here; the null return
            // makes onPostExecute skip registration.
            AppContext.mainHandler.post(new DropboxErrorToast(this));
            account = null;
        }
        return account;
    }

    @Override
    public void onPostExecute(Object objAccount) {
        FullAccount account = (FullAccount)objAccount;
        if (account != null) {
            // The name is set before handleAddAcount so the account is added with it.
            this.account._name = account.getName().getDisplayName();
            AccountMethods.get().handleAddAcount(this.account);
        }
    }
}
