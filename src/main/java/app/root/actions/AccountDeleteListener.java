package app.root.actions;

import android.content.DialogInterface;
import android.net.Uri;

import app.resources2.UriOps;

import com.fenlerel.libfilemng.fragment.root.RootDirFragment;

/**
 * Answer of the "delete account" warning shown for an account row of the root list: on yes the
 * account is removed and the list is loaded again.
 */
public class AccountDeleteListener implements DialogInterface.OnClickListener {
    public final RootDirFragment fragment;
    public final Uri accountUri;

    public AccountDeleteListener(RootDirFragment fragment, Uri accountUri) {
        this.fragment = fragment;
        this.accountUri = accountUri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && UriOps.getAccountMethods().deleteAccount(accountUri)) {
            fragment.refreshData();
        }
    }
}
