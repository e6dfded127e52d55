package com.fenlerel.office.filesList;

import android.net.Uri;

import app.ui.AppContext;

import com.fenlerel.libfilemng.entry.SpecialEntry;
import com.fenlerel.office.jalbeVex.AccountType;

/**
 * A kind of cloud account the user can add, as a row of the add_account:// list; its uri is
 * "add_account://&lt;authority of the kind&gt;".
 */
public class AddAccountEntry extends SpecialEntry {
    public final AccountType type;

    public AddAccountEntry(int titleRes, AccountType type, int icon) {
        super(AppContext.get().getString(titleRes), icon, Uri.parse("add_account://" + type.authority), null);
        this.type = type;
    }
}
