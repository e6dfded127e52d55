package app.about;

import android.net.Uri;

import app.accounts.cache.UriUtils;
import app.cloud.upload.ClientCallable;
import app.gdrive.GDriveService;

import com.fenlerel.gdrive.GDriveAccountEntry;
import com.fenlerel.office.AccountMethods;

import java.util.Collections;

/**
 * Creates a Drive folder under the folder named by uri and returns a GDriveAccountEntry for it.
 * The account argument is not kept.
 */
public class DriveFolderTask implements ClientCallable {
    public final String folderName;
    public final Uri uri;

    public DriveFolderTask(AccountMethods account, Uri uri, String folderName) {
        this.uri = uri;
        this.folderName = folderName;
    }

    @Override
    public Object call(Object o) throws Throwable {
        GDriveService service = (GDriveService) o;
        Uri uri = this.uri;
        String folderName = this.folderName;

        b.j.c.b.a.c.a folder = new b.j.c.b.a.c.a();
        folder.name = folderName;
        // This MIME type is what makes Drive create a folder instead of a file.
        folder.mimeType = "application/vnd.google-apps.folder";
        String parentId = UriUtils.getFileId(uri);
        // With no parents set, Drive places the folder in the root.
        if (!"root".equals(parentId)) {
            folder.parents = Collections.singletonList(parentId);
        }

        b.j.c.b.a.a drive = service.drive;
        b.j.c.b.a.a.b_2 files = drive.new b_2();
        b.j.c.b.a.a.b_2.a_2 create = files.new a_2(folder);
        // apply the client's request initializer, if any
        b.j.c.a.b.e.d_2 initializer = drive.b_4;
        if (initializer != null) {
            initializer.a(create);
        }
        // The response holds only these fields, and the returned entry is built from them.
        create.fields = "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink";
        b.j.c.b.a.c.a created = create.b();
        return new GDriveAccountEntry(service.account, created, uri);
    }
}
