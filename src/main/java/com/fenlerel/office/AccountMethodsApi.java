package com.fenlerel.office;

import android.app.Activity;
import android.net.Uri;

import app.about.AccountOperations;
import app.fileitems.FileEntry;

import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.List;

/**
 * The user's online accounts as the program uses them (AccountMethodsFactory gives the one the
 * program uses): the account provider's operations (AccountOperations, which UriOps.accountMethods
 * hands on) and the office part's lookups.
 */
public interface AccountMethodsApi extends AccountOperations {

    /** Adds an entry for each account the user added. */
    void enumAccountsImpl(List<IAccountEntry> out);

    /** The account whose files the uri is in, or null. */
    BaseAccount findAccountImpl(Uri uri);

    /** Whether the entry is a Google Drive account or lies in one. */
    boolean isGDriveTypeImpl(FileEntry entry);

    /** Cloud printing for the activity. */
    CloudPrintCallbacks getPrintController(Activity activity);
}
