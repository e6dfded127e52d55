/*
 * Represents a single file reached through a content uri, with its name, size, modification time
 * and MIME type filled in from the content provider. The constructor queries the provider either
 * synchronously or, given an executor, through QueryTask, whose delivered cursor goes to
 * populateFromCursor. When the cursor yields no display name on API 21 and later,
 * resolveFileProperties asks queryContentStat for every column, either on the current thread or on
 * a BackgroundTask. All results live in the shared _fileProperties object that the getters read,
 * so values may still be defaults until an asynchronous query finishes. Entries cannot be written,
 * deleted or renamed.
 */
package com.fenlerel.libfilemng.entry;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.BackgroundTask;
import app.browser.grid.BaseLibraryLoader;
import app.filemng.image.ContentResolverOps;
import app.resources2.UriOps;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.ads.ContentEntryRunnable;

import com.fenlerel.android.ui.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ContentEntry extends BaseEntry {
    /**
     * Types that say nothing about the content; populateFromCursor skips them, so getMimeType
     * falls back to the superclass instead.
     */
    public static final Set<String> GENERIC_MIME_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("unknown/unknown", "application/binary", "application/octet-stream")));

    /**
     * Filled field by field by populateFromCursor, or replaced whole by resolveFileProperties;
     * each field stays at 0 or null until a query fills it.
     */
    public @NonNull FileProperties _fileProperties = new FileProperties();
    public @NonNull Uri _contentUri;
    /**
     * Resolved lazily by getUri and cached there; null until the first getUri call.
     */
    public Uri _realUri;

    public ContentEntry(@NonNull Uri contentUri, @Nullable Executor executor) {
        super();

        // Only content scheme uris are expected; Debug.check flags any other scheme.
        Debug.check("content".equals(contentUri.getScheme()));

        _contentUri = contentUri;

        try {
            // With an executor the query runs asynchronously and the fields fill in when the
            // cursor is delivered. Without one, the query blocks the caller and also asks for
            // mime_type, which the QueryTask projection leaves out.
            if (executor != null)
                new QueryTask().startQuery(executor);
            else
                try (Cursor cursor = AppContext.get().getContentResolver().query(_contentUri, new String[]{"date_modified", "_size", "_display_name", "mime_type"}, null, new String[0], null)) {
                    // sync is true here, so a missing display name is resolved on this same thread
                    // before the constructor returns.
                    populateFromCursor(cursor, true);
                }
        } catch (Throwable e) {
            // Failures from either path are handed to Debug.checkThrowable rather than propagated
            // by this catch.
            Debug.checkThrowable(e);
        }
    }

    @Override
    public String getFileName() {
        return _fileProperties.fileName;
    }

    @Override
    public String getMimeType() {
        // Null when the provider gave no type or only a generic one.
        String mimeType = _fileProperties.mimeType;
        if (mimeType != null)
            return mimeType;
        else
            return super.getMimeType();
    }

    @Override
    public long getFileSize() {
        return _fileProperties.fileSize;
    }

    @Override
    public long getTimestamp() {
        return _fileProperties.lastModified;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public void loadContent() {
        throw new UnsupportedOperationException();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        try {
            ContentResolver cr = AppContext.get().getContentResolver();
            return cr.openInputStream(_contentUri);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Throwable e) {
            Debug.logThrowable(e);
            throw new IOException(e);
        }
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public @NonNull Uri getUri() {
        if (_realUri != null) {
            return _realUri;
        }

        Uri u = UriOps.resolveContentUri(_contentUri, false);
        if (u != null) {
            _realUri = u;
        } else {
            // When no other uri resolves, the content uri itself is cached, so later calls return
            // it without trying again.
            _realUri = _contentUri;
        }

        return _realUri;
    }

    /**
     * Copies the first row of the cursor into _fileProperties, matching columns by name so that
     * any projection works; a column absent from the cursor leaves its field unchanged.
     */
    public final void populateFromCursor(Cursor cursor, boolean sync) {
        // A synchronous call may run resolveFileProperties, which queries the provider, so it must
        // not run on the main thread.
        Debug.checkFalse(sync && AppHooks.isMainThread());

        // A null or empty cursor skips straight to the missing-name check below.
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String columnName = cursor.getColumnName(i);
                switch (columnName) {
                    case "_display_name":
                        _fileProperties.fileName = BaseLibraryLoader.emptyToNull(cursor.getString(i));
                        break;
                    case "_size":
                        _fileProperties.fileSize = cursor.getLong(i);
                        break;
                    case "date_modified":
                        // The column holds seconds; multiplying gives milliseconds, e.g. 1500
                        // becomes 1500000.
                        _fileProperties.lastModified = 1000 * cursor.getLong(i);
                        break;
                    case "mime_type":
                        String mime = cursor.getString(i);
                        // A generic type is dropped rather than stored, leaving any earlier value
                        // in place.
                        if (!GENERIC_MIME_TYPES.contains(mime))
                            _fileProperties.mimeType = mime;
                        break;
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (_fileProperties.fileName == null) {
                // The cursor gave no display name; resolve the file properties separately
                ContentEntryRunnable runnable = new ContentEntryRunnable(this);
                // With sync the lookup runs on the current thread through the runnable's entry;
                // otherwise it goes to a BackgroundTask, and the name appears later.
                if (sync) {
                    runnable.entry.resolveFileProperties();
                } else {
                    new BackgroundTask(runnable).start();
                }
            }
        }
    }

    /** must be called in BG thread (!) */
    public void resolveFileProperties() {
        // Asks for every column, unlike the fixed projections used elsewhere in this class.
        FileProperties props = queryContentStat(_contentUri);

        // With no row or no name, only fileName is set, to "Unknown", and the size, time and type
        // already read are kept. A soft assert fires unless the authority ends in ".RemoteFiles".
        if (props == null || props.fileName == null) {
            final String authority = _contentUri.getAuthority();
            if (authority == null || !authority.endsWith(".RemoteFiles")) {
                Debug.softAssertFailedWith(_contentUri.toString());
            }
            _fileProperties.fileName = "Unknown";
        } else {
            // A full result replaces the whole object, so every value populateFromCursor set
            // earlier is dropped.
            _fileProperties = props;
        }
    }

    /**
     * Name, size, modification time and MIME type the content provider reports for a uri; null
     * when the provider returns no row. Columns the provider lacks stay unset (0 / null).
     */
    @Nullable
    static FileProperties queryContentStat(@NonNull Uri uri) {
        ContentResolver resolver = AppContext.get().getContentResolver();
        // A null projection returns all of the provider's columns, so each column is looked up by
        // name and may be missing.
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c == null || !c.moveToFirst())
                return null;
            FileProperties props = new FileProperties();
            int col = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (col >= 0 && !c.isNull(col))
                props.fileName = c.getString(col);
            col = c.getColumnIndex(OpenableColumns.SIZE);
            if (col >= 0 && !c.isNull(col))
                props.fileSize = c.getLong(col);
            col = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
            // Document last_modified is already in milliseconds, so scale stays 1; the
            // date_modified fallback is in seconds and is scaled by 1000, e.g. 2 becomes 2000.
            long scale = 1;
            if (col < 0) {
                col = c.getColumnIndex("date_modified");
                scale = 1000;
            }
            if (col >= 0 && !c.isNull(col))
                props.lastModified = scale * c.getLong(col);
            col = c.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE);
            if (col >= 0 && !c.isNull(col))
                props.mimeType = c.getString(col);
            else
                props.mimeType = resolver.getType(uri);
            return props;
        } catch (Throwable e) {
            // Any error yields null, which resolveFileProperties treats the same as a missing row.
            Debug.checkThrowable(e);
            return null;
        }
    }

    /**
     * Holder for the four provider values; toString prints all four on one line.
     */
    public static class FileProperties {
        public String fileName;
        public long lastModified;
        public long fileSize;
        public String mimeType;

        @Override
        public String toString() {
            return new StringBuilder()
                .append("name:").append(fileName)
                .append("   mtime:").append(lastModified)
                .append("   size:").append(fileSize)
                .append("   mime:").append(mimeType)
                .toString();
        }
    }

    /**
     * Static route by which QueryTask populates its outer entry.
     */
    public static void fillFromCursor(ContentEntry ce, Cursor cur, boolean sync) {
        ce.populateFromCursor(cur, sync);
    }

    /**
     * Inner class tied to one ContentEntry: startQuery sends a query over _contentUri to an
     * executor, and deliverCursor populates that entry with the result.
     */
    public class QueryTask extends ContentResolverOps {
        public int loaderId = 0;
        public Object args = null;
        /**
         * Leaves out mime_type, so an entry built with an executor gets no MIME type from this
         * query, and getMimeType falls back unless resolveFileProperties runs.
         */
        public String[] projection = new String[]{"date_modified", "_size", "_display_name"};
        public String selection = null;
        public String[] selectionArgs = new String[0];
        public String sortOrder = null;

        @Override
        public void deliverCursor(int position, Object args, Cursor cur){
            // sync is false because this may run off the constructor's thread; a missing name is
            // then resolved on a BackgroundTask.
            fillFromCursor(ContentEntry.this, cur, false);
        }

        /**
         * Copies the current field values into a ContentOperation, so changes made to these fields
         * after this call do not reach the running query.
         */
        public void startQuery(Executor executor){
            int position = loaderId;

            Uri uri = _contentUri;
            String[] projection = this.projection;
            String selection = this.selection;
            String[] selectionArgs = this.selectionArgs;
            String sortOrder = this.sortOrder;

            ContentOperation op = new ContentOperation();
            op.owner = this;
            op.uri = uri;
            op.projection = projection;
            op.selection = selection;
            op.selectionArgs = selectionArgs;
            op.sortOrder = sortOrder;
            // extra comes from the args field, and position carries loaderId.
            op.extra = args;
            op.position = position;
            op.operation = 1;

            new ContentOperationTask()
                    .executeOnExecutor(executor, op);
        }
    }
}
