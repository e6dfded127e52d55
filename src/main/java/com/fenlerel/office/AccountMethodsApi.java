package com.fenlerel.office;

import android.app.Activity;
import android.net.Uri;

import app.fileitems.FileEntry;

import com.fenlerel.gcp.CloudPrintCallbacks;
import com.fenlerel.office.filesList.IAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.util.List;

/**
 * The office part's view of the user's online accounts (AccountMethodsFactory gives the one the
 * program uses).
 */
public interface AccountMethodsApi {

    /** Adds an entry for each account the user added. */
    void enumAccountsImpl(List<IAccountEntry> out);

    /** The account whose files the uri is in, or null. */
    BaseAccount findAccountImpl(Uri uri);

    /** Whether the entry is a Google Drive account or lies in one. */
    boolean isGDriveTypeImpl(FileEntry entry);

    /** Cloud printing for the activity. */
    CloudPrintCallbacks getPrintController(Activity activity);
}
