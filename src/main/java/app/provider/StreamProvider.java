/*
 * A read-only content provider that exposes one stream per uri. Subclasses supply the stream,
 * display name and size. openFile serves the stream through a lazily created PipeFileProvider.
 * query builds a one-row cursor from the same metadata methods. Deletes, inserts and updates throw
 * UnsupportedOperationException.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamProvider extends ContentProvider {

	public PipeFileProvider opener;

	public abstract InputStream	openStream	(Uri uri) throws IOException;
	public abstract String		getDisplayName(Uri uri) throws Exception;
	public abstract long			getSize		(Uri uri) throws Exception;
	/**
	 * Returns -1 unless a subclass overrides it.
	 */
	public long					getLastModified(Uri uri) {return -1;} 

	
	
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri url, String mode) throws FileNotFoundException {
		// Only read mode is served; the check ignores case, so "R" also passes.
		if (!"r".equalsIgnoreCase(mode))
			throw new FileNotFoundException();
		ParcelFileDescriptor ret = null;
		try {
			ret = getOpener().openPipe(url);
		} catch(FileNotFoundException e) {
			// A not-found error is rethrown unchanged.
			throw e;
			
		} catch(Throwable x) {
			x.printStackTrace();
			// openFile may throw only FileNotFoundException, so other failures are wrapped, with
			// the original kept as the cause.
			throw (FileNotFoundException) new FileNotFoundException(String.valueOf(x)).initCause(x);
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// A null projection selects the data, MIME type, display name, size and date-modified
		// columns.
		if (projection == null)
			projection = new String[]{
				   MediaStore.MediaColumns.DATA,
				   MediaStore.MediaColumns.MIME_TYPE,
				   OpenableColumns.DISPLAY_NAME,
				   OpenableColumns.SIZE,
				   MediaStore.MediaColumns.DATE_MODIFIED,
			   };

		Object[] values = new Object[projection.length];

		// Each column is filled on its own. If one lookup throws, that value stays null and the
		// rest are still filled. Columns not named below also stay null.
		for (int i = projection.length - 1; i >= 0; i --)
			try {
				if(OpenableColumns.DISPLAY_NAME.equals(projection[i]))
					values[i] = getDisplayName(uri);
				else if(OpenableColumns.SIZE.equals(projection[i]))
					values[i] = getSize(uri);
				else if(MediaStore.MediaColumns.MIME_TYPE.equals(projection[i]))
					values[i] = getType(uri);
				else if(MediaStore.MediaColumns.DATE_MODIFIED.equals(projection[i]))
					values[i] = getLastModified(uri);
				else if(MediaStore.MediaColumns.DATA.equals(projection[i]))
					values[i] = uri.toString();
			} catch(Throwable ignored) {	
			}

		// The cursor always has exactly one row, even when every value is null.
		MatrixCursor cursor = new MatrixCursor(projection, 1);
		cursor.addRow(values);

		return cursor;
	}

	public FileOpener getOpener() throws IOException {
		// The opener is created on first use and reused for later opens.
		if (opener == null)
			opener = new PipeFileProvider(this);
		return opener;
	}
}
