/*
 * Uploads a local file to Google Drive for the given uri, using the GDriveService passed to call.
 * The id after the star in the uri picks the mode: with none, a new file is created in the parent
 * folder, which is named by the uri without its last segment; with an id, that file's content is
 * replaced. The content type comes from the file extension or from the existing remote type.
 * Progress goes to the optional listener, and call returns the uri of the uploaded file.
 */
package app.about;

import android.net.Uri;

import app.accounts.cache.UriUtils;
import app.cloud.upload.ClientCallable;
import app.files2.FileExtUtils;
import app.gdrive.GDriveService;
import app.util.MimeUtils;

import com.fenlerel.io.ProgressNotificationInputStream;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class DriveFileUploadTask implements ClientCallable {
    public final File file;
    public final Uri uri;
    public final ProgressNotificationInputStream.ProgressListener progressListener;

    public DriveFileUploadTask(File file, Uri uri, ProgressNotificationInputStream.ProgressListener progressListener) {
        this.file = file;
        this.uri = uri;
        this.progressListener = progressListener;
    }

    @Override
    public Object call(Object o) throws Throwable {
        GDriveService service = (GDriveService) o;
        File file = this.file;
        Uri uri = this.uri;
        ProgressNotificationInputStream.ProgressListener progressListener = this.progressListener;

        String name = UriUtils.getFileName(uri);
        String fileId = UriUtils.getSuffixAfterStar(uri);
        // The parent id comes from the uri with everything from its last slash dropped, so the uri
        // must contain a slash.
        String parentId = UriUtils.getSuffixAfterStar(Uri.parse(uri.toString().substring(0, uri.toString().lastIndexOf('/'))));
        String mimeType;
        String uploadMimeType;
        if (fileId == null) {
            // A new file takes its type from the name's extension and is sent with that type
            // unchanged.
            mimeType = MimeUtils.getMimeTypeFromExtension(FileExtUtils.getFileExtension(name));
            uploadMimeType = mimeType;
        } else {
            // an existing file keeps its remote MIME type
            Drive.Files.Get request = service.driveService.files().get(fileId);
            request.setFields("name, mimeType");
            // This metadata request costs a round trip only when a file id exists.
            mimeType = request.execute().getMimeType();
            if (mimeType == null) {
                mimeType = MimeUtils.getMimeTypeFromExtension(FileExtUtils.getFileExtension(name));
                uploadMimeType = mimeType;
            } else {
                // A known remote type is mapped through exportMimeTypes. Types with no entry
                // upload unchanged.
                uploadMimeType = GDriveService.exportMimeTypes.get(mimeType);
                if (uploadMimeType == null) {
                    uploadMimeType = mimeType;
                }
            }
        }

        InputStream stream = new FileInputStream(file);
        InputStream uploadStream = progressListener != null ? new ProgressNotificationInputStream(stream, progressListener) : stream;
        InputStreamContent content = new InputStreamContent(uploadMimeType, uploadStream);
        // The content length is declared up front from the local file size.
        content.setLength(file.length());
        com.google.api.services.drive.model.File uploaded;
        try {
            uploaded = service.createOrUpdateFile(content, fileId, name, uploadMimeType, parentId, progressListener);
        } finally {
            // Only the raw file stream is closed here, whether or not the upload throws.
            stream.close();
        }
        if (fileId == null) {
            // a newly created file gets its uri from the parent folder
            String uriString = uri.toString();
            uri = GDriveService.buildFileUri(Uri.parse(uriString.substring(0, uriString.lastIndexOf('/'))), uploaded);
        }
        // For an existing file, the uri passed in is returned unchanged.
        return uri;
    }
}
