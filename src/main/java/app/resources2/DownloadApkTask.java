/*
 * Copies a content uri into a file in a given directory on the ProgressDialogTask worker, showing
 * counted progress when the provider reports a size. After the task ends it opens the copy with a
 * view intent. Before Android N the file uri is used directly; from N on the uri is first turned
 * into a content uri through UriOps.resolveAsync. A failed copy leaves downloadedFile null, so
 * nothing opens. Cancellation is reported to the activity through onDownloadComplete.
 */
package app.resources2;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;

import app.files2.PermissionUtils;
import app.about.PackageUtils;
import app.io.IoUtils;
import app.ui.AppContext;
import app.ui.common.ProgressDialogTask;

import com.fenlerel.libfilemng.DownloadApkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadApkTask extends ProgressDialogTask<String, Object> implements DialogInterface.OnCancelListener {
    public DownloadApkActivity activity;
    public Uri apkUri;
    public String mimeType;
    public String destinationDir;
    public File downloadedFile;

    public DownloadApkTask(DownloadApkActivity activity, int titleRes, int style) {
        super(titleRes, style);
        this.activity = activity;
    }

    /**
     * Expects three arguments in order: content uri, mime type, destination directory. It always
     * returns null; the result travels through the downloadedFile field.
     */
    @Override
    public Object work(String... strings) {

        apkUri = Uri.parse(strings[0]);
        mimeType = strings[1];
        destinationDir = strings[2];

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            long fileSize = -1;
            // Kept when the provider returns no row, along with a size of -1.
            String name = "test.apk";

            String[] projection = { OpenableColumns.SIZE,
                    OpenableColumns.DISPLAY_NAME };
            // Query the content provider for the file name and size
            Cursor cursor = AppContext.get().getContentResolver().query(
                    apkUri, projection, null, null, null);

            try {
                // A null cursor throws here and in the finally block; the outer catch then leaves
                // downloadedFile null.
                if (cursor.moveToFirst()) {
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    fileSize = cursor.getLong(sizeIndex);

                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                }
            } finally {
                cursor.close();
            }

            message = AppContext.get().getString(StringResources.downloading_online_document, name);
            progress = 0;
            showIndeterminateProgress();

            ContentResolver resolver = AppContext.get().getContentResolver();
            inputStream = resolver.openInputStream(apkUri);

            // With a known size, for example 10000 bytes, progress counts up after each 4096-byte
            // chunk: 4096, 8192, 10000. Otherwise it stays indeterminate.
            if (fileSize > 0) {
                showCountProgress(fileSize);
            } else {
                showIndeterminateProgress();
            }

            // keep only the last path segment of the provider's name
            downloadedFile = new File(destinationDir, new File(name).getName());
            outputStream = new FileOutputStream(downloadedFile);

            int read = 0;
            byte[] bytes = new byte[4096];
            int totalRead = 0;

            // Cancellation is checked after each read, so the partly written file stays on disk
            // with downloadedFile still pointing at it.
            while ((read = inputStream.read(bytes)) != -1) {
                if (this.isCancelled()) {
                    break;
                }
                outputStream.write(bytes, 0, read);
                totalRead += read;

                if (fileSize > 0) {
                    publishCurrentProgress(totalRead);
                }
            }

        } catch (Exception ex) {
            // a failed download opens nothing and ends without an error message
            downloadedFile = null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);

            try {
                // Notifies the activity from the worker when cancelled; onCancel notifies it as
                // well.
                if (isCancelled()) {
                    activity.onDownloadComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        activity.onDownloadComplete();
    }

    /**
     * Marks the download finished even when it failed, and opens the file only when the copy
     * succeeded.
     */
    @Override
    public void onPostExecute(Object result) {
        dismissAlertDialog();
        dismissProgressDialog();
        activity.downloadFinished = true;

        if (downloadedFile != null) {

            // Below N the file uri goes into the intent as is. If no activity handles it, a
            // chooser is started through startActivityForResultSafe.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {
                final Intent intent =
                        PackageUtils.buildViewIntentForType(Uri.fromFile(downloadedFile), mimeType, false);
                try {
                    activity.startActivityForResult(intent, 0);
                } catch (final ActivityNotFoundException e) {
                    final Intent chooserIntent = Intent.createChooser(intent, null);
                    PermissionUtils.startActivityForResultSafe(activity, chooserIntent, 0, null);
                }
            } else {
                // create a content uri and start viewer
                UriOps.resolveAsync(Uri.fromFile(downloadedFile), null, null, this::openDownloadedFile, null);
            }
        }
    }

    /**
     * Receives the content uri from UriOps.resolveAsync and starts the same view intent, falling
     * back to a chooser when no activity handles it.
     */
    public final void openDownloadedFile(@NonNull final Uri contentUri) {

        final Intent intent =
                PackageUtils.buildViewIntentForType(contentUri, mimeType, false);
        try {
            activity.startActivityForResult(intent, 0);
        } catch (final ActivityNotFoundException e) {
            final Intent chooserIntent = Intent.createChooser(intent, null);
            PermissionUtils.startActivityForResultSafe(activity, chooserIntent, 0, null);
        }
    }
}
