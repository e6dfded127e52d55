/*
 * Exposes static operations on the bookmark table held by BookmarkStore: listing, adding,
 * renaming, moving and removing rows, and mirroring the network bookmarks to a JSON string stored
 * under "BOOKMARKS_LIST" through LoginUtils. Most methods are static synchronized on the Bookmarks
 * class, which runs them one at a time and lets them write BookmarkStore.whereArgs[0] just before
 * a query. add, removeBookmark and replaceUri (the last only when a remote scheme is involved)
 * call save(), which re-lists the network bookmarks and serializes them; load() reads that string
 * back. The background helpers do their work on a new thread and post feedback through
 * runOnUiThread.
 */
package com.fenlerel.libfilemng.bookmarks;

import app.ui.AppContext;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.prefs.DataProviderHelper;
import com.fenlerel.io.JsonObjectListSerializer;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import com.fenlerel.login.LoginServiceLocator;
import com.fenlerel.login.LoginUtils;
import com.fenlerel.office.exceptions.ExceptionHandler;
import com.fenlerel.office.exceptions.Message;
import app.fileitems.FileEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class Bookmarks {
	/**
	 * Held by save and load while they read the table and the stored JSON string, so the two do
	 * not interleave.
	 */
	private static final Object saveLock = new Object();

    /**
     * Reads every row in ascending _id order and builds one BookmarkInfo per row. With
     * networkOnly, a row is kept only if its scheme is remote.
     */
    public static synchronized List<BookmarkInfo> listBookmarks(
			final boolean networkOnly) {
        List<BookmarkInfo> results = new ArrayList<BookmarkInfo>();
		Cursor cursor = null;
		try {
			final BookmarkStore bookmarks = BookmarkStore.getInstance();
			cursor = bookmarks.dbHelper.getReadableDatabase().query(
					"bookmarks",
                    BookmarkStore.allColumns, 
                    null, 
					null, null, null, BaseColumns._ID + " ASC");
			while (cursor.moveToNext()) {
				final String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
				final String uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
				final String ext = cursor.getString(cursor.getColumnIndexOrThrow("ext"));
				final boolean isDir = BookmarkStore.isDirectoryFlag(cursor
                        .getInt(cursor.getColumnIndexOrThrow("isDir")));
				final long timeMillis = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
				final long size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
				BookmarkInfo info = new BookmarkInfo(name, uri, ext, isDir, timeMillis, size);

				if (networkOnly) {
					String scheme = Uri.parse(info.getUri()).getScheme();
					// A content uri is first resolved to a file uri, so a content uri that points
					// at a remote location counts as network. If resolution returns null, the
					// "content" scheme itself is tested.
					if ("content".equals(scheme)) {
						final Uri fileUri = UriOps.contentToFileUri(Uri.parse(info.getUri()), true);
						if (fileUri != null) {
							scheme = fileUri.getScheme();
						}
					}
					if (!UriOps.isRemoteScheme(scheme)) {
						continue;
					}
				}
				results.add(info);
			}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
        return results;
	}


    /**
     * A null entry gives false. For a directory, only the entry's file name (or the bookmark name
     * when that is null) is checked for the "_FileCommanderFolder_" prefix, and exists() is not
     * consulted. A file needs exists().
     */
    public static boolean existsOnDisk(final BookmarkInfo item) {
        boolean res = false;
        final FileEntry le = UriOps.getEntry(Uri.parse(item.getUri()), null);
        if (le != null) {
            if (item.isIsDirectory()) {
				String strings1 = le.getFileName();
              if (strings1 == null) {
                  strings1 = item.getName();
              }
				if (strings1 != null && strings1.startsWith("_FileCommanderFolder_"))
               res = true;
            } else {
                if (le.exists()) {
                    res = true;
                }
            }
        }
        return res;
    }


	/**
	 * True when the uri resolves to an entry that is a directory, a file that does not exist, or
	 * an existing file whose entry is enabled; false when it does not resolve.
	 */
	public static boolean isSelectable(final BookmarkInfo item) {
		boolean res = false;
		final FileEntry le = UriOps.getEntry(Uri.parse(item.getUri()), null);
		if (le != null) {
			if (item.isIsDirectory() || !le.exists())
				res = true;
			else if (!item.isIsDirectory() && le.isEnabled())
				res = true;
		}
		return res;
	}


	public static synchronized void removeUnder(final Uri uri) {
        final BookmarkStore bookmarks = BookmarkStore.getInstance();
            synchronized (bookmarks.lock) {
                bookmarks.knownUris.clear();
            }
            String uriStr = uri.toString();
            final SQLiteDatabase db = bookmarks.dbHelper.getReadableDatabase();
            if (uriStr.charAt(uriStr.length() - 1) != '/') {
                uriStr += File.separator;
            }
            // While this synchronized method holds the class lock, no other Bookmarks method can
            // overwrite the shared array before the query runs.
            BookmarkStore.whereArgs[0] = uriStr + '%';
            final Cursor cursor = db.query("bookmarks", new String[] { "uri" }, "uri LIKE ?",
                    BookmarkStore.whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                String childUriStr = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                // only direct children
                if (childUriStr.indexOf('/', uriStr.lastIndexOf('/') + 1) == -1) {
                    bookmarks.addKnownUri(childUriStr);
                }
            }
            cursor.close();
	}

	/**
	 * Uses the given uri, or the entry's own uri when that is null. On success, a folder or file
	 * toast is shown on the UI thread. Any Throwable, including the Message thrown by add, goes to
	 * ExceptionHandler.
	 */
	public static void addInBackground(final Activity activity, final FileEntry entry, final Uri uri, final AddListener addListener) {
		new Thread() {
			@Override
			public void run() {
				String uriS;
				if (uri != null) {
					uriS = uri.toString();
				} else {
					uriS = entry.getUri().toString();
				}
				try {
					Bookmarks.add(
                            entry.getName(),
							uriS,
                            entry.getExtension(),
							entry.isDirectory(),
                            entry.getTimestamp(),
                            entry.getFileSize());

					final int messageId = entry.isDirectory() ?
							  ResourceIds.string.msg_favorite_added_folder
                            : ResourceIds.string.msg_favorite_added_file;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, messageId, Toast.LENGTH_LONG).show();
						}
					});
				} catch(Throwable t){
                    ExceptionHandler.handle(activity, t, null);
                }
			}
		}.start();

	}


	/**
	 * addOrUpdate returns a negative value only when the insert fails, because the update path
	 * returns a row count. That case throws a Message with folder or file wording. On success, the
	 * list is saved and a change broadcast is sent.
	 */
	public static synchronized void add(String name, String uri, String extension, boolean isDirectory,
										long timeMillis, long size) throws Message {
		long res = BookmarkStore.getInstance().addOrUpdate(name, uri, extension, isDirectory, timeMillis, size);
		if(res < 0)
			throw new Message(TrackingApplication.get().getString(
					isDirectory ? ResourceIds.string.failed_to_add_favorite_folder :
							      ResourceIds.string.failed_to_add_favorite_file
            ), false);
		save();
		notifyChanged();
	}
	
	/**
	 * Rewrites the row matching oldUri. A missing row is silently ignored, and nothing is saved or
	 * broadcast.
	 */
	public static synchronized void addSimple(final String oldUri, final String newUri, final String name,
            final long lastModifiedMillis, final long size) {
        BookmarkStore.getInstance().updateByUri(oldUri, newUri, name, lastModifiedMillis, size, null);
	}
	
	/**
	 * The LIKE query also matches siblings that share the prefix, so each row is checked again.
	 * Only the exact uri or uris under oldUri plus a slash are moved. Example: with oldUri "x/a"
	 * and newUri "x/b", "x/a/f" becomes "x/b/f", while "x/ab" is left alone. Moved rows get the
	 * current time and size 0.
	 */
	public static synchronized void moveTree(final String oldUri, final String newUri) {
        final BookmarkStore bookmarks = BookmarkStore.getInstance();
	    final SQLiteDatabase db = bookmarks.dbHelper.getWritableDatabase();
        
        BookmarkStore.whereArgs[0] = oldUri + '%';
        Cursor cursor = db.query("bookmarks", new String[] { "uri", "name" }, "uri LIKE ?",
        		BookmarkStore.whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            final String last = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            if (last.equals(oldUri) || last.startsWith(oldUri.endsWith("/") ? oldUri : oldUri + "/")) {
                String uriToSave =  newUri + last.substring(oldUri.length());
                bookmarks.updateByUri(last, uriToSave, name, System.currentTimeMillis(),
                        0L, db);
            }
	    }
        cursor.close();
	}

	/**
	 * Changes only the name column of rows with this uri. knownUris, the saved list and the
	 * broadcast are untouched.
	 */
	public static synchronized void rename(final String uri, final String newName) {
        final BookmarkStore bookmarks = BookmarkStore.getInstance();
        final SQLiteDatabase db = bookmarks.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues(1);
            values.put("name", newName);
            BookmarkStore.whereArgs[0] = uri;
            db.update("bookmarks", values, "uri = ?", BookmarkStore.whereArgs);
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

	}

	/**
	 * Child uris are rewritten only when the bookmark itself matched. save stores only network
	 * bookmarks, so a change between two local uris would not alter it, and saving is skipped in
	 * that case.
	 */
	public static synchronized boolean replaceUri(final Uri from, final Uri to) {
		final BookmarkStore bookmarks = BookmarkStore.getInstance();
	    boolean modified = bookmarks.updateUri(from.toString(), to.toString());
	    if (modified) {
	        bookmarks.updateChildUris(from.toString(), to.toString());
	    }

	    if (modified && (UriOps.isRemoteScheme(from.getScheme()) || UriOps.isRemoteScheme(to.getScheme()))) {
            save();
            notifyChanged();
        }

	    return modified;
	}

	public static boolean isBookmarked(final String uri) {
		return BookmarkStore.getInstance().isBookmarked(uri);
	}
	
	public interface AddListener
	{
	}

	public interface DoneCallback {
		void onDone();
	}

	public static void removeInBackground(final Activity activity, final FileEntry fileEntry,
			final DoneCallback callback) {
		new Thread() {
			@Override
			public void run() {
				removeBookmark(fileEntry.getUri().toString(), true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onDone();
					}
				});
				notifyChanged();
			}
		}.start();
	}

	/**
	 * When no row was deleted, waitForSave is set and data sync is enabled, the uri is also
	 * deleted from the "bookmarks" data provider. save runs in every case.
	 */
	public static synchronized boolean removeBookmark(String uri, boolean waitForSave) {
        final BookmarkStore bookmarks = BookmarkStore.getInstance();
		boolean res = bookmarks.removeByUri(uri);

	    if (!res && waitForSave && AppConfigAccess.isDataSyncEnabled()) {
	    	DataProviderHelper.deleteItem("bookmarks", uri);
	    }

	    save();

		return res;
	}

	/**
	 * Serializes only the network bookmarks. A null JSON result leaves the stored string
	 * unchanged, and JSON or IO errors are only printed.
	 */
	private static void save() {
		try
		{
			synchronized (saveLock) {
				final List<BookmarkInfo> items = listBookmarks(true);
				final String json = JsonObjectListSerializer.toJson(items);
				if(json != null)
					LoginUtils.putString("BOOKMARKS_LIST",
						json);
			} 
		} catch(JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the remote bookmarks with the stored list: existing remote rows are deleted first,
	 * then each stored item is added back. An dorleria account uri whose first path segment differs
	 * from the logged-in account id is skipped; with no login, every item is kept.
	 */
	public static synchronized void load() {
		try
		{
			synchronized (saveLock) {
				final String json = LoginUtils
						.getString("BOOKMARKS_LIST", null);
				
		        // clear the old content before adding the stored contents
				final List<BookmarkInfo> items = listBookmarks(true);

                // remove one by one
                final BookmarkStore bookmarks = BookmarkStore.getInstance();
                // The remote rows are removed even when no string was stored, so with nothing
                // saved the remote bookmarks simply disappear. Local bookmarks are not touched.
                // removeByUri also drops each uri from knownUris.
                for (BookmarkInfo entry : items) {
                    bookmarks.removeByUri(entry.getUri());
                }


				if (json != null) {
					final List<BookmarkInfo> depSerializedItems = JsonObjectListSerializer.fromJson(json);
					// With a null user id, the account check below keeps every item.
					String login = AppContext.getLogin().getUserId();
					for (BookmarkInfo depItem : depSerializedItems) {
						try
						{
                            boolean ok = true;
                            Uri uri = Uri.parse(depItem.getUri());
                            // A uri without a scheme makes endsWith throw, and the inner catch
                            // then skips that item. An item with an empty path is kept.
                            if ("account".endsWith(uri.getScheme()) && "dorleria".equals(uri.getAuthority())) {
                                List<String> pathSegments = uri.getPathSegments();
                                if (pathSegments != null && pathSegments.size() > 0) {
                                    String name = pathSegments.get(0);
                                    if (login != null && !login.equals(name))
                                        ok = false;
                                }
                            }
							if (ok) {
		                        // For uris not in the table, addOrUpdate inserts the row and
		                        // records the uri in knownUris.
		                        BookmarkStore.getInstance().addOrUpdate(
		                                depItem.getName(), depItem.getUri(), depItem.getExtension(), 
		                                depItem.isIsDirectory(), depItem.getTimestamp(), 
		                                depItem.getSize());
							}
						} catch(Throwable t) {
							// let it pass
						}						
					}
				}
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}

	
	/**
	 * The broadcast carries only the action string and no extras.
	 */
	private static void notifyChanged() {
	    Intent intent = new Intent("com.fenlerel.bookmarks.updated");
		TrackingApplication.get().sendBroadcast(intent);
	}
}
