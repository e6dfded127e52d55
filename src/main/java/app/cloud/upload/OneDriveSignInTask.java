/*
 * Starts OneDrive sign-in for the account from the given activity, passing false to signIn; since
 * run is marked MainThread, post it to the main thread.
 */
package app.cloud.upload;

import androidx.annotation.MainThread;

import com.fenlerel.office.AccountAuthActivity;
import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;

public class OneDriveSignInTask implements Runnable {

    public final OneDriveAccount account;
    public final AccountAuthActivity activity;

    public OneDriveSignInTask(OneDriveAccount account, AccountAuthActivity activity) {
        this.account = account;
        this.activity = activity;
    }

    @MainThread
    @Override
    public void run() {
        account.signIn(activity, false);
    }
}
