/*
 * Represents a file or folder on an SMB share, reached through SmbFileProxy. The constructor takes
 * a one-time snapshot of directory flag, size, modification time and writability. Each failed
 * query is only logged and leaves its field at the default. getUri builds and caches a URI with
 * user info; setCredentials and a successful rename clear that cache. loadContent deletes the
 * whole tree, and rename handles a change of letter case only through a temporary name.
 */
package com.fenlerel.libfilemng.entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.bookmarks.BookmarkUtils;
import app.smb.network.Credentials;
import app.storage.saf.SafHelper;
import app.resources2.DrawableIds;
import app.jcifs.SmbFileProxy;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.office.exceptions.AccessDeniedException;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SmbFileListEntry extends BaseLockableEntry
{
	public long _lastModified;
	public String _mimeType;
	public boolean _canWrite;
	public boolean _isDirectory;
	public long _size;
	public SmbFileProxy _file;
	public String _user;
	public String _pass;
	public Uri _uri;
	public Drawable _iconDrawable;

	public SmbFileListEntry(SmbFileProxy file)
	{
		_file = file;
		try
		{
			_isDirectory = file.isDirectory();
		}
		catch (SmbException e)
		{
			e.printStackTrace();
		}

		// Size is read only for files; directories keep 0.
		if (!_isDirectory)
		{
			try
			{
				_size = file.getLength();
			}
			catch (SmbException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			_lastModified = file.getLastModified();
		}
		catch (SmbException e)
		{
			e.printStackTrace();
		}

		try
		{
			_canWrite = canWrite(file);
		}
		catch (SmbException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void loadContent()
	{
		try
		{
			// An AccessDeniedException from the delete is swallowed here; only runtime exceptions
			// reach the caller.
			deleteRecursively(_file);
		}
		catch (Exception e)
		{
			if (e instanceof RuntimeException)
			{
				throw (RuntimeException)e;
			}
		}
	}

	@Override
	public Bitmap createThumbnail(int maxw, int maxh)
	{
		Bitmap bmp = null;
		BitmapFactory.Options opts = null;
		BufferedInputStream is = null;
		int width = 0;
		int height = 0;

		try
		{
			opts = new BitmapFactory.Options();
			// The first pass reads only the image size. The stream is closed and opened again
			// because decoding used it up.
			opts.inJustDecodeBounds = true;
			is = new BufferedInputStream(_file.openInputStream());
			BitmapFactory.decodeStream(is, null, opts);
			is.close();

			width = opts.outWidth;
			height = opts.outHeight;
			// A width or height of zero or less means the data is not a decodable image, so there
			// is no thumbnail.
			if (width <= 0 || height <= 0)
			{
				return null;
			}

			opts.inSampleSize = FileListEntry.calculateSampleSize(maxw, maxh, width, height);
			opts.inJustDecodeBounds = false;
			is = new BufferedInputStream(_file.openInputStream());
			bmp = BitmapFactory.decodeStream(is, null, opts);
			is.close();
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Closes the stream left open when an exception skipped the explicit close.
			IoUtils.closeQuietly(is);
		}

		return bmp;
	}

	/**
	 * Deletes depth-first, children before their folder. If a child throws, this level's catch
	 * skips the remaining children and its own delete, so it also throws, naming itself. The
	 * method never returns false: it returns true or throws.
	 */
	public static boolean deleteRecursively(SmbFileProxy file) throws AccessDeniedException
	{
		boolean deleted = false;
		try
		{
			if (file.isDirectory())
			{
				SmbFileProxy[] fileList = file.listFiles();
				for (SmbFileProxy f : fileList)
				{
					deleteRecursively(f);
				}
			}
			file.delete();
			// Success is judged by the file no longer existing, not by delete() itself.
			deleted = !file.exists();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (!deleted)
			throw new AccessDeniedException(file.getName());

		return deleted;
	}

	@Override
	public boolean isDirectory()
	{
		return _isDirectory;
	}

	@Override
	public boolean isNavigable()
	{
		return true;
	}

	@Override
	public boolean isWritable()
	{
		return _canWrite;
	}

	@Override
	public Drawable getIconDrawable()
	{
		return _iconDrawable;
	}

	@Override
	public InputStream openInputStream() throws FileNotFoundException
	{
		// Directories have no content stream and return null.
		if (_isDirectory)
		{
			return null;
		}

		try
		{
			return new BufferedInputStream(_file.openInputStream());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new FileNotFoundException("Can't read " + _file.getPath());
		}
	}

	@Override
	public String getFileName()
	{
		String name = _file.getName();
		// Folder names end in "/", which is stripped: "docs/" becomes "docs".
		if (_isDirectory && name.endsWith("/"))
		{
			return name.substring(0, name.length() - 1);
		}
		return name;
	}

	@Override
	public String getMimeType()
	{
		return _mimeType != null ? _mimeType : super.getMimeType();
	}

	@Override
	public long getTimestamp()
	{
		return _lastModified;
	}

	@Override
	public Uri getUri()
	{
		if (_uri == null)
		{
			// Built on first use and cached until setCredentials or a successful rename clears it.
			_uri = SafHelper.buildUriWithUserInfo(_user, _pass, Uri.parse(_file.getPath()));
		}
		return _uri;
	}

	public boolean isImageFile()
	{
		// A file counts as an image when its icon is the image MIME icon.
		return getIcon() == DrawableIds.ic_mime_image;
	}

	@Override
	public void rename(String newName) throws Exception
	{
		Debug.check(_canWrite);

		// append extension if missing (except for folders)
		if(!_isDirectory)
		{
			// Files keep their extension. For example, renaming "report.pdf" to "report" gives
			// "report.pdf".
			String ext = "." + getExtension();
			if(!newName.endsWith(ext))
				newName = newName + ext;
		}

		String oldName = getFileName();
		if (!oldName.equals(newName))
		{
			SmbFileProxy newFile = null;
			String dir = getParent(_file);
			// A null parent becomes "/", so the new path is the name under the root.
			if (dir == null)
				dir = "";
			if (!dir.endsWith("/"))
				dir = dir + "/";

			boolean success = false;
			try
			{
				newFile = new SmbFileProxy(dir + newName);
				// A rename that changes only letter case, such as "a.txt" to "A.txt", goes through
				// a temporary name. A direct rename to a name that differs only in case may not
				// take effect.
				if (_file.getName().equalsIgnoreCase(newFile.getName()))
				{
					// only the letter case changes: rename through a temporary name
					SmbFileProxy tempFile = new SmbFileProxy(dir + newName + "djf2934h5h4fn9h4");
					_file.renameTo(tempFile);
					// Success is judged by exists() on the moved-to handles; rename errors are
					// passed on to the caller.
					if (tempFile.exists())
					{
						tempFile.renameTo(newFile);
						if (!tempFile.exists())
						{
							success = true;
						}
						else
						{
							// The second step failed, so the file is moved back to its original
							// name and success stays false.
							tempFile.renameTo(_file);
						}
					}
				}
				else
				{
					// The target is never overwritten; the exception carries the clashing path.
					if (newFile.exists())
					{
						FileAlreadyExistsException faeexc = new FileAlreadyExistsException(_isDirectory);
						faeexc._path = newFile.getPath();
						throw faeexc;
					}

					_file.renameTo(newFile);
					if (newFile.exists())
					{
						success = true;
					}
				}

				if (success)
				{
					String newFileUri = newFile.getPath();
					if (_isDirectory)
					{
						// getUri still returns the old URI here, because _file and _uri change
						// only afterwards. The old URI is the bookmark key that gets replaced.
						BookmarkUtils.updateFolderBookmark(getUri().toString(), newFileUri, newFile.getName());
					} else
					{
						BookmarkUtils.updateFileBookmark(getUri().toString(), newFileUri, newFile.getName(), newFile.getLastModified(), newFile.getLength());
					}

					_file = newFile;
					// Cleared so the next getUri rebuilds the URI from the new path with the
					// stored credentials.
					_uri = null;
					_lastModified = newFile.getLastModified();
					clearCachedNames();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	@Override
	public long getSize()
	{
		return _size;
	}

	@Override
	public boolean canRename()
	{
		return _canWrite;
	}

	public void setCredentials(Credentials credentials)
	{
		// Null credentials leave the current user, password and cached URI unchanged.
		if (credentials != null)
		{
			this._user = credentials.user;
			this._pass = credentials.password;
			this._uri = null;
		}
	}

	/** jcifs's SmbFile.canWrite(), which SmbFileProxy does not forward. */
	static boolean canWrite(SmbFileProxy file) throws SmbException
	{
		try
		{
			// The method is called on the wrapped jcifs object; a null result counts as not
			// writable. Failures go to SmbException.handleException, and false is returned if that
			// does not throw.
			Boolean writable = (Boolean) file.targetClass.getMethod("canWrite").invoke(file.target);
			return writable != null && writable;
		}
		catch (Exception e)
		{
			SmbException.handleException(e);
			return false;
		}
	}

	/** jcifs's SmbFile.getParent(): the parent's smb:// path, ending in "/". */
	static String getParent(SmbFileProxy file)
	{
		try
		{
			// Any failure yields null, which rename treats as the root.
			return (String) file.targetClass.getMethod("getParent").invoke(file.target);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
