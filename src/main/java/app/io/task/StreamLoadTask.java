/*
 * Copies the content behind an intent's URI into a new file inside a storage folder and reports
 * progress. load picks one of three sources: an "assets" URI, a Dorleria entry (with an optional
 * revision and cache bypass), or the content resolver. It then builds a destination name, copies
 * in 8 KB chunks with a cancellation check on each read, and reports progress when the size is
 * known. Failures become quota-exceeded, network-unavailable or file-not-found exceptions, or end
 * silently after cancellation. Both streams are closed in the finally block.
 */
package app.io.task;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.accounts.cache.FileIdUtils;
import app.download2.DownloadCallback;
import app.download2.DownloadTask;
import app.fileitems.FileEntry;
import app.files.DirPairFactory;
import app.files.Folder;
import app.files2.FileExtUtils;
import app.io.IoUtils;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.util.MimeUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.AccountAuthCanceledFnfException;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;
import com.fenlerel.office.exceptions.NetworkNotAvailableException;
import com.fenlerel.provider.EntryUriProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamLoadTask extends DownloadTask<DownloadCallback> {
    public Intent intent;
    /**
     * Used as-is when set before load; otherwise load derives it from fileName with a timestamp.
     */
    public String destName;
    public String fileName;
    /**
     * Must be set before load; it only affects Dorleria entries, whose offline revision is then
     * reset.
     */
    public boolean skipCache;
    public Folder storageDir;
    public File targetFile;
    public String targetPath;
    /**
     * Text that the Dorleria entry's openStream writes into a StringBuilder.
     */
    public String contentText;
    /**
     * Holds the intent's type string, which is later used to look up a file extension.
     */
    public String displayName;
    public InputStream inputStream;
    /**
     * -1 means unknown; progress is reported only once a size is known.
     */
    public long totalSize = -1;

    public StreamLoadTask(Intent intent, String storagePath, DownloadCallback downloadCallback) {
        super(downloadCallback);
        this.intent = intent;
        UriOps.getIntentType(intent);
        // Every target file is created as a child of this folder.
        this.storageDir = DirPairFactory.openFolder(storagePath);
    }

    @Override // app.download2.DownloadTask
    public void load() throws Exception {
        String scheme;
        boolean networkAvailable;
        this.inputStream = null;
        FileOutputStream output = null;
        try {
            this.totalSize = -1;
            Uri data = this.intent.getData();
            String revision = this.intent.getStringExtra("com.fenlerel.office.OfficeIntent.REVISION");
            // Without a revision extra, the URI is swapped for its remote-files account URI when
            // one maps.
            if (revision == null) {
                Uri remoteFilesAccountUri = UriOps.getRemoteFilesAccountUri(data, false);
                if (remoteFilesAccountUri != null) {
                    data = remoteFilesAccountUri;
                }
            }
            if ("assets".equals(this.intent.getData().getScheme())) {
                String uri = this.intent.getData().toString();
                this.fileName = uri.substring(uri.lastIndexOf(47) + 1);
                this.inputStream = AppContext.get().getAssets().open(uri.substring("assets://".length()));
            } else if (UriOps.isDorleRiaUri(data)) {
                this.fileName = UriOps.getFileNameFromIntent(this.intent);
                FileEntry entry = UriOps.getEntry(data, null);
                if (this.skipCache) {
                    // The cached offline revision is dropped so the server copy is fetched.
                    entry.resetAvailableOfflineRevision(null);
                }
                StringBuilder sb = new StringBuilder();
                // The revision may be null here, since only the non-null case is passed from the
                // extra.
                this.inputStream = entry.openStream(revision, sb);
                this.contentText = sb.toString();
                Debug.check(!TextUtils.isEmpty(this.contentText));
                this.totalSize = entry.getSize();
            } else {
                ContentResolver contentResolver = AppContext.get().getContentResolver();
                this.fileName = UriOps.getFileNameFromIntent(this.intent);
                // A content URI with a revision is resolved, its key encoded with the revision,
                // and turned into an entry URI.
                if (revision != null && "content".equals(data.getScheme())) {
                    data = EntryUriProvider.toEntryUri(FileIdUtils.withEncodedKey(UriOps.resolveContentUri(this.intent.getData(), true), revision));
                }
                this.inputStream = contentResolver.openInputStream(data);
                this.displayName = UriOps.getIntentType(this.intent);
                // A missing name falls back to "Unknown." plus the type's extension, for example
                // "Unknown.pdf" when the lookup gives "pdf"; an empty extension leaves fileName
                // null.
                if (this.fileName == null) {
                    String extensionForMime = MimeUtils.getExtensionForMime(this.displayName);
                    if (extensionForMime.length() > 0) {
                        this.fileName = "Unknown." + extensionForMime;
                    }
                }
            }
            if (this.inputStream != null) {
                if (this.destName == null) {
                    // Adds an underscore and the current milliseconds between the name and the
                    // extension, so repeated loads of the same name get separate files.
                    this.destName = FileExtUtils.getNameWithoutExtension(this.fileName) + "_" + System.currentTimeMillis() + FileExtUtils.getExtensionWithDot(this.fileName);
                }
                this.targetFile = this.storageDir.child(this.destName);
                this.targetPath = this.targetFile.getPath();
                int copied = 0;
                output = new FileOutputStream(this.targetFile);
                byte[] buffer = new byte[8192];
                // Only sources without a known size query the provider; any failure here leaves
                // totalSize at -1.
                if (this.totalSize == -1) {
                    // the size only drives progress reporting, so a failed lookup is ignored
                    try {
                        Cursor query = AppContext.get().getContentResolver().query(data, new String[]{"_size", "_display_name"}, null, null, null);
                        try {
                            if (query.moveToFirst()) {
                                this.totalSize = query.getLong(query.getColumnIndex("_size"));
                            }
                            if (query != null) {
                                try {
                                    query.close();
                                } catch (Throwable unused) {
                                }
                            }
                        } catch (Throwable error) {
                            if (query != null) {
                                try {
                                    query.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                    } catch (Throwable ignored) {
                    }
                }
                while (true) {
                    int read = this.inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    } else if (this.cancelled) {
                        throw new CanceledException();
                    } else {
                        output.write(buffer, 0, read);
                        copied += read;
                        if (this.target != null && this.totalSize != -1) {
                            // progress is reported in tenths of a percent
                            this.target.onProgress((int) ((((float) copied) * 1000.0f) / ((float) this.totalSize)));
                        }
                    }
                }
                // Closed here so that write errors surface; the finally block closes it again
                // quietly.
                output.close();
                return;
            }
            // A null stream reaches the generic catch and is mapped to a not-found or network
            // exception.
            throw new NullPointerException();
        } catch (SecurityException e) {
            // A SecurityException becomes an IOException unless the task was cancelled.
            if (!this.cancelled) {
                throw new IOException(e.getLocalizedMessage());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Throwable cause = e.getCause();
            if (cause != null) {
                Debug.reportNonFatal(cause);
            }
            String message = e.getMessage();
            // Quota errors are found by message text and take priority over cancellation.
            if (message != null && message.contains(ApiErrorCode.downloadQuotaExceeded.toString())) {
                throw new DownloadQuotaExceededException(e);
            } else if (this.cancelled) {
                return;
            } else {
                if (e instanceof AccountAuthCanceledFnfException) {
                    // Rethrown as a fresh instance, so the original stack trace is not kept.
                    throw new AccountAuthCanceledFnfException();
                }
                try {
                    e.printStackTrace();
                    // Content Uris are resolved so that the underlying scheme decides.
                    scheme = this.intent.getData().getScheme();
                    if ("content".equals(scheme)) {
                        Uri resolveContentUri = UriOps.resolveContentUri(this.intent.getData(), true);
                        if (resolveContentUri != null) {
                            scheme = resolveContentUri.getScheme();
                        }
                    }
                } catch (Exception schemeError) {
                    schemeError.printStackTrace();
                    throw new FileNotFoundException(this.intent.getData().toString());
                }
                // Only an "account" scheme checks the network; offline it throws
                // NetworkNotAvailableException, otherwise FileNotFoundException.
                if ("account".equals(scheme)) {
                    networkAvailable = AppHooks.isAnyNetworkConnected();
                } else {
                    networkAvailable = true;
                }
                if (!networkAvailable) {
                    throw new NetworkNotAvailableException(this.intent.getData().toString());
                }
                throw new FileNotFoundException(this.intent.getData().toString());
            }
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(this.inputStream);
        }
    }
}
