/*
 * Read-only content provider base that serves data and metadata supplied by a subclass. openFile
 * accepts only read mode and creates a PipeFileOpener on first use, which calls back openStream
 * and hands out the read end of a pipe. query answers with a one-row cursor filled from
 * getDisplayName, getSize2, getType and getDateModified. Insert, update and delete throw
 * UnsupportedOperationException.
 */
package com.fenlerel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileStreamProvider extends ContentProvider {

    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	throw new UnsupportedOperationException();
    }

    public Uri insert(Uri uri, ContentValues values) {
    	throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }
    
    private PipeFileOpener pipeOpener;
    
    /* Only read access is supported; the data is streamed through a pipe. */
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            // Comparison ignores case, so "R" passes, while "w" or "rw" are refused with
            // FileNotFoundException.
            if (!"r".equalsIgnoreCase(mode)) {
                throw new FileNotFoundException();
            }

            if (pipeOpener == null) {
                pipeOpener = new PipeFileOpener(this);
            }
            
            return pipeOpener.openPipe(uri);
            
        } catch (FileNotFoundException e) {
            // Rethrown unchanged so the mode rejection and any not-found failures reach the caller
            // as they are.
            throw e;
        } catch (Throwable t) {
        	t.printStackTrace();
            // Any other failure is wrapped because openFile may only throw FileNotFoundException;
            // String.valueOf turns a null message into "null".
            FileNotFoundException fnf = new FileNotFoundException(String.valueOf(t.getMessage()));
            fnf.initCause(t);
            throw fnf;
        }
    }
    
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
    
    /** @return The display name. */
    public abstract String getDisplayName(Uri uri);
    
    /** 
     * @return The size of the file
     */
    abstract public long getSize2(Uri uri) throws IOException;
    
    /** @return The last modified date.
     * The default return value is -1.
     */
    public long getDateModified(Uri uri) {
        // query places this value directly into the DATE_MODIFIED column.
        return -1;
    }
    
    public abstract InputStream openStream(Uri uri) throws IOException;
    
    /** Returns a single row with the requested columns; values that cannot be obtained stay null. */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        
        // A null projection means all five columns handled below.
        if (projection == null) {
            projection = new String[] {
                    MediaColumns.DATA,
                    MediaColumns.MIME_TYPE,
                    MediaColumns.DISPLAY_NAME,
                    MediaColumns.SIZE,
                    MediaColumns.DATE_MODIFIED
            };
        }
    
        Object[] values = new Object[projection.length];
    
        // Each slot is filled on its own, so walking from the last index down gives the same
        // result.
        for (int i = projection.length; --i >= 0;) {
            
            try {
                if(MediaColumns.DISPLAY_NAME.equals(projection[i])) {
                    values[i] = getDisplayName(uri);
                } else if (MediaColumns.SIZE.equals(projection[i])) {
                    values[i] = getSize2(uri);
                } else if (MediaColumns.MIME_TYPE.equals(projection[i])) {
                    values[i] = getType(uri);
                } else if (MediaColumns.DATE_MODIFIED.equals(projection[i])) {
                    values[i] = getDateModified(uri);
                } else if (MediaColumns.DATA.equals(projection[i])) {
                    values[i] = uri.toString();
                } 
            
            } catch (Throwable t) {
            	//swallow this
            }
       
        }
        
        // Exactly one row is returned even when every value is null; unrecognised column names and
        // columns whose getter threw stay null.
        MatrixCursor outCursor = new MatrixCursor(projection, 1);
        outCursor.addRow(values);
        return outCursor;
    }
}
