/*
 * Represents one Google Drive file or folder as an app file entry, built from a Drive API File
 * model and the account that listed it. Trashing, thumbnail fetch, download and rename each go
 * through an AccountAction passed to the account's executeAction, which hands back a GDriveService
 * client. Metadata getters read the cached _driveEntry model directly, while the directory flag
 * and size are derived once in the constructor. Renaming replaces _driveEntry with the server's
 * reply and rebuilds _uri from it, so the two stay consistent.
 */
package com.fenlerel.gdrive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.files.accounts.actions.AccountAction;
import app.fileitems.CloudAccountEntry;
import app.util.MimeUtils;
import app.gdrive.GDriveService;
import com.fenlerel.provider.BlockingTask;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.model.File;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.Callable;

public class GDriveAccountEntry extends BaseLockableEntry implements CloudAccountEntry
{
	public final GoogleAccount2 _account;
	/**
	 * Not final because rename rebuilds it from the updated Drive model; getUri returns this
	 * cached value.
	 */
	public Uri _uri;
	public final Uri _parentUri;
	/**
	 * Lazily filled cache for getMimeType; null means it has not been computed yet.
	 */
	public String _mimeType;
	public final long _fileSize;
	public final boolean _isDirectory;
	/**
	 * Not final: rename swaps in the File the server returns, so later getters see the new name.
	 */
	@NonNull
	public File _driveEntry;

	public GDriveAccountEntry(GoogleAccount2 account, @NonNull File  driveEntry, Uri parentUri)
	{
		_account = account;
		_parentUri = parentUri;
		_driveEntry = driveEntry;
		_uri = GDriveService.buildFileUri(parentUri, driveEntry);
		// Only the Drive folder MIME type counts as a directory, compared without regard to case.
		_isDirectory = "application/vnd.google-apps.folder".equalsIgnoreCase(driveEntry.getMimeType());
		Long size = driveEntry.getSize();
        // Drive may omit the size, in which case the entry reports -1.
        _fileSize = size != null ? size : -1;
	}

	@Override
	public boolean isRemote()
	{
		return true;
	}
	
	@Override
    public boolean isDirectory()
    {
        return _isDirectory;
    }

	@Override
	public void loadContent() throws IOException
	{
		// Moves the file to the trash
		_account.executeAction (true, new AccountAction() {
						@Override
						public Object execute (Object account) throws Throwable {
							GDriveService client = (GDriveService) account;
							File googleDriveFile = _driveEntry;
							String id = googleDriveFile.getId();
							File content = new File();
							content.setTrashed(Boolean.TRUE);
							client.driveService.files().update(id, content).execute();
							return null;
						}
					});
		
	}
	
	 @Override
    public Bitmap createThumbnail(final int width, final int height)
    {
		 try {
             return (Bitmap) _account.executeAction (true, new AccountAction() {
                 @Override
                 public Object execute (Object account) throws Throwable {
                     GDriveService client = (GDriveService) account;
                     File googleDriveFile = _driveEntry;
                     // One size value serves both dimensions: width 120 and height 90 request size
                     // 120.
                     int size = Math.max(width, height);
                     String thumbnailLink = googleDriveFile.getThumbnailLink();
                     Set<String> queryParameterNames = Uri.parse(thumbnailLink).getQueryParameterNames();
                     String url;
                     // Links with a query string keep every parameter and only rewrite sz; links
                     // without one are cut after the last '=' plus one character and get the size
                     // appended, so a link ending in '=s220' asked for size 160 becomes '=s160'.
                     if (queryParameterNames.size() > 0) {
                         Uri uri = Uri.parse(thumbnailLink).buildUpon().build();
                         Uri.Builder builder = Uri.parse(thumbnailLink).buildUpon().clearQuery();
                         // Replace the size parameter, keep the others
                         for (String name : queryParameterNames) {
                             builder.appendQueryParameter(name,
                                     name.equals("sz") ? "s" + size : uri.getQueryParameter(name));
                         }
                         url = builder.build().toString();
                     } else {
                         url = "" + thumbnailLink.subSequence(0, thumbnailLink.lastIndexOf('=') + 2) + size;
                     }
                     if (url == null || url.length() == 0)
                         return null;
                     HttpResponse response = client.driveService.getRequestFactory().buildGetRequest(new GenericUrl(url)).execute();
                     // The stream is fully decoded before the finally block disconnects the
                     // response.
                     try {
                         return BitmapFactory.decodeStream(response.getContent());
                     } finally {
                         response.disconnect();
                     }
                 }});
         }
         catch(IOException e){
             String name = _driveEntry.getName();
         }
         // An IOException from the action is swallowed and, like a failed decode, yields null.
         return null;
         
    }
		
	@Override
	@NonNull
	public Uri getUri()
	{
		return _uri;
	}
	
	@Override
	public BaseAccount getAccount()
	{
		return _account;
	}
	
	@Override
	public String getFileName()
	{
		return _driveEntry.getName();
	}

	@Override
	public CharSequence getDescription()
     {
        String description = _driveEntry.getDescription();

        if (description != null)
        {
            description = description.trim();

            if (!description.isEmpty())
                return description;
        }

        // fallback to default;
        return super.getDescription();
    }

	@Override
	public long getTimestamp()
	{
		// Drive's modified time as milliseconds since the epoch.
		return _driveEntry.getModifiedTime().getValue();
	}
	
	@Override
	public String getMimeType()
	{
		// Folders report no MIME type; for files the result is computed once and then served from
		// _mimeType.
		if (_isDirectory)
			return null;
		
		if (_mimeType == null) {
			String mime = _driveEntry.getMimeType();
			// Google-native types map to the type they are exported as; anything not in that map
			// falls back to the base class lookup.
			_mimeType = GDriveService.exportMimeTypes.get(mime);
			if (_mimeType == null)
				_mimeType = super.getMimeType();
		}
		return _mimeType;
	}
	
	@Override
	public boolean hasThumbnail()
	{
		// Thumbnails need a file and a thumbnail link from Drive, which createThumbnail builds its
		// request from.
		return (!_isDirectory && _driveEntry.getThumbnailLink() != null);
	}
	
	@Override
	public long getFileSize()
	{
		return _fileSize;
	}
	
	@Override
	public boolean isWritable()
	{
		File.Capabilities capabilities = _driveEntry.getCapabilities();
		// Writable only when Drive grants edit rights and the current user owns the file; missing
		// capabilities or a null flag count as false.
		return capabilities != null && Boolean.TRUE.equals(capabilities.getCanEdit()) && Boolean.TRUE.equals(_driveEntry.getOwnedByMe());
	}
	
	@Override
	public InputStream getContentStream() throws IOException
	{
		return (InputStream) _account.executeAction (true, new AccountAction() {
							@Override
							public Object execute (Object account) throws Throwable {
								GDriveService client = (GDriveService) account;
								File googleDriveFile = _driveEntry;
								return client.download(googleDriveFile);
							}});	
	}
	
	@Override
	public boolean canRename() 
	{
		File.Capabilities capabilities = _driveEntry.getCapabilities();

		// Uses Drive's own rename capability; if Drive sent none, the debug assertion fires and
		// renaming is refused.
		if ((capabilities != null) && (capabilities.getCanRename() != null))
			return capabilities.getCanRename();

		Debug.failAssert();
		return false;
	}
	
	@Override
	public String getExtension()
    {
		String mime = _driveEntry.getMimeType();
		// Precedence: the extension of the export type for Google-native files, then the name's
		// own extension unless Drive's MIME type contradicts it.
		String ext = MimeUtils.getExtensionFromMimeType(GDriveService.exportMimeTypes.get(mime));
		
		if (!TextUtils.isEmpty(ext))
			return ext;
		
		String extension =  super.getExtension();
		
		// Example: a file named 'notes.txt' whose Drive type is application/pdf maps 'txt' to a
		// different type, so the extension derived from the PDF type is returned; generic
		// octet-stream never overrides the name.
		if (!TextUtils.isEmpty(mime) && !"application/octet-stream".equals(mime) && !mime.equals(MimeUtils.getMimeTypeFromExtension(extension))) {
			ext = MimeUtils.getExtensionFromMimeType(mime);
			if (!TextUtils.isEmpty(ext))
				return ext;
		}
		
        return extension;
    }


	 
	/** The Drive id of the file (FileEntry.getFileId is the account file id, which Drive has not). */
	public String getDriveFileId()
	{
		return _driveEntry.getId();
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		return getContentStream();
	}


	@Override
	public void rename(final String newName) throws Throwable
	{
		// BlockingTask makes the caller wait for the server's reply, which then replaces the local
		// model.
		_driveEntry = BlockingTask.runBlocking(new Callable<File>() {
			@Override
			public File call() throws Exception {
				return (File) _account.executeAction(true, new AccountAction() {
					@Override
					public Object execute(Object account) throws Throwable {
						GDriveService client = (GDriveService) account;
						File content = new File();
						content.setName(newName);
						// Only the name is set on the patch object, so the update sends just the
						// new name.
						return client.driveService.files().update(_driveEntry.getId(), content).execute();
					}
				});
			}
		});
		// Rebuilt after the model changes because buildFileUri derives the URI from the Drive
		// entry.
		_uri = GDriveService.buildFileUri(_parentUri, _driveEntry);
	}	
}
