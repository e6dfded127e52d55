/*
 * Creates a folder named folderName under the OneDrive item at uri, using the OneDriveUploader
 * passed to call. It returns the new folder as a OneDriveAccountEntry for that uploader's account
 * and the parent uri.
 */
package app.about;

import android.net.Uri;

import app.cloud.upload.ClientCallable;
import app.onedrive.upload.OneDriveUploader;

import b.l.a.d.k_2;
import b.l.a.d.t;
import b.l.a.d.w;
import b.l.a.d.z;
import b.l.a.e.m_2;
import b.l.a.f.b_2;
import b.l.a.f.d_2;

import com.fenlerel.office.AccountMethods;
import com.fenlerel.onedrive.OneDriveAccountEntry;
import com.onedrive.sdk.http.HttpMethod;

public class OneDriveFolderTask implements ClientCallable {
    public final String folderName;
    public final Uri uri;

    public OneDriveFolderTask(AccountMethods methods, Uri uri, String folderName) {
        this.uri = uri;
        this.folderName = folderName;
    }

    @Override
    public Object call(Object o) throws Throwable {
        OneDriveUploader account = (OneDriveUploader) o;
        Uri uri = this.uri;
        String folderName = this.folderName;

        m_2 folder = new t();
        folder.i = folderName;
        folder.q = new k_2();

        // The request URL comes from the item builder for the parent uri, extended with the
        // children segment.
        d_2 builder = account.getItemBuilder(uri);
        b_2 request = new w(builder.c("children"), builder.a, null).a();
        String url = request.a.c().toString();
        // POST the new folder item into the parent's children collection
        t created = (t) new z(url, request.a.c, null).d().d(HttpMethod.POST, folder);

        // The entry keeps the parent uri that was passed in, not a uri of its own.
        return new OneDriveAccountEntry(account.account, uri, created);
    }
}
