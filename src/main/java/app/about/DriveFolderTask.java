/*
 * Creates one folder on Google Drive inside the folder named by the uri. The created file is
 * wrapped as a GDriveAccountEntry for the service's account, with that same parent uri.
 */
package app.about;

import android.net.Uri;

import app.accounts.cache.UriUtils;
import app.cloud.upload.ClientCallable;
import app.gdrive.GDriveService;

import com.fenlerel.gdrive.GDriveAccountEntry;
import com.fenlerel.office.AccountMethods;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Collections;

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

        File folder = new File();
        folder.setName(folderName);
        folder.setMimeType("application/vnd.google-apps.folder");
        String parentId = UriUtils.getSuffixAfterStar(uri);
        // A null or "root" parent id leaves the parents unset, and Drive then places the folder in
        // the user's root.
        if (parentId != null && !"root".equals(parentId)) {
            folder.setParents(Collections.singletonList(parentId));
        }

        // The Drive client applies its request initializer to the request it creates.
        Drive.Files.Create create = service.driveService.files().create(folder);
        // The response carries only the listed fields, so any other property of the created file
        // stays unset.
        create.setFields("id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink");
        File created = create.execute();
        return new GDriveAccountEntry(service.account, created, uri);
    }
}
