/*
 * Loads one OneDrive item for the stored uri through an OneDriveUploader passed to call(), and
 * returns it as an account entry whose parent is the uri's parent. The entry uses client.account;
 * the constructor's account argument is not kept.
 */
package app.about;

import android.net.Uri;

import app.cloud.upload.ClientCallable;
import app.onedrive.upload.OneDriveUploader;

import com.fenlerel.office.AccountMethods;
import com.fenlerel.onedrive.OneDriveAccountEntry;

public class OneDriveEntryLoader implements ClientCallable {

    public final Uri uri;

    public OneDriveEntryLoader(AccountMethods account, Uri uri) {
        this.uri = uri;
    }

    @Override
    public Object call(Object _client) throws Throwable {
        OneDriveUploader client = (OneDriveUploader) _client;

        Uri uri = this.uri;
        Uri uriParent = OneDriveUploader.getParentUri(uri);

        OneDriveAccountEntry result;

        // The entry comes from the client's item builder for this uri, while the parent uri is
        // computed separately by OneDriveUploader.getParentUri.
        b.l.a.d.t entry = client.getItemBuilder(uri).d().e();
        result = new OneDriveAccountEntry(client.account, uriParent, entry);

        return result;
    }
}
