/*
 * Uploads a local file to OneDrive, into the parent of the given uri, through the OneDriveUploader
 * passed to call. The file is stored under the name taken from the uri before its star. Progress
 * goes to the optional listener, and call returns the uri of the resulting item.
 */
package app.about;

import android.net.Uri;

import app.cloud.upload.ClientCallable;
import app.onedrive.upload.OneDriveUploader;
import app.promo.HelpLauncher;

import b.l.a.d.t;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.io.ProgressNotificationInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class OneDriveFileUploadTask implements ClientCallable {
    public final Uri uri;
    public final File file;
    public final ProgressNotificationInputStream.ProgressListener progressListener;

    public OneDriveFileUploadTask(Uri uri, File file, ProgressNotificationInputStream.ProgressListener progressListener) {
        this.uri = uri;
        this.file = file;
        this.progressListener = progressListener;
    }

    @Override
    public Object call(Object o) throws Throwable {
        OneDriveUploader uploader = (OneDriveUploader) o;
        Uri uri = this.uri;
        File file = this.file;
        ProgressNotificationInputStream.ProgressListener progressListener = this.progressListener;

        InputStream inputStream = null;

        t item;
        Uri parentUri = OneDriveUploader.getParentUri(uri);
        // A uri without a resolvable parent is logged through Debug.wtf and rejected before the
        // file is opened.
        if (parentUri == null) {
            Debug.wtf();
            throw new IllegalArgumentException();
        }

        String filename = HelpLauncher.getPrefixBeforeStar(uri);

        long fileSize = file.length();
        // The uploader takes an int size, so files larger than Integer.MAX_VALUE bytes are
        // refused; a 3 GiB file of 3221225472 bytes throws IOException here.
        if (fileSize > Integer.MAX_VALUE) {
            throw new IOException();
        }
        int size = (int) fileSize;

        try {
            inputStream = new FileInputStream(file);

            if (progressListener != null) {
                inputStream = new ProgressNotificationInputStream(inputStream, progressListener);
            }

            item = uploader.uploadLargeFile(parentUri, filename, inputStream, size);
        } finally {
            // The outermost stream, which is the progress wrapper when there is one, is closed
            // even if the upload fails.
            if (inputStream != null)
                inputStream.close();
        }

        return OneDriveUploader.getItemUri(uploader.account, parentUri, item);
    }
}
