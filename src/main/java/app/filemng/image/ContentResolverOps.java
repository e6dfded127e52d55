/*
 * Runs ContentResolver queries, inserts, updates and deletes that are described by a
 * ContentOperation. execute makes the call synchronously and stores the outcome in the operation's
 * result; ContentOperationTask runs execute off the main thread, then passes the filled operation
 * to its owner's deliverResult, which hands query cursors on to deliverCursor.
 */
package app.filemng.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import app.ui.AppContext;

public class ContentResolverOps {
    public void deliverCursor(final int position, final Object extra, Cursor cursor) {
        throw null;
    }

    public void deliverResult(ContentOperation operation) {
        // For QUERY the result is a Cursor or null, for INSERT a Uri, and for UPDATE and DELETE an
        // Integer row count.
        switch (operation.operation) {
            case ContentOperation.QUERY:
                deliverCursor(operation.position, operation.extra,
                        (Cursor) operation.result);
                return;
            case ContentOperation.INSERT:
                Uri uri = (Uri) operation.result;
                break;
            case ContentOperation.UPDATE:
                int result = (Integer) operation.result;
                break;
            case ContentOperation.DELETE:
                int deleteCount = (Integer) operation.result;
                break;
        }
    }

    public static ContentOperation execute(final ContentOperation operation) {
        // Uses the application context's ContentResolver, so the operation carries no Context.
        final ContentResolver cr = AppContext.get().getContentResolver();
        switch (operation.operation) {
            case ContentOperation.QUERY:
                Cursor c = null;
                try {
                    c = cr.query(operation.uri, operation.projection, operation.selection,
                            operation.selectionArgs, operation.sortOrder);
                    // getCount makes the query actually run here, so a failure surfaces inside
                    // this try rather than later in the cursor's user.
                    if (c != null) c.getCount();
                } catch (Exception e) {
                    // A failed query closes any opened cursor and gives a null result instead of
                    // an exception.
                    if (c != null) c.close();
                    c = null;
                }
                operation.result = c;
                break;
            case ContentOperation.INSERT:
                // Exceptions from insert, update and delete are not caught and leave execute.
                operation.result = cr.insert(operation.uri, operation.values);
                break;
            case ContentOperation.UPDATE:
                operation.result = cr.update(operation.uri, operation.values, operation.selection,
                        operation.selectionArgs);
                break;
            case ContentOperation.DELETE:
                operation.result = cr.delete(operation.uri, operation.selection,
                        operation.selectionArgs);
                break;
        }
        // For an unrecognized operation code, the operation comes back with result unchanged.
        return operation;
    }

    /**
     * Describes one resolver call: operation selects the call through the QUERY to DELETE codes,
     * the argument fields feed it, and result, extra, position and owner carry it back.
     */
    public static final class ContentOperation {
        // Operation tokens
        static final int QUERY = 1;
        static final int INSERT = 2;
        static final int UPDATE = 3;
        static final int DELETE = 4;

        // Operation arguments
        public Uri uri;
        public String[] projection;
        public String selection;
        public String[] selectionArgs;
        public String sortOrder;
        public ContentValues values;

        // For callbacks
        public Object result;
        public Object extra;
        public int operation;
        public int position;
        public ContentResolverOps owner;
    }

    /**
     * A task to perform content operations in the background.
     */
    public static class ContentOperationTask extends AsyncTask<ContentOperation, Void, ContentOperation> {
        @Override
        public ContentOperation doInBackground(ContentOperation... params) {
            // Only the first parameter is used; with no parameters the result is null.
            final ContentOperation operation = params != null && params.length > 0 ?
                    params[0] : null;
            if (operation != null) {
                return ContentResolverOps.execute(operation);
            }
            return null;
        }

        @Override
        public void onPostExecute(ContentOperation operation) {
            if (operation != null) {
                // owner must be set before the task runs, because both completion paths call it
                // without a null check.
                operation.owner.deliverResult(operation);
            }
        }

        @Override
        public void onCancelled(ContentOperation operation) {
            if (operation != null) {
                operation.owner.deliverResult(operation);
            }
        }
    }
}
