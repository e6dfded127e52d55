/*
 * Wraps one Dropbox item's metadata as a browsable file entry tied to a Dropbox account. The
 * constructor copies size and server time for files, then calls checkLockedSignature, which
 * derives path, name and a content Uri from the metadata. rename replaces the metadata and calls
 * checkLockedSignature again, so the three stay in step. Thumbnail, download, rename and
 * loadContent all go through the account's runWithClient, which hands each ClientRequest a
 * DbxClientV2.
 */
package com.fenlerel.dropbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dropbox.core.BadResponseException;
import com.dropbox.core.DbxException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.RetryException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DeleteErrorException;
import com.dropbox.core.v2.files.DownloadErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.RelocationErrorException;
import com.dropbox.core.v2.files.ThumbnailErrorException;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.filesList.FileAlreadyExistsException;
import com.fenlerel.office.filesList.IAccountEntry;
import app.fileitems.CloudAccountEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.ClientRequest;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;
import app.io.IoUtils;
import app.util.MimeUtils;
import com.fenlerel.provider.BlockingTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public class DropboxListEntry extends BaseLockableEntry implements IAccountEntry, CloudAccountEntry {
    /**
     * Byte size from file metadata; it stays 0 for folders.
     */
    private long size = 0l;
    String path;
    Metadata md;
    DropBoxAcc2 acc;
    /**
     * Server-modified time in milliseconds; it stays 0 for folders.
     */
    private long timeStamp;
    private String fileName;
    /**
     * The account Uri followed by one path segment for each component of the display path, rebuilt
     * by checkLockedSignature.
     */
    private Uri realUri;
    private Uri accountUri;

    public DropboxListEntry(final Metadata md, final DropBoxAcc2 acc) {
        if (md instanceof FileMetadata) {
            timeStamp = ((FileMetadata)md).getServerModified().getTime();
            size = ((FileMetadata)md).getSize();
        }
        // Must be set before checkLockedSignature, which starts realUri from this Uri.
        accountUri = acc.toUri();
        this.acc = acc;
        this.md = md;
        this.acc = acc;
        checkLockedSignature();
    }

    /**
     * Refreshes path, fileName and realUri from the current md. Example: account Uri acct and
     * display path "/Docs/a.txt" lose the leading slash, split into Docs and a.txt, and give
     * acct/Docs/a.txt.
     */
    final void checkLockedSignature(){
        path = md.getPathDisplay();
        this.fileName = md.getName();
        Uri.Builder builder = accountUri.buildUpon();
        {
            String path = this.path;

            DebugAssert.assertCondition(this.path != null);
            // The leading slash is removed so that the split does not yield an empty first
            // segment.
            if(this.path.startsWith("/"))
                path = this.path.substring(1);
            String[] segments = path.split("/");
            for (String segment : segments) {
                builder.appendPath(segment);
            }
        }
        realUri = builder.build();
    }

    @Override
    public final BaseAccount getAccount() {
        return acc;
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final long getFileSize() {
        return size;
    }

    @Override
    public final long getTimestamp() {
        return timeStamp;
    }

    @Override
    public final boolean isWritable() {
        return true;
    }

    @Override
    public final boolean isDeletable() {
        return true;
    }

    @Override
    public final boolean canRename() {
        return true;
    }

    @Override
    public final void loadContent() {
        acc.runWithClient(true, new ClientRequest() {
            @Override
            public final Object execute(Object client) throws DbxException {
                ((DbxClientV2) client).files().delete(path);
                return null;
            }
        });
    }

    @Override
    public final boolean isDirectory() {
        return md instanceof FolderMetadata;
    }

    /**
     * Fetches the thumbnail stream and decodes it to a Bitmap, closing the stream whether or not
     * decoding succeeds; an IOException from the account call gives null. maxWidth and maxHeight
     * are not passed to the request.
     */
    @Override
    public final Bitmap createThumbnail(int maxWidth, int maxHeight) {
        try {
            if (false) {
                // the account call may pass on an undeclared IOException
                throw (IOException) null;
            }
            return acc.runWithClient(true, new ClientRequest() {
                @Override
                public final Object execute(final Object client) throws DbxException {
                    final InputStream in = ((DbxClientV2) client).files().getThumbnail(path).getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        IoUtils.closeQuietly(in);
                    }
                }
            });
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final boolean hasThumbnail() {
        // Offered only for items of at most 20000000 bytes whose extension maps to an image/ MIME
        // type.
        return (size <= 20000000 && getExtension() != null && MimeUtils.getMimeTypeOrDefault(getExtension()).startsWith("image/"));
    }

    /**
     * A title equal to the current name does nothing. Otherwise the move runs through
     * BlockingTask.runBlocking and keeps the parent folder: path "/Docs/a.txt" with title "b.txt"
     * moves to "/Docs/b.txt". The metadata read back from the new path replaces md.
     */
    @Override
    public final void rename(final String title) throws Throwable {
        DebugAssert.assertCondition(true);
        if (!getFileName().equals(title)) {
            BlockingTask.runBlocking(new Callable<Void>() {
                @Override
                public Void call() {
                    md = acc.runWithClient(true, new ClientRequest() {
                        @Override
                        public final Object execute(final Object client) {
                            return moveEntry((DbxClientV2) client);
                        }
                        private Metadata moveEntry(DbxClientV2 client) {
                            return moveEntry2(client);
                        }
                        private Metadata moveEntry2(DbxClientV2 client) {
                            try {
                                try {
                                    client.files().move(path, path.substring(0, path.lastIndexOf('/')) + '/' + title);
                                    return client.files().getMetadata(path.substring(0, path.lastIndexOf('/')) + '/' + title);
                                } catch (RelocationErrorException e) {
                                    // A relocation error whose text mentions a conflict becomes
                                    // FileAlreadyExistsException carrying the requested title;
                                    // other relocation errors pass on unchanged.
                                    if (e.toString().contains("conflict")) {
                                        final FileAlreadyExistsException c = new FileAlreadyExistsException(false, e);
                                        c._path = title;
                                        throw c;
                                    } else {
                                        throw e;
                                    }
                                }
                            } catch (Throwable t) {
                                // passes checked errors on without declaring them
                                throw DropboxListEntry.<RuntimeException>sneakyThrow(t);
                            }
                        }
                    });
                    // Runs after md is replaced, so the cached path, name and Uri match the
                    // renamed item.
                    checkLockedSignature();
                    return null;
                }
            });
        }
    }

    /**
     * Rethrows any Throwable unchecked: the cast to T is erased at runtime, so checked exceptions
     * leave execute, which declares none. The RuntimeException return type lets callers write
     * throw, so the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Uri getUri() {
        return realUri;
    }

    @Override
    public final InputStream openInputStream() {
        // Directories give null; for files the download stream is returned open, so the caller
        // must close it.
        return isDirectory() ? null : acc.runWithClient(true, new ClientRequest() {
            @Override
            public final Object execute(final Object client) throws DbxException {
                return ((DbxClientV2) client).files().download(path).getInputStream();
            }
        });
    }
}
