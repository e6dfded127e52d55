/*
 * A file entry that also returns the cloud account it belongs to.
 */
package app.fileitems;

import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

public interface CloudAccountEntry extends FileEntry {
    BaseAccount getAccount();
}
