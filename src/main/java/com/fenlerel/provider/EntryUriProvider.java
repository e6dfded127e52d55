/*
 * Content provider that serves app file entries (local files and network or cloud entries) through
 * content URIs under the package's .RemoteFiles authority. getRealUri maps an incoming URI back to
 * the real file URI, either by looking up its id in the remote_files table or by decoding the path
 * that toEntryUri built with FileNameEncoder. loadEntry turns that real URI into a FileEntry,
 * consulting a shared static cache. query builds a one-row cursor of name, size, type and date,
 * getType returns the entry's MIME type, and openFile hands out read or write descriptors, using
 * background threads for streamed downloads and uploads. Blocking work goes through
 * BlockingTask.runBlocking.
 */
package com.fenlerel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.OpenableColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.PackageUtils;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.fileitems.FileEntry;
import app.about.encoding.FileNameEncoder;
import app.offline.KeyBuilder;
import app.accounts.cache.FileIdUtils;
import app.util.DialogUtils;
import app.media.server.MediaProxy;
import app.files2.FileExtUtils;
import app.files.DirPairFactory;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.office.exceptions.AccountAuthCanceledException;
import com.fenlerel.office.exceptions.AccountAuthCanceledFnfException;
import com.fenlerel.office.exceptions.Base64DecoderException;
import com.fenlerel.office.jalbeVex.DorleRiaFileId;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EntryUriProvider extends ContentProvider {

	/**
	 * isEntryUri accepts any authority ending in .RemoteFiles, while getRealUri answers only this
	 * exact one.
	 */
	public static final String AUTHORITY; //$NON-NLS-1$
	/**
	 * Static, so it is shared by every instance and keyed by real URI; loadEntry drops it
	 * wholesale once it holds more than 50 entries instead of evicting single ones.
	 */
	public static ConcurrentMap<Uri, FileEntry> entryCache = new ConcurrentHashMap<>();
	static {
		// The authority depends on the package name, so AppContext must be ready when this class
		// loads.
		String pkg = AppContext.get().getPackageName();
		AUTHORITY = pkg + ".RemoteFiles"; //$NON-NLS-1$
	}
	
	/**
	 * Set in onCreate; until then getRealUri's id lookups fail its Debug.check and yield null.
	 */
	public RemoteFilesDbHelper dbHelper;
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Nullable
	public String getType(Uri uri) {
		FileEntry entry;
		try {
			// Any failure, a missing file included, becomes a null type instead of an exception.
			entry = BlockingTask.runBlocking(new Callable<FileEntry>() {
				@Override
				public FileEntry call() throws Exception {
					// All flags false: no existence check, no cache removal, and a cached entry
					// may be used.
					return resolveEntry(EntryUriProvider.this, uri, null, false, false, false);
				}
			});
		} catch (Throwable e) {
			return null;
		}
		if (entry == null) {
			return null;
		}
		return entry.getMimeType();
	}

	
	@Override
	@Nullable
    public Uri insert(Uri uri, ContentValues initialValues) {
		// Insert only records a session id for the real URI in the KeyBuilder singleton; no row is
		// created.
		if (initialValues != null && initialValues.containsKey("com.fenlerel.provider.EntryUriProvider.SESSION_ID")) {
			String sessionID = initialValues.getAsString("com.fenlerel.provider.EntryUriProvider.SESSION_ID");
			Uri realUri = getRealUri(uri);
			KeyBuilder keyBuilder = KeyBuilder.instance;
			// The shared map is created on the first insert that needs it.
			if (keyBuilder.sessionIds == null) {
				keyBuilder.sessionIds = new HashMap<>();
			}
			keyBuilder.sessionIds.put(realUri, sessionID);
		} else {
			throw new UnsupportedOperationException();
		}
        // The given URI is returned unchanged, since nothing new is stored under it.
        return uri;
    }

	@Override
	public boolean onCreate() {
		dbHelper = new RemoteFilesDbHelper();
		return true;
	}

	@Override
	@Nullable
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Only plain "r" and "w" are served; modes such as "rw" or "wt" fail at once.
		if (!"r".equals(mode) && !"w".equals(mode)) {
			throw new FileNotFoundException();
		}
		try {
			return BlockingTask.runBlocking(new Callable<ParcelFileDescriptor>() {
				@Override
				public ParcelFileDescriptor call() throws Exception {
					return openFileInner(uri, mode);
				}
			});
		}
		catch (FileNotFoundException e) {
			// Passed on unchanged so the caller sees the original message.
			throw e;
		}
		catch (Throwable e) {
			// An auth cancellation that arrives as the cause is turned into
			// AccountAuthCanceledFnfException.
			if (e.getCause() instanceof AccountAuthCanceledException) {
				throw new AccountAuthCanceledFnfException();
			}
			String msg = e.getMessage();
			// A no-read-access error that is unchecked, such as the one the ErrorListener in
			// loadEntry throws, propagates as it is; a checked one and every other failure become
			// a bare FileNotFoundException, the only checked type openFile declares.
			if (msg != null && msg.contains(ApiErrorCode.faeNoReadAccess.toString())) {
				if (!(e instanceof RuntimeException))
					throw new FileNotFoundException();
				else
					throw (RuntimeException) e;
			} else {
				throw new FileNotFoundException();
			}
		}
	}

    @Nullable
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
		// The cancellation signal is ignored.
		return openFile(uri, mode);
	}

	@Override
	@Nullable
	public Cursor query(Uri _uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Uri uri;
		long id = UriOps.parseContentId(_uri);
		if (id < 0)
		{
			id = -1;
			// With no id in the path, an "_id" selection with exactly one argument supplies it;
			// e.g. selection "_id=?" with args {"7"} gives id 7, while "abc" or a value past int
			// range leaves -1.
			if ((selection != null) && (selectionArgs != null) && (selectionArgs.length == 1) && selection.contains(BaseColumns._ID))
			{
				try {
					id = Integer.valueOf(selectionArgs[0]);
					if (id < 0)
						id = -1;
				} catch (NumberFormatException e) { }
			}
			uri = ContentUris.withAppendedId(_uri, id);
		}
		else
		{
			uri = _uri;
		}

		Uri real = getRealUri(uri);
		if (real == null)
			return null;
		
		if (projection == null)
			projection = new String[] { OpenableColumns.DISPLAY_NAME, "title", OpenableColumns.SIZE, "mime_type", "date_modified", "_data", BaseColumns._ID };

		// Scanned before the column loop because the entry is loaded once, at the first column
		// that needs it, and the cache choice must be known by then.
		boolean sizeRequired = false;
		for (String p : projection) {
			if (p.equals(OpenableColumns.SIZE)) {
				sizeRequired = true;
			}
		}

		Object[] values = new Object[projection.length];
		int idx = 0;
		FileEntry entry = null;
		for (String p : projection) {
			Object value = null;
			if ("_data".equals(p)) {
				// _data is filled only for plain file URIs that are not .FC files or special
				// folders; any other URI keeps it null.
				if (real.getScheme().equals("file") && !real.getPath().endsWith(".FC") && !UriOps.isSpecialFolderUri(real)) {
					String callingPackage = getCallingPackage();
					// Partner packages get the percent-escaped path, others the decoded one.
					if (!PackageUtils.isPartnerPackage(callingPackage)) {
						value = real.getPath();
					} else {
						value = real.getEncodedPath();
					}
				}
			} else if ("com.fenlerel.provider.EntryUriProvider.REAL_URI".equals(p)
					&& !real.getPath().endsWith(".FC") && !UriOps.isSpecialFolderUri(real)) {
				// The custom REAL_URI column carries the Uri object itself, not a string.
				value = real;
			} else {
				// The entry is looked up lazily and once, so a projection of only _data and
				// REAL_URI needs no lookup at all.
				if (entry == null) {
					try {
						// the cache is bypassed when the size is requested
						entry = loadEntry(null, real, false, false, sizeRequired);
					}
					catch (FileNotFoundException e) { return null; }
				}
				// A failed lookup makes the whole query return null, not a row of nulls.
				if (entry == null)
					return null;
				
				if (OpenableColumns.DISPLAY_NAME.equals(p) || "title".equals(p)) {
					value = entry.getName();
				} else if (OpenableColumns.SIZE.equals(p)) {
					value = entry.getSize();
				} else if ("mime_type".equals(p)) {
					value = entry.getMimeType();
				} else if ("date_modified".equals(p)) {
					// Milliseconds are cut to whole seconds, e.g. 5432 ms becomes 5.
					value = entry.getTimestamp() / 1000;
				}  else if (BaseColumns._ID.equals(p)) {
					// The id column is always 0, whatever id was asked for.
					value = 0;
				}
			}
			// Column names not recognized above keep a null value.
			values[idx++] = value;
		}

		MatrixCursor resultCursor = new MatrixCursor(projection, 1);
		resultCursor.addRow(values);
		return resultCursor;
	}

	/**
	 * Exactly one of realUri (an entry URI still to be mapped) or realFrom (an already real URI)
	 * must be given, and removeCache is allowed only with requireExisting; both rules are checked
	 * at once.
	 */
	@Nullable
	public final FileEntry loadEntry(@Nullable Uri realUri, @Nullable Uri realFrom, boolean requireExisting,
								boolean removeCache, boolean checkForCache) throws FileNotFoundException {
		Debug.check(!removeCache || requireExisting);
		Debug.check(realFrom != null ^ realUri != null);
		if (realFrom == null) {
			realFrom = getRealUri(realUri);
			if (realFrom == null)
				return null;
		}
		realUri = realFrom;

		// For this URI kind, the part after the last "*" is replaced with a key rebuilt from the
		// file id's account and key with null as the third argument, so lookup and caching use
		// that form; a DorleRiaFileId without a revision leaves the URI as it is.
		boolean isDorleRiaUri = UriOps.isDorleRiaUri(realUri);
		if (isDorleRiaUri) {
			FileId fileId = FileIdUtils.getFileId(realUri);

			if (fileId instanceof DorleRiaFileId) {
				DorleRiaFileId dorleRiaFileId = (DorleRiaFileId) fileId;
				if (dorleRiaFileId.revision == null)
					fileId = null;
			}

			if (fileId != null) {
				String baseUri = FileIdUtils.encodeKey(fileId.getAccount(), fileId.getKey(), null);

				String realUriStr = realUri.toString();
				int pos = realUriStr.lastIndexOf("*");
				if (pos > 0 && pos < realUriStr.length()) {
					Uri modifiedUri = Uri.parse(realUriStr.substring(0, pos) + "*" + baseUri);
					realUri = modifiedUri;
				}
			}
		}

		if (requireExisting) {
			// The early network check runs only when the caller needs the file to exist.
			checkNetworkAvailable(realUri);
		}

		// An empty placeholder file is created only when the cache entry is being removed, the URI
		// is a file URI, and the name is not already local or a special folder; if creating it
		// fails, the lookup returns null.
		boolean requireExistingLocal = removeCache;
		if (!"file".equals(realUri.getScheme())) {
			requireExistingLocal = false;
		}
		if (isLocalPath(UriOps.getFileName(realUri)) || UriOps.isSpecialFolderUri(realUri)) {
			requireExistingLocal = false;
		}
		if (requireExistingLocal) {
			try {
				new File(realUri.getPath()).createNewFile();
			}
			catch (IOException e) { return null; }
		}

		// Removal makes write mode take the entry out of the cache; other callers only read it.
		FileEntry entry = removeCache ? entryCache.remove(realUri) : entryCache.get(realUri);
		if (checkForCache) {
			// With checkForCache set, even a cached hit is thrown away and the entry is fetched
			// again.
			entry = null;
		}
		if (entry == null) {
			checkNetworkAvailable(realUri);
			try {
				final Uri uriFinal = realUri;
				// Turns a no-read-access error into a RuntimeException, which the rethrow below
				// lets escape; other errors are ignored and whatever getEntrySafely returns is
				// used.
				final ErrorListener listener = new ErrorListener() {
					@Override
					public void onError(Throwable e) {
						String msg = e.getMessage();
						if (msg != null && msg.contains(ApiErrorCode.faeNoReadAccess.toString())) {
							throw new RuntimeException(e.getMessage());
						}
					}
				};
				entry = BlockingTask.runBlocking(new Callable<FileEntry>() {
					@Override
					public FileEntry call() throws Exception {
						return UriOps.getEntrySafely(uriFinal, null, listener);
					}
				});
			}
			catch (FileNotFoundException e) { throw e; }
			catch (RuntimeException e) { throw e; }
			catch (Throwable e) { Debug.checkThrowable(e); }
		}

		if (entry == null)
			return null;

		// Directories are never returned unless they are pending upload.
		if (entry.isDirectory() && !isCached(entry))
			return null;

		// Entries taken out for writing and entries with the rewritten URI kind never go back into
		// the cache.
		if (!removeCache && !isDorleRiaUri) {
			if (entryCache.size() > 50)
				entryCache.clear();
			entryCache.put(realUri, entry);
		}
		return entry;
	}

	@Nullable
    public Uri getRealUri(@NonNull Uri uri) {
        SQLiteOpenHelper helper = dbHelper;
        Uri result = null;
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && AUTHORITY.equals(uri.getAuthority())) {
			List<String> segments = uri.getPathSegments();
			if (isEntryPath(segments) && Debug.check(helper != null)) {
				Cursor c = helper.getReadableDatabase().query(
                            "remote_files",
                            RemoteFilesDbHelper.projection,
                            "_id =? ",
						new String[] { String.valueOf(ContentUris.parseId(uri)) }, 
						null, null, null);
				// An empty result is closed here and treated as no match.
				if (c != null && !c.moveToFirst()) {
					c.close();
					c = null;
				}
				if (c != null) {
					try {
						// The first projection column holds the stored URI string.
						result = Uri.parse(c.getString(0));
					}
					catch (Throwable e) {
						e.printStackTrace();
					}
					finally {
						c.close();
					}
				}
				// stored uris may carry a "secure_mode_" prefix on their scheme
				if (result != null && result.getScheme().startsWith("secure_mode_")) {
					// The prefix is 12 characters long, so e.g. "secure_mode_file" becomes "file".
					result = result.buildUpon().scheme(result.getScheme().substring(12)).build();
				}
			} else {
				// Decodes the toEntryUri form: all segments but the final "0" are joined back into
				// one string before decoding; a decode failure is reported and leaves the result
				// null.
				if (!"remote_files".equals(segments.get(0)) &&
					"0".equals(segments.get(segments.size() - 1))) {
					try {
						String uriStr = "";
						for (int i = 0; i < segments.size() - 1; i++)
							uriStr += segments.get(i);

						byte[] encoded = uriStr.getBytes();
						String decodedUriStr = new String(FileNameEncoder.decode(encoded, 0, encoded.length, FileNameEncoder.flags));
						result = Uri.parse(decodedUriStr);
					} catch (Base64DecoderException e) {
						Debug.checkThrowable(e);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Encodes the URI, splits the encoded text into 100-character segments and adds "0" as the
	 * last segment, the mark getRealUri looks for. For 250 characters the loop makes chunks of
	 * 100, 100 and 50; for exactly 200 it makes a third, empty chunk.
	 */
	public static Uri toEntryUri(Uri uri) {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme(ContentResolver.SCHEME_CONTENT);
		builder.authority(AUTHORITY);
		final int step = 100;

		String str = FileNameEncoder.encode(uri.toString(), false);
		int len = str.length();
		for (int i = 0; i <= len / step; i++) {
			int start = i * step;
			int end = start + step;
			if (end > len)
				end = len;
			builder.appendPath(str.substring(start, end));
		}
		builder.appendPath("0");
		return builder.build();
	}

	/**
	 * Accepts only remote_files/<non-negative int>: remote_files/12 passes, while remote_files/-1,
	 * remote_files/abc and a number too large for an int fail.
	 */
	public static boolean isEntryPath(List<String> segments) {
		if (segments.size() != 2)
			return false;
		
		if (!"remote_files".equals(segments.get(0)))
			return false;
		
		try {
			int value = Integer.valueOf(segments.get(1));
			return value >= 0;
		}
		catch (NumberFormatException e) { return false; }
	}

	 public static boolean isEntryUri(Uri uri) {
	        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
	            return false;

	        if (uri.getAuthority() == null || !uri.getAuthority().endsWith(".RemoteFiles"))
	            return false;

	        return isEntryPath(uri.getPathSegments());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Updates are not supported.
		throw new UnsupportedOperationException();
	}

	public static FileEntry resolveEntry(
			EntryUriProvider thiz, Uri uri, Uri uriFrom, boolean requireExists, boolean checkAuthenticated, boolean checkForCache
	)
			throws FileNotFoundException {
		// requireExists becomes requireExisting and checkAuthenticated becomes removeCache, so a
		// caller passing checkAuthenticated must also pass requireExists to satisfy loadEntry's
		// check; uriFrom is not passed on.
		return thiz.loadEntry(uri, null, requireExists, checkAuthenticated, checkForCache);
	}

	private ParcelFileDescriptor openFileInner(Uri uri, String mode) throws FileNotFoundException {
		if (!"r".equals(mode) && !"w".equals(mode)) {
			throw new FileNotFoundException();
		}
		Uri realUrl = getRealUri(uri);

		String revision = null;
		boolean isDorleRiaUri = UriOps.isDorleRiaUri(realUrl);
		if (isDorleRiaUri)
			revision = FileIdUtils.getRevision(realUrl);
		// Write mode removes the cached entry, so a fresh lookup is made; requireExisting is true,
		// so loadEntry's check holds.
		boolean checkAuthenticated = "w".equals(mode);
		boolean checkForCache = false;
		// The entry URI, not the real one, is passed, so loadEntry maps it again itself.
		FileEntry entry = loadEntry(uri, null, true, checkAuthenticated, checkForCache);
		if (entry == null) {
			throw new FileNotFoundException();
		}
		// Read tries three sources in order: a plain local file, an offline copy of the requested
		// revision, and a streamed download.
		if ("r".equals(mode)) {
			boolean isFileUri = entry.getUri().getScheme().equals("file");
			boolean isFileInCache = isCached(entry);
			if (isFileUri && !isFileInCache) {
				return ParcelFileDescriptor.open(new File(entry.getUri().getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
			}
			else {
				if (entry.isAvailableOffline() && entry.getAvailableOfflineFilePath(revision) != null &&
						!isCached(entry)
						) {
					return ParcelFileDescriptor.open(new File(entry.getAvailableOfflineFilePath(revision)), ParcelFileDescriptor.MODE_READ_ONLY);
				} else {
					InputStream is = null;
					ParcelFileDescriptor[] pfds = null;

					try {
						is = entry.openRevisionStream(revision, null);
						if (is == null)
							throw new FileNotFoundException();

						pfds = ParcelFileDescriptor.createReliablePipe();
						// The write end goes to PipeFileOpener.StreamPumpThread with the stream,
						// and the caller gets the read end.
						new PipeFileOpener.StreamPumpThread(is, pfds[1]);
						return pfds[0];
					} catch (Throwable t) {
						ApiException apiException = HelpLauncher.getApiException(t);

						boolean isQuotaExceeded =
								apiException != null
										&&
										ApiErrorCode.downloadQuotaExceeded == apiException.getApiErrorCode();

						// On an exceeded download quota the error is reported, music playback is
						// stopped and cleared, and the media proxy server is stopped and its
						// instance dropped; the error code then becomes the exception message.
						if (isQuotaExceeded) {
							HelpLauncher.reportException(apiException);
							MusicService.resetPlaybackState();
							MusicService.stopAndClear();

							NanoHTTPD server = MediaProxy.server;
							if (server != null) {
								synchronized (server) {
									server.stop();
								}
								MediaProxy.instance = null;
							}
						}

						IoUtils.closeQuietly(is);
						if (pfds != null)
							IoUtils.closeDescriptor(pfds[1]);

						if (isQuotaExceeded)
							throw new FileNotFoundException(apiException.getApiErrorCode().toString());
						else
							throw new FileNotFoundException();
					}
				}
			}
		} else if ("w".equals(mode)) {
			ParcelFileDescriptor parcelFileDescriptor;
			// A plain local file is opened with MODE_WRITE_ONLY alone.
			if (entry.getUri().getScheme().equals("file") && !isCached(entry)) {
				parcelFileDescriptor = ParcelFileDescriptor.open(new File(entry.getUri().getPath()), ParcelFileDescriptor.MODE_WRITE_ONLY);
			} else {
				// An offline entry is written to a new file in KeyBuilder's base folder, named
				// from the base name, "_", the current milliseconds and the extension. When the
				// writer closes the descriptor, the listener runs on a dedicated handler thread,
				// hands the file to onOfflineDownloadFinished and ends that thread.
				if (entry.isAvailableOffline() && !isCached(entry)) {
					Uri entryUri = entry.getUri();
					String name = UriOps.getFileName(entryUri);
					String usedName = FileExtUtils.getBaseName(name);
					String ext = FileExtUtils.getExtension(name);
					File file = new File(KeyBuilder.getBaseDir(),
							usedName + "_" + System.currentTimeMillis() + ext);
					HandlerThread handlerThread = new HandlerThread("AvailableOfflineHandlerThread");
					handlerThread.start();
					int mFlags = ParcelFileDescriptor.MODE_CREATE |
							ParcelFileDescriptor.MODE_WRITE_ONLY;
					try {
					parcelFileDescriptor = ParcelFileDescriptor.open(
							file, mFlags,
							new Handler(handlerThread.getLooper()),
							e -> {
								onOfflineDownloadFinished(entryUri, file, entry, e);
								handlerThread.quitSafely();
							});
					} catch (IOException e) {
						// The handler thread is ended here, since no close listener will run.
						handlerThread.quitSafely();
						throw new FileNotFoundException(e.getMessage());
					}
				} else {
					try {
						// Any failure is wrapped as unchecked so it can leave through the Callable
						// that openFile runs.
						parcelFileDescriptor = openUploadPipe(entry);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			}
			return parcelFileDescriptor;
		} else {
			// Unreachable, since the mode was checked on entry.
			throw new AssertionError();
		}
	}


	/** Told of a failure while an entry is looked up; a missing read access ends the lookup. */
	interface ErrorListener {
		void onError(Throwable e);
	}

	/**
	 * A local copy that stands for a remote file (kept until it is uploaded) is served through
	 * the entry, not as a plain local file.
	 */
	private static boolean isCached(FileEntry entry) {
		return entry.isPendingUpload();
	}

	/**
	 * Names under the app's own storage prefix ("file:" or an absolute path in the app's data
	 * folders) are local already and need no placeholder file.
	 */
	private static boolean isLocalPath(String name) {
		if (name == null)
			return false;
		// With no data folder, only "file:" names count as local.
		String dataDir = AppContext.get().getApplicationInfo().dataDir;
		return name.startsWith("file:") || (dataDir != null && name.startsWith(dataDir));
	}

	/**
	 * The write end of a pipe whose content is uploaded next to the entry under its name when
	 * the writer closes it.
	 */
	private static ParcelFileDescriptor openUploadPipe(FileEntry entry) throws IOException {
		final Uri entryUri = entry.getUri();
		final Uri folder = UriOps.getParentUri(entryUri);
		final String name = UriOps.getFileName(entryUri);
		// The pipe is made first; if the upload stream cannot be created, both ends are closed and
		// the error rethrown.
		final ParcelFileDescriptor[] pfds = ParcelFileDescriptor.createReliablePipe();
		final OutputStream out;
		try {
			out = UriOps.createUploadStream(null, folder, name, name, false);
		} catch (Throwable t) {
			IoUtils.closeDescriptor(pfds[0]);
			IoUtils.closeDescriptor(pfds[1]);
			throw t;
		}
		// Copies the read end into the upload stream in 8 KB chunks until the writer closes its
		// end, then closes the stream to finish the upload; on an I/O error the stream is closed
		// quietly and the error reported.
		new Thread("EntryUploadPipe") {
			@Override
			public void run() {
				InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pfds[0]);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1)
						out.write(buf, 0, n);
					out.close();
				} catch (IOException e) {
					Debug.checkThrowable(e);
					IoUtils.closeQuietly(out);
				} finally {
					IoUtils.closeQuietly(in);
				}
			}
		}.start();
		// The caller writes into this end.
		return pfds[1];
	}

    /**
     * Only smb, ftp and account URIs are checked; while offline they fail unless an offline copy
     * exists, with the no-connection text as the message.
     */
    public static void checkNetworkAvailable(@NonNull Uri uri) throws FileNotFoundException {
        boolean requiresNetwork = false;
        String s = uri.getScheme();
        if ("smb".equals(s) || "ftp".equals(s) || "account".equals(s)) {
            requiresNetwork = DialogUtils.isOffline();
        }
        if (requiresNetwork && UriOps.fileService.getAvailableOfflineFile(uri) == null ) {
            throw new FileNotFoundException(AppContext.get().getString(R.string.no_internet_connection_msg));
        }
    }

	/**
	 * Runs from the close listener of an offline write: on success the file is registered as the
	 * entry's offline copy and uploaded to it, otherwise the partial file is deleted.
	 */
	public static void onOfflineDownloadFinished(Uri entryUri, File f, FileEntry entry, IOException e) {
		if (e == null) {
			UriOps.fileService.addFileAvailableOfflinePath(entryUri, f.getPath(), null);
			UriOps.fileService.uploadFile(entryUri, null, f, entry.getMimeType(), null, true);
		} else {
			f.delete();//cleanup
		}
	}

}
