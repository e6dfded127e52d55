/*
 * Receives a batch of files over a socket and saves them into the public Downloads folder. The
 * sender's data is read in a fixed order: an object-stream header with the file count and total
 * bytes, then for each file a fresh object stream with name, MIME type and size, followed by its
 * raw bytes. Each file is written to a ".part" file and renamed once complete. If the target
 * already exists, the worker thread starts AskToOverwriteDialog and blocks on overwriteState until
 * onOverwriteResult or cancel notifies it. After a full run, openReceivedFiles can open the single
 * file or the Downloads folder.
 */
package com.fenlerel.wifi_direct;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import app.util.MimeUtils;
import com.fenlerel.util.ActivityUtils;
import com.fenlerel.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

@TargetApi(14)
public final class ReceiveTask extends TransferWorker {
    /**
     * Monitor shared by the worker thread in run and the callers of onOverwriteResult and cancel.
     * Once answered is true, one reply applies to every later name clash in the same transfer.
     */
    private OverwriteAnswer overwriteState = new OverwriteAnswer();

    /**
     * Header of the file being received; after the loop it holds the last file's header, whose
     * MIME type openReceivedFiles uses.
     */
    private TransferService.FileHeader currentFileInfo;
    /**
     * Last file moved to its final name; openReceivedFiles opens it or passes it as the folder
     * selection.
     */
    private File receivedFile;
    private File downloadDir;

    protected ReceiveTask(final ReceiveFileService service, final Socket socket, final int id,
            final NotificationManager nman) {
        super(service, socket, id, nman);
    }

    /**
     * Needs run to have finished, since it reads header, currentFileInfo and receivedFile. With a
     * count of 1 it opens that file, otherwise the Downloads folder. An empty header MIME type
     * falls back to the extension: "photo.jpg" gives "jpg", which MimeUtils maps to a type.
     */
    public final void openReceivedFiles() {
        Intent intent;
        if (header.count == 1) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String mimeType = currentFileInfo.mimeType;

            if (mimeType.isEmpty()) {
                String fileName = receivedFile.getAbsolutePath();
                String lastSegment = FileUtils.getLastPathSegment(fileName);
                String ext = FileUtils.getExtension(lastSegment);
                mimeType = MimeUtils.getMimeTypeForExtension(ext);
            }

            intent.setDataAndType(Uri.fromFile(receivedFile), mimeType);

        } else {
            intent = buildOpenDirIntent(null);
        }


        PackageManager pm = service.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // The file Uri goes through UriOps.resolveUri, and the intent starts with the resolved Uri
        // and the original type; a null result starts nothing.
        boolean canUseExternalView = activities.size() > 0;
        if (canUseExternalView) {
            final Intent openIntent = intent;
            Uri uri = intent.getData();
            UriOps.resolveUri(uri, null, new UriOps.UriCallback() {
                @Override
                public void onResult(Uri result) {
                    if (result != null) {
                        openIntent.setDataAndType(result, openIntent.getType());
                        ActivityUtils.startActivitySafely(openIntent);
                    }
                }
            });

        } else {
            // No viewer matched, so open the Downloads folder and pass the file as the
            // "selectName" extra.
            intent = buildOpenDirIntent(receivedFile);
            ActivityUtils.startActivitySafely(intent);
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator stops folder "/x/Download"
     * from matching "/x/Downloads2/f". A name such as "../f" resolves outside the folder and
     * returns false.
     */
    private static boolean isInsideFolder(final File folder, final File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator)) {
            folderPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * The parameter shadows the field; a null argument just omits the extra. The data is always
     * the downloadDir field.
     */
    private Intent buildOpenDirIntent(File receivedFile) {
        Intent intent;
        intent = new Intent();
        intent.setAction(TrackingApplication.get().getPackageName() + ".OPEN_DIR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (receivedFile != null)
            intent.putExtra("selectName", Uri.fromFile(receivedFile));

        intent.setDataAndType(Uri.fromFile(downloadDir), "application/folder");
        return intent;
    }

    @Override
    public final void run() {
        super.run();

        InputStream in = null;
        FileOutputStream out = null;
        try {
            // Shows the progress notification before any data is read.
            notificationManager.notify(this.workerId, notification);
            in = this.socket.getInputStream();
            this.header = new TransferService.TransferTotals();
            // Must match the sender: one object-stream header, then the file count and total bytes
            // as two longs.
            final ObjectInputStream istream = new ObjectInputStream(in);
            this.header.count = istream.readLong();
            this.header.totalBytes = istream.readLong();

            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            final String dstPath = downloadDir.getPath();
            // Clears any overwrite answer left from an earlier run, so the first clash asks again.
            overwriteState.overwrite = false;
            overwriteState.answered = false;
            List<String> receivedMediaFiles = new ArrayList<String>();
            List<String> receivedMediaTypes = new ArrayList<String>();
            for (int i = 0; i < header.count; i++) {
                final TransferService.FileHeader finfo = new TransferService.FileHeader();
                // Each file gets its own ObjectInputStream, which reads a new stream header from
                // the socket, so the sender must start a fresh object stream for every file.
                final ObjectInputStream fistream = new ObjectInputStream(
                        in);
                finfo.name = fistream.readUTF();
                finfo.mimeType = fistream.readUTF();
                finfo.size = fistream.readLong();
                currentFileInfo = finfo;

                File dstFolder = new File(dstPath);
                if (!dstFolder.exists()) {
                    dstFolder.mkdirs();
                }

                // Bytes land in name + ".part" first, so an unfinished transfer never replaces a
                // file under its final name.
                final File dstFile = new File(
                        FileUtils.joinPath(dstPath, finfo.name + ".part"));
                final File targetFile = new File(
                        FileUtils.joinPath(dstPath, finfo.name));
                // A name escaping the folder throws, which ends the whole batch through the
                // IOException catch and showFailed.
                if (!isInsideFolder(dstFolder, dstFile)
                        || !isInsideFolder(dstFolder, targetFile)) {
                    throw new IOException("Invalid file name.");
                }
                // A leftover ".part" from an earlier attempt is deleted and recreated.
                if (!dstFile.createNewFile()) {
                    if (dstFile.delete()) {
                        dstFile.createNewFile();
                    }
                }

                "server: copying file: ".concat(dstFile.toString());
                out = new FileOutputStream(dstFile);

                // A false result or a cancel set during the copy counts as a failure for the whole
                // transfer.
                if (!copyStream(in, out, this.currentFileInfo.size, this)
                        || cancelled) {
                    throw new IOException("File receive failed.");
                }

                out.close();

                // Added on every pass before any skip, so the list index always equals i, which
                // the next line relies on.
                receivedMediaFiles.add(FileUtils.joinPath(dstPath, finfo.name));
                receivedMediaTypes.add(finfo.mimeType);

                receivedFile = new File(receivedMediaFiles.get(i));
                // createNewFile returns false when the final name already exists.
                if (!receivedFile.createNewFile()) {
                    // the file exists already: ask the user unless already answered
                    synchronized (overwriteState) {
                        if (!overwriteState.answered) {
                            String fileName = finfo.name;
                            Intent intent = new Intent(service, AskToOverwriteDialog.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            intent.putExtra("FILENAME", fileName);
                            intent.putExtra("WORKER_ID", this.workerId);

                            Uri uri = Uri.fromFile(downloadDir);
                            intent.setData(uri);
                            // Cleared before the dialog starts, so the loop waits for a fresh
                            // reply. The loop re-checks after every wakeup and also exits when
                            // cancel notifies.
                            overwriteState.replied = false;
                            ActivityUtils.startActivitySafely(intent);

                            try {
                                while (!overwriteState.replied && !cancelled) {
                                    overwriteState.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A refusal deletes the ".part" file and moves to the next file. A cancel
                    // returns without the media scan or completion notice; finally still closes
                    // everything.
                    if (!cancelled) {
                        if (!overwriteState.overwrite) {
                            dstFile.delete();
                            continue;
                        }

                        dstFile.renameTo(receivedFile);
                    } else
                        return;
                } else {
                    // createNewFile just made an empty target, which the rename replaces.
                    dstFile.renameTo(receivedFile);
                }
            }
            // Registers every recorded path with its header MIME type with the media scanner.
            MediaScannerConnection.scanFile(service, receivedMediaFiles.toArray(new String[0]),
                    receivedMediaTypes.toArray(new String[0]), null);
            showCompleted("EXECUTE_NOTIFICATION");

        } catch (final IOException ex) {
            Log.e("wifidirect", "File receive failed.");
            ex.printStackTrace();
            showFailed();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final Throwable t) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final Throwable t) {
                }
            }
            try {
                socket.close();
            } catch (final Throwable t) {
            }
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (overwriteState) {
            overwriteState.notify();
        }
    }

    @Override
    public final void onOverwriteResult(final boolean answered, final boolean overwrite) {
        synchronized (overwriteState) {
            overwriteState.answered = answered;
            overwriteState.overwrite = overwrite;
            overwriteState.replied = true;
            overwriteState.notify();
        }
    }

    @Override
    protected final String getFinishedText() {
        return service.getString(R.string.wifi_direct_notification_receive_finished);
    }

    @Override
    protected final int getUploadIcon() {
        return android.R.drawable.stat_sys_download;
    }

    @Override
    protected final int getDoneIcon() {
        // API 21 and later use the app's drawable; older versions use the platform download-done
        // icon.
        return Build.VERSION.SDK_INT >= 21 ? R.drawable.ic_file_download_grey600_24dp :
                android.R.drawable.stat_sys_download_done;
    }

    /**
     * Holds the user's overwrite decision: answered makes it apply to later clashes, and replied
     * marks that a reply has arrived since the dialog was started.
     */
    static final class OverwriteAnswer {
        public boolean overwrite;
        public boolean answered = false;
        public boolean replied = false;
    }
}
