/*
 * Fetches Dropbox metadata for one path and wraps it, with the stored account, as a list entry.
 * The client arrives only when call() runs; the constructor's first argument is not kept.
 */
package app.about;

import app.cloud.upload.ClientCallable;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.Metadata;
import com.fenlerel.dropbox.DropboxListEntry;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;

public class DropboxEntryLoader implements ClientCallable {
    public final String path;
    public final DropBoxAcc2 account;

    public DropboxEntryLoader(AccountMethods client, String path, DropBoxAcc2 account) {
        this.path = path;
        this.account = account;
    }

    @Override
    public Object call(Object _client) throws Throwable {
        DropboxListEntry result;
        {
            // Any client other than a DbxClientV2 fails this cast, and errors from getMetadata
            // propagate out of call.
            DbxClientV2 client = (DbxClientV2) _client;

            Metadata metaData = client.files().getMetadata(path);

            result = new DropboxListEntry(metaData, account);
        }
        return result;
    }
}
