/*
 * Represents one entry of a cloud account in the file browser: the account root, My Files, Shared
 * files, a folder or a file. It can be built from a parsed uri, from a cached record, or from a
 * FileId/FileInfo sent by the server. All three constructors fill the same public fields. getUri
 * rebuilds the uri lazily from the parent chain of file whenever the field is null, and rename and
 * the version subclass clear the field to force that rebuild. Content comes from the offline copy
 * when getAvailableOfflineFilePath accepts the requested revision; otherwise it is streamed from
 * the cloud. Thumbnails come from a per-account cache directory before the thumbnail loader is
 * asked, and discardLocalState removes caches, offline state and the upload display for the entry.
 */
package com.fenlerel.dorleria;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.io.IoUtils;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.ui.common.ViewUtils;
import app.login.LoginTag;
import app.login.files.UserInfoHandle;
import app.files2.FileExtUtils;
import app.resources2.UriOps;
import app.browser.grid.EntryViewHolder;
import app.main.mscloud.MSCloudOperations;
import app.cloud.cache.CachedCloudEntry;
import app.cloud.cache.CloudCache;
import app.accounts.cache.FileIdUtils;
import app.fileitems.CloudAccountEntry;
import app.fileitems.FileEntry;
import app.main.office.fm.state.UriStateCache;
import app.logging.Logger;
import app.util.MimeUtils;
import app.resources2.DrawableIds;
import app.res.strings.StringIds;
import app.offline.KeyBuilder;
import app.offline.OfflineFiles;
import app.util.DialogUtils;
import app.inapp.googleplay.IntentUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.beans.ShareAccess;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;
import com.fenlerel.office.jalbeVex.accounts.DorleRiaAccount;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Date;

/**
 * Fields are public and are written directly by callers and the subclass. file and fileId usually
 * point at the same FileInfo, but the uri constructor sets only fileId, so getFileId then falls
 * back to it.
 */
public class DorleRiaListEntry extends BaseLockableEntry implements CloudAccountEntry
{
	/**
	 * Null until getUri builds it from account and the parent chain. Setting it back to null
	 * forces a rebuild that uses the current name and revision.
	 */
	public Uri uri; // can be created lazily
	public FileInfo file;
	public FileId fileId;
	public String description;
	/**
	 * The revision this entry stands for. Null means the head, which getRevision(true) replaces
	 * with headRevision. getUri encodes it into every path segment.
	 */
	public String revision;
	public String headRevision; //this field will be used by the DorleRiaListVersionEntry to know what revision is the head

	public String deviceForm;
	public String deviceType;

	public boolean canWriteParent;
	public boolean canEdit;
	public boolean hasThumbnail;
	public String contentType;
	public boolean isDir;
	public long size;
	public long timestamp;

	public String account;
	public String name;
	/**
	 * The last url returned by getDirectDownloadUri, or null when that lookup failed.
	 */
	public Uri tmpHttpUri;

	// authority of the uri
	private static final String AUTHORITY = "dorleria";

	public enum Type
	{
		ROOT,
		MYFILES,
		SHAREDFILES,
		FILE,
		FOLDER
	}

	public Type type = Type.FILE;

	public DorleRiaListEntry() {}

	/**
	 * The uri key decides the type. An empty key gives the account root, and myfiles or
	 * sharedfiles (in any case) give the two top folders. The exact backups key gives a named
	 * folder, and any other key gives a file named from the uri. Only the backups branch keeps the
	 * timestamp, and no branch sets file.
	 */
	public DorleRiaListEntry(Uri uri, long timestamp)
	{
		if (DebugFlags.DORLERIA_LOGS.on) {
			String message = "creating entry " + uri;
		}

		this.uri = uri;
		this.account = FileIdUtils.getAccount(uri);

		this.canWriteParent = false;
		String key = FileIdUtils.getKey(uri);
		if (TextUtils.isEmpty(key))
		{
			isDir = true;
			type = Type.ROOT;
		}
		else if (key.equalsIgnoreCase("myfiles"))
		{
			isDir = true;
			type = Type.MYFILES;
		}
		else if (key.equalsIgnoreCase("sharedfiles"))
		{
			isDir = true;
			type = Type.SHAREDFILES;
		}
		else if ("BA__CK__UPS".equals(key))
		{
			isDir = true;
			name = AppContext.get().getString(StringIds.fc_drive_backups_entry_title);
			fileId = FileIdUtils.toFileId(key, account);
			this.timestamp = timestamp;
		}
		else
		{
			fileId = FileIdUtils.toFileId(key, account);
			name = UriOps.getFileName(uri);
			isDir = false;
			type = Type.FILE;
		}
	}

	/**
	 * Rebuilds an entry from the cloud cache. The scalar fields are copied, then a FileInfo is
	 * reconstructed so that file and fileId share it. The stored uri string is parsed, so getUri
	 * does not rebuild it.
	 */
	public DorleRiaListEntry(CachedCloudEntry rec)
	{

		this.account		= rec.account;
		this.hasThumbnail	= rec.hasThumbnail;
		this.name			= rec.name;
		this.canWriteParent = rec.canWriteParent;
		this.canEdit        = rec.canEdit;
		this.size			= rec.size;
		this.timestamp		= rec.modified;
		this.description    = rec.description;
		this.isShared       = rec.isShared;
		this.headRevision   = rec.headRevision;
		this.contentType    = rec.contentType;
		this.isDir          = rec.isDir;
		this.deviceForm     = rec.deviceForm;
		this.deviceType     = rec.deviceType;

		if (this.isDir) {
			type = Type.FOLDER;
		}

		FileInfo fileInfo = new FileInfo();
		fileInfo.setAccount(account);
		fileInfo.setKey(rec.fileId);
		fileInfo.setName(rec.name);
		fileInfo.setContentType(rec.contentType);
		fileInfo.setDir(rec.isDir);
		// The record keeps created and modified as epoch milliseconds, which are turned back into
		// Date objects here.
		fileInfo.setCreated(new Date(rec.created));
		fileInfo.setModified(new Date(rec.modified));
		fileInfo.setSize(rec.size);
		fileInfo.setAccessOwn(rec.accessOwn);
		fileInfo.setAccessParent(rec.accessParent);
		fileInfo.setPubliclyShared(rec.publiclyShared);
		// The parent chain is stored as JSON; a null parent leaves the parent unset, which
		// makes the entry look top level.
		fileInfo.setParent(FileExtUtils.gson.fromJson(rec.parent, FileInfo.class));

		this.file = fileInfo;

		this.fileId = fileInfo;

		this.uri = Uri.parse(rec.uri);
	}

	/**
	 * A plain FileId is copied into a fresh FileInfo with only the dir flag, account, key, name
	 * and parent. Size, dates, access and content type therefore stay unset, and the derived
	 * fields below default to zero, null or false.
	 */
	public DorleRiaListEntry(String account, FileId file)
	{
		FileInfo fileInfo;
		if(file instanceof FileInfo)
		{
			fileInfo = (FileInfo)file;
		}
		else
		{
			fileInfo = new FileInfo();
			fileInfo.setDir(file.isDir());
			fileInfo.setAccount(file.getAccount());
			fileInfo.setKey(file.getKey());
			fileInfo.setName(file.getName());
			fileInfo.setParent(file.getParent());
		}

		this.file = fileInfo;

		this.account = account;
		this.name = fileInfo.getName();
		this.isDir = fileInfo.isDir();
		if (this.isDir) {
			type = Type.FOLDER;
		}

		this.fileId = fileInfo;
		this.size = fileInfo.getSize();
		if (fileInfo.getModified() != null) {
			this.timestamp = fileInfo.getModified().getTime();
		}
		// Access is matched against the string form of ShareAccess.write. A null or any other
		// access string leaves the flag false, so the entry can't be deleted or edited.
		this.canWriteParent = ShareAccess.write.toString().equals(fileInfo.getAccessParent());
		this.canEdit = ShareAccess.write.toString().equals(fileInfo.getAccessOwn());
		this.contentType = fileInfo.getContentType();

		if (fileInfo instanceof FileResult) {
			FileResult fr = (FileResult) fileInfo;
			this.description = fr.getDescription();
			this.hasThumbnail = fr.isHasThumbnail();
			FileResult.ShareInfo shareInfo = fr.getShareInfo();
			// An entry counts as shared when it is public, when its share info says so, or when
			// the user can't edit it. For example, canEdit being false is enough on its own to
			// make isShared true.
			this.isShared = fileInfo.isPubliclyShared() || (shareInfo != null && shareInfo.isShared()) || !canEdit;
			headRevision = fr.getHeadRevision();

			// Assumes getFileMetadata() is non-null for every FileResult; reading these values fails
			// if they are not strings.
			deviceForm = fr.getFileMetadata().get("deviceForm");
			deviceType = fr.getFileMetadata().get("deviceType");
		}

		// trigger lazy uri creation; a top level entry without parent is My Files
		getUri();
		// Retypes a parentless entry as MYFILES when its uri has at most one path segment. getUri
		// adds the account segment plus one more per named level, so a lazily built uri for a
		// named item always has at least two segments and keeps its type.
		if (fileInfo.getParent() == null && AUTHORITY.equals(uri.getAuthority())
				&& (uri.getPathSegments() == null || uri.getPathSegments().size() <= 1)) {
			type = Type.MYFILES;
		}
	}

	@Override
	public boolean isEditable()
	{
		return canEdit;
	}

	@Override
	public String getFileKey()
	{
		return file.getKey();
	}

	/**
	 * Backup device folders are the only entries that are not regular.
	 */
	public boolean isRegularEntry()
	{
		return !isBackupDevice();
	}

	public final boolean isBackupDevice() {
		return FileIdUtils.isBackupDevice(fileId, deviceForm, deviceType);
	}

	@Override
	public void bindViewHolder(EntryViewHolder holder) {
		super.bindViewHolder(holder);

		// For a backup device, the action button replaces the menu icon when the host allows it,
		// and its clicks go to the holder's normal click handling. In every other case the button
		// is hidden.
		if (isBackupDevice() && holder.adapter.host.canShowActionButton()) {
			ViewUtils.hide(holder.getMenuIcon());
			ViewUtils.show(holder.getActionButton());
			holder.getActionButton().setOnClickListener(view -> holder.onClick(holder.getActionButton()));
		} else {
			ViewUtils.hide(holder.getActionButton());
		}
	}

	@Override
	public String getAvailableOfflineFilePath(String remoteRevision) {
		if (_availableOfflineFilePath == null) {
			return null;
		}
		// head revision requested and the head revision is the one available offline
		if (remoteRevision == null && headRevision != null && headRevision.equals(_availableOfflineRevision)) {
			return _availableOfflineFilePath;
		}
		// the requested revision is available offline, or no revision requested while offline and some revision is available
		if (remoteRevision != null && remoteRevision.equals(_availableOfflineRevision) ||
				(remoteRevision == null && _availableOfflineRevision != null && !AppHooks.isAnyNetworkConnected()))
		{
			return _availableOfflineFilePath;
		}

		return null;
	}



	@Override
	public String getRevision(boolean tryUseHeadRevision)
	{
		// A null revision falls back to headRevision, which may itself be null.
		if (tryUseHeadRevision && revision == null)
			return headRevision;

		return revision;
	}

	public void setRevision(String rev)
	{
		revision = rev;
	}

	@Override
	public void setLastModified(long lastModifiedTime) {
		if (Debug.checkFalse(!isDir)) {
			return;
		}
		// Blocks on the server update before changing the local timestamp, so timestamp only moves
		// after the call returns.
		AppContext.getLogin().getAccountInfo().forceModified(fileId, new Date(lastModifiedTime)).await();

		timestamp = lastModifiedTime;
	}

	@Override
	public String getCurrentAvailableOfflinePath()
	{
		// Uses this entry's own revision, so a null revision goes through the head rules of
		// getAvailableOfflineFilePath.
		return getAvailableOfflineFilePath(revision);
	}

	@Override
	public String getHeadRevision()
	{
		return headRevision;
	}

	@Override
	public String getFileName()
	{
		// ROOT shows the account name, and the two top folders show localized titles. A FOLDER
		// shows its name without the trailing slash.
		switch (type)
		{
			case ROOT:
				return account;
			case MYFILES:
				return AppContext.get().getString(StringIds.fenlerel_cloud_title_new);
			case SHAREDFILES:
				return AppContext.get().getString(StringIds.shared_with_me);
			case FILE:
				return name;
			case FOLDER:
				return FileIdUtils.stripTrailingSlash(name);
		}

		return "";
	}

	/**
	 * A known size always wins. Otherwise, and only when fullNavigate is set, a folder gets a
	 * label: a backup device inside the backups tree gets the backups description, other folders
	 * inside the tree get nothing, and folders outside it get the folder label. Files of unknown
	 * size get an empty string.
	 */
	public CharSequence getSubtitle(boolean fullNavigate)
	{
		String sizeText = "";

		boolean isInBackups = isInBackupsTree();

		if (hasKnownSize())
		{
			sizeText = FileExtUtils.formatFileSize(getSize());
		}
		else if (fullNavigate)
		{
			if (isDir)
			{
				if (isInBackups && isBackupDevice())
					sizeText = AppContext.get().getString(StringIds.fc_drive_backups_entry_description);
				else if (!isInBackups)
					sizeText = AppContext.get().getString(StringIds.description_directory_label); // 'folder'
			}
		}

		return sizeText;
	}

	@Override
	public boolean hasKnownSize() {
		return super.hasKnownSize();
	}

	@Override
	public CharSequence getDescription()
	{
		return description != null ? description : super.getDescription();
	}

	@Override
	public String getExtension()
	{
		// Keeps the name's extension when it maps back to the same content type; when the content
		// type maps to a different extension, that one wins. For example, a.jpeg typed as
		// image/jpeg stays jpeg if MimeUtils maps jpeg to that type. When the content type has no
		// mapping, the name's extension is used.
		String cTypeExt = MimeUtils.getExtension(contentType);
		String nameExt = super.getExtension(); // extension taken from the name
		if (TextUtils.isEmpty(cTypeExt)) {
			// no extension known for the content type, use the name
			return nameExt;
		}

		String otherType = MimeUtils.getMimeType(nameExt);
		if (contentType.equals(otherType))
		{
			// the name's extension matches the content type
			return nameExt;
		}

		return cTypeExt;
	}

	@Override
	public long getTimestamp()
	{
		return timestamp;
	}

	public boolean canHaveThumbnail()
	{
		return hasThumbnail;
	}

	@Override
	public boolean isDirectory()
	{
		return isDir;
	}

	@Override
	public long getSize()
	{
		return size;
	}

	public boolean isParentWritable()
	{
		return canWriteParent;
	}

	@Override
	public boolean canDelete()
	{
		// Deleting needs write access to the parent folder, not to the entry itself.
		return canWriteParent;
	}

	/** Get the DorleRiaAccount of this entry's account */
	@Override
	public DorleRiaAccount getAccount()
	{
		return DorleRiaAccount.get(account);
	}

	@Override
	public boolean hasThumbnail()
	{
		return hasThumbnail;
	}

	/**
	 * Thumbnails are stored as the key plus _thumb in the account's thumbs directory. A cached
	 * file at least as new as timestamp is decoded directly. Otherwise, when online and the key is
	 * not in failedThumbnails, the loader is asked and any result is saved as a PNG. Errors are
	 * swallowed, and whatever bitmap was found so far goes on to IntentUtils.getThumbnail. Folders
	 * and entries without a FileId skip straight to that step.
	 */
	@Override
	public Bitmap createThumbnail(int size_hint, int maxSize)
	{
		Bitmap thumbnail = null;
		DorleRiaAccount dca = getAccount();
		if (!isDir && getFileId() != null)
		{
			File thumbFile = new File(dca._thumbsDir, getFileId().getKey() + "_thumb");
			try {
				boolean thumbExists = thumbFile.exists();

				if (thumbExists && thumbFile.lastModified() >= timestamp) {
					// In this class, every read and write of a thumb file synchronizes on the
					// account object, so a decode doesn't overlap a write by another entry of the
					// same account.
					synchronized (dca) {
						thumbnail = BitmapFactory.decodeFile(thumbFile.getPath());
					}
					if (dca.debugThumbs) {
						getFileId().toString();
					}
				}
				else {
					if (AppHooks.isAnyNetworkConnected()) {
						if (DorleRiaAccount.failedThumbnails.containsKey(getFileId().getKey())) {
							if (dca.debugThumbs) {
								getFileId().toString();
							}
						} else {
							if (dca.debugThumbs) {
								getFileId().toString();
							}

							try {
								thumbnail = dca.getThumbnailLoader().load(this);
							} catch (Throwable e) {
								if (e instanceof ApiException) {
									ApiException api = (ApiException) e;
									ApiErrorCode code = api.getApiErrorCode();
									// Only not-found and no-read-access errors are remembered,
									// which stops later calls from asking again for that key.
									// Other failures are retried next time.
									if ((code == ApiErrorCode.faeEntryNotFound) || (code == ApiErrorCode.faeNoReadAccess)) {
										DorleRiaAccount.failedThumbnails.put(getFileId().getKey(), code.toString());
										if (dca.debugThumbs) {
											getFileId().toString();
										}
									}
								}
							}
							if (thumbnail != null) {
								// thumbnail received, save it to the cache dir
								synchronized (dca) {
									FileOutputStream out = new FileOutputStream(thumbFile);
									thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
									IoUtils.closeQuietly(out);
								}
								dca.addThumbFile(thumbFile);
							}
						}
					}
					// A stale cached thumbnail still beats none when offline, when the key was
					// marked as failed, or when the load returned nothing.
					if ((thumbnail == null) && (thumbExists)) {
						synchronized (dca) {
							thumbnail = BitmapFactory.decodeFile(thumbFile.getPath());
						}
						if (dca.debugThumbs) {
							getFileId().toString();
						}
					}
				}
			} catch (Throwable t) {
				;
			}
		}

		String curi = (this instanceof DorleRiaListVersionEntry) ? "msc-ver" : "msc";
		thumbnail = IntentUtils.getThumbnail(size_hint, maxSize, thumbnail, curi, getThumbnailId());
		return thumbnail;
	}

	/**
	 * The id named in thumbnail diagnostics: the entry's uri as text, or null when it has none.
	 */
	private String getThumbnailId()
	{
		Uri uri = getUri();
		return uri != null ? uri.toString() : null;
	}

	@Nullable
	@Override
	public FileId getFileId()
	{
		if (file != null)
			return file;

		return fileId;
	}

	/**
	 * Walks fileId and each ancestor through getParent until it reaches null, and returns true at
	 * the first backups root.
	 */
	public final boolean isInBackupsTree()
	{
		if (FileIdUtils.isBackupsRoot(fileId))
			return true;

		FileId fid = fileId;
		while (fid != null) {
			fid = fid.getParent();

			if (FileIdUtils.isBackupsRoot(fid))
				return true;
		}

		return false;
	}

	@Override
	public Uri getUri()
	{
		if (uri == null)
		{
			Uri.Builder b = FileEntry.BASE_URI.buildUpon();
			b.authority(AUTHORITY);
			b.appendPath(account);

			if (file != null)
			{
				ArrayDeque<String> stack = new ArrayDeque<String>();
				FileId parent = file;

				// An empty name skips the chain entirely, leaving only the account segment.
				if (!TextUtils.isEmpty(parent.getName()))
				{
					int i = 0;
					do
					{
						String key = parent.getName();

						// The trailing slash is stripped from every ancestor, and from the entry
						// itself only when it is a directory FileInfo.
						if (i != 0 || parent instanceof FileInfo && ((FileInfo) parent).isDir())
						{
							if (key.endsWith("/"))
							{
								key = key.substring(0, key.length() - 1);
							}
						}

						i++;
						stack.push(key + "*" + FileIdUtils.encodeId(parent.getAccount(), parent.getKey(), revision));
						// The walk stops at a parent with a null key, so a keyless root never
						// becomes a segment.
						parent = parent.getParent();
					} while (parent != null && parent.getKey() != null);
				}

				for (String p : stack)
					b.appendPath(p);
			}
			else
				b.appendPath(getFileName());

			uri = b.build();
		}
		return uri;
	}

	@Override
	public void rename(String name) throws Throwable
	{
		renameRemote(name);
	}

	/**
	 * Drops cached state before renaming: a folder's listing by uri, or a file's cache entry by
	 * key. On success it updates name, the FileInfo's name and content type, and clears uri. It
	 * returns null in every case.
	 */
	public Object renameRemote(String name) throws Exception
	{
		Debug.check(canWriteParent);
		if (isDir)
			getAccount().removeFromCache(getUri());
		else if (fileId != null)
			getAccount().invalidate(fileId.getKey());

		FileResult result = new MSCloudOperations(getAccount()).rename(this, name);
		if (result != null) {
			this.name = result.getName();
			// invalid because it contains old name and old content type
			uri = null;
			if (this.file != null) {
				this.file.setName(result.getName());
				this.file.setContentType(result.getContentType());
			}
			clearCachedNames();
		}
		return null;
	}

	@Override
	public void loadContent()
	{
		if (_isPendingUpload)
		{
			String accountName = AppContext.getLogin().getUserId();
			String key = FileIdUtils.getKey(getUri());
			FileId fileId = FileIdUtils.toFileId(key, accountName);
			if (fileId == null)
			{
				discardLocalState();
				return;
			}
		}

		getAccount();

		boolean ok;
		try {
			LoginTag<Boolean> fileDeleteFuture = AppContext.getLogin().getAccountInfo().fileDelete(getFileId(), null);
			ok = fileDeleteFuture.await();
		} catch (Exception e) {
			MSCloudOperations.logError("while deleting", e);
			ok = false;
		}

		if (ok) {
			discardLocalState();
		}
	}

	/**
	 * Clears the folder listing cache, the cloud cache record, the offline record, the upload task
	 * and the uri's state. It then scans pending offline rows for one with no status and a
	 * different uri. KeyBuilder shows the first such row's file name, or is hidden when there is
	 * none.
	 */
	public final void discardLocalState()
	{
		if (isDir)
			getAccount().removeFromCache(getUri());
		if (fileId != null) {
			DorleRiaAccount acc = getAccount();
			String key = fileId.getKey();
			synchronized (acc._client) {
				CloudCache.getInstance().remove(key); // discard cached entry
			}
		}
		Uri uri = getUri();
		int id = _uploadingTaskId;
		OfflineFiles.getInstance().remove(uri);
		KeyBuilder.cancel(AppContext.get(), id);
		UriStateCache.put(uri, null);

		String newKey = null;
		Cursor cur = OfflineFiles.getInstance().queryPending(true);
		if (cur != null) {
			while (cur.moveToNext()) {
				String cloudUri = cur.getString(cur.getColumnIndex("cloud_uri"));
				if (cur.getString(cur.getColumnIndex("status")) == null && !uri.toString().equals(cloudUri)) {
					newKey = UriOps.getFileName(Uri.parse(cloudUri));
					break;
				}
			}
		}

		// The cursor is closed after the loop, whether or not a row matched.
		IoUtils.closeCursor(cur);

		if (newKey == null) {
			KeyBuilder.hide();
		} else {
			KeyBuilder.show(newKey, true);
		}

		UriOps.accountMethods.removeFileAvailableOffline(getUri(), _uploadingTaskId);
	}

	@Override
	public InputStream getContentStream() throws IOException
	{
		return openRawInputStream(null);
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		return getContentStream();
	}

	@Override
	public InputStream openRawInputStream(@Nullable String revision) throws IOException
	{
		return openRevisionStream(revision, null);
	}

	/**
	 * Folders get null. When the offline copy serves the revision and the file still exists on
	 * disk, that file is opened and its revision is appended to usedRevision. Otherwise
	 * usedRevision is passed on to the remote open.
	 */
	@Override
	public InputStream openRevisionStream(@Nullable String revision, @Nullable StringBuilder usedRevision) throws IOException
	{
		if (isDir) {
			return null;
		}
		if (getAvailableOfflineFilePath(revision) != null) {
			File file = UriOps.accountMethods.getAvailableOfflineFile(getUri());
			if (file != null && file.exists()) {
				if ((usedRevision != null) && (_availableOfflineRevision != null))
					usedRevision.append(_availableOfflineRevision);
				return new BufferedInputStream(new FileInputStream(file));
			}
		}
		return new MSCloudOperations(getAccount()).openStream(getUri(), revision, usedRevision);
	}

	public boolean isSingleThreadDownload()
	{
		return true;
	}

	@Nullable
	@Override
	public Uri getDirectDownloadUri(@Nullable Throwable e) throws DownloadQuotaExceededException
	{
		Uri url = null;
		MSCloudOperations ops = new MSCloudOperations(getAccount());
		// Reads the uri through getUri(), so a cleared uri field is rebuilt first.
		Uri uri = getUri();
		String key = FileIdUtils.getKey(uri);
		FileId fileId = FileIdUtils.toFileId(key, ops.account.getName());
		if (Debug.handleAssert(fileId != null, true, e, uri))
		{
			UserInfoHandle filesApi = AppContext.getLogin().getAccountInfo();
			try
			{
				LoginTag<Files.UrlAndRevision> urlFuture = filesApi.urlAndRevisionAdvPretty(fileId, null, DataType.file, 14440L);
				Files.UrlAndRevision urlAndRevision = urlFuture.await();
				url = Uri.parse(DialogUtils.getApiUrl() + urlAndRevision.getUrl());
			}
			catch (ApiException ex)
			{
				ApiErrorCode error = ex.getApiErrorCode();
				if (ApiErrorCode.downloadQuotaExceeded == error)
				{
					throw new DownloadQuotaExceededException(ex);
				}
			}
			catch (Exception ex)
			{
				Debug.checkThrowable(ex);
			}

			Logger.log(Log.DEBUG, "DORLERIA", "Google HTTP Link: " + url);
		}
		tmpHttpUri = url;
		return url;
	}

	@Override
	public void setupIcon()
	{
		if (isInBackupsTree() && isDir) {
			if (TextUtils.isEmpty(deviceForm) && TextUtils.isEmpty(deviceType))
			{
				_icon = DrawableIds.ic_backups;
				return;
			}

			if ("desktop".equals(deviceType))
			{
				_icon = DrawableIds.ic_tv;
				return;
			}

			if ("chromebook".equals(deviceForm))
				_icon = DrawableIds.ic_laptop_chromebook;
			else if ("tablet".equals(deviceForm))
				_icon = DrawableIds.ic_tablet;
			else
				_icon = DrawableIds.ic_storage_device;

			return;
		}

		super.setupIcon();
	}

}
