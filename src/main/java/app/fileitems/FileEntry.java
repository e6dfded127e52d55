package app.fileitems;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.libfilemng.entry.BaseEntry;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;

import app.cloud.cache.CloudCache;
import app.resources2.UriOps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * All fields here are constants. Their schemes mark virtual locations rather than real paths.
 */
public interface FileEntry {
    /**
     * List of all special URIs
     **/
    Uri rootUri = Uri.parse("root://");
    Uri osHomeUri = Uri.parse("os_home://");
    Uri accountUri = Uri.parse("account://");
    Uri remoteFilesUri = Uri.parse("remotefiles://");
    Uri remoteResourcesPromptUri = Uri.parse("remote_resources_prompt://");
    Uri templatesUri = Uri.parse("templates://");
    Uri myTemplatesUri = Uri.parse("mytemplates://");
    Uri sampleTemplatesUri = Uri.parse("sampletemplates://");
    Uri searchUri = Uri.parse("search://");
    Uri bookmarksUri = Uri.parse("bookmarks://");
    Uri trashUri = Uri.parse("trash://");
    Uri applicationsUri = Uri.parse("applications://");
    Uri settingsUri = Uri.parse("settings://");
    Uri helpFeedbackUri = Uri.parse("helpfeedback://");
    Uri rSharesUri = Uri.parse("rshares://");
    Uri smbUri = Uri.parse("smb://");
    Uri ftpUri = Uri.parse("ftp://");
    Uri libUri = Uri.parse("lib://");
    Uri srfUri = Uri.parse("srf://");
    Uri browseUri = Uri.parse("browse://");
    Uri messageCenterUri = Uri.parse("message_center://");
    Uri externalHttpServerUri = Uri.parse("external_http_server://");
    Uri jalbenexUri = Uri.parse("jalbenex://");
    Uri syncWithCloudUri = Uri.parse("sync_with_cloud://");
    Uri chatsUri = Uri.parse("chats://");
    Uri loginUri = Uri.parse("login://");
    Uri versionsUri = Uri.parse("versions://");
    Uri backupUri = Uri.parse("backup://");
    Uri backupFoldersUri = Uri.parse("backup_folders://");
    Uri backupCardUri = Uri.parse("backup_card://");
    Uri deviceUri = Uri.parse("device://");
    /**
     * Shares the "account" scheme with accountUri and adds the authority "dorleria". Code that
     * checks only the scheme treats both alike.
     */
    Uri dorleRiaAccountUri = Uri.parse("account://dorleria");
    Uri galdeRelUri= Uri.parse("our_apps://");
    Uri kddiUserExchangeUri= Uri.parse("kddi_user_exchange://");
    Uri osHomeModuleUri= Uri.parse("os_home_module://");
    Uri pendingUploadsUri= Uri.parse("pending_uploads://");
    public Uri bottomTrialUri = Uri.parse("bottom_trial://");
    Uri vaultUri = Uri.parse("vault://");
    Uri screenshotsUri= Uri.parse("screenshots://");
    /**
     * Uri equality compares the full string form. These spellings must therefore match exactly
     * wherever the same URI is built.
     */
    Uri subKeyNotificationWinBackUri = Uri.parse("sub_key_notificaiton_win_back_customer://");
    Uri voluntaryNotificationWinBackUri = Uri.parse("voluntary_notificaiton_win_back_customer://");
    Uri involuntaryRegularNotificationWinBackUri = Uri.parse("involuntary_regular_notificaiton_win_back_customer://");
    Uri involuntaryPromoNotificationWinBackUri = Uri.parse("involuntary_promo_notificaiton_win_back_customer://");

    /**
     * Upper-case names the callers use for the same locations.
     */
    Uri ROOT_URI = rootUri;
    Uri ROOT = rootUri;
    Uri DEFAULT_ROOT = rootUri;
    Uri DEFAULT_URI = rootUri;
    Uri DEFAULT_LOCATION = rootUri;
    String ROOT_PATH = rootUri.toString();
    Uri HOME_URI = osHomeUri;
    Uri HOME = osHomeUri;
    Uri ACCOUNTS_URI = accountUri;
    Uri BASE_URI = accountUri;
    Uri REMOTE_FILES_URI = remoteFilesUri;
    Uri SMB_URI = smbUri;
    Uri SMB_BASE_URI = smbUri;
    Uri LOCAL_NETWORK_URI = smbUri;
    Uri FTP_URI = ftpUri;
    Uri WEBDAV_URI = Uri.parse("webdav://");
    Uri REMOTE_SHARES_URI = rSharesUri;
    Uri NETWORK_URI = rSharesUri;
    Uri NETWORK_LOCATIONS_URI = rSharesUri;
    Uri SETTINGS_URI = settingsUri;
    Uri SETTINGS = settingsUri;
    Uri SETTINGS_ENTRY = settingsUri;
    Uri HELP_URI = helpFeedbackUri;
    Uri HELP_FEEDBACK_URI = helpFeedbackUri;
    /** Simple recent files ("srf"), the list the recents screens and the home shortcut open. */
    Uri RECENTS_URI = srfUri;
    Uri RECENT_FILES_URI = srfUri;
    Uri RECENTS_ROOT_URI = srfUri;
    Uri RECENT = srfUri;
    Uri BOOKMARKS_URI = bookmarksUri;
    Uri BOOKMARKS = bookmarksUri;
    Uri FAVORITES_URI = bookmarksUri;
    Uri TRASH = trashUri;
    Uri VAULT_URI = vaultUri;
    Uri VAULT = vaultUri;
    Uri VAULT_ROOT = vaultUri;
    Uri VAULT_ROOT_URI = vaultUri;
    Uri CHATS_URI = chatsUri;
    Uri VERSIONS_URI = versionsUri;
    Uri SCREENSHOTS_URI = screenshotsUri;
    Uri LIBRARY_URI = libUri;
    Uri APPLICATIONS_URI = applicationsUri;
    String APPS_URI_PREFIX = applicationsUri.toString();
    Uri BACKUP_URI = backupUri;
    Uri BACKUP_CARD_URI = backupCardUri;
    Uri BACKUP_SETTINGS_URI = backupFoldersUri;
    Uri CONVERT = jalbenexUri;
    Uri PC_TRANSFER = externalHttpServerUri;
    Uri KDDI_URI = kddiUserExchangeUri;
    Uri CONNECT_LOGIN_URI = loginUri;
    Uri STORAGES_URI = Uri.parse("storage://");
    Uri ADD_ACCOUNT_URI = Uri.parse("add_account://");
    Uri ADD_CLOUD_URI = ADD_ACCOUNT_URI;
    Uri ADD_CLOUD_ACCOUNT_URI = ADD_ACCOUNT_URI;
    Uri NEW_DOCUMENT_URI = Uri.parse("new_document://");
    Uri ONBOARDING_URI = Uri.parse("onboarding://");
    Uri INTERNAL_STORAGE_URI = Uri.fromFile(Environment.getExternalStorageDirectory());
    /** No folder: the empty URI. */
    Uri EMPTY_URI = Uri.EMPTY;
    Uri NONE = Uri.EMPTY;
    Uri NO_FOLDER_URI = Uri.EMPTY;

    /* Implemented by each entry class. */

    @NonNull
    Uri getUri();

    boolean isDirectory();

    String getFileName();

    long getTimestamp();

    InputStream openInputStream() throws IOException;

    /* Implemented in BaseEntry. */

    boolean isSupported();

    boolean isAccessible();

    boolean isBackupsFolder();

    boolean isSpecialFolder();

    String getDisplayInfo();

    @NonNull
    String getDisplayPath();

    void setOpenWith(boolean value);

    void setOpenAs(boolean value);

    boolean isOpenWith();

    boolean isOpenAs();

    boolean isTemporary();

    int getTypeDescriptionRes();

    int getDeleteMessageRes();

    int getPropertiesTitleRes();

    int getDownloadingTaskId();

    void setDownloadingTaskId(int taskId);

    void setUploadingTaskId(int taskId);

    int getIcon();

    int getListIcon();

    boolean isVirtual();

    boolean isPendingUpload();

    void setPendingUpload(boolean isPending);

    void setWaitingForDownload(boolean isWaitingForDownload);

    boolean isWaitingForDownload();

    @Nullable
    String getAvailableOfflinePath();

    @Nullable
    String getAvailableOfflineFilePath(String recommendedRevision);

    boolean isAvailableOffline();

    void setAvailableOffline(boolean isAvailable);

    void setOfflineState(@Nullable OfflineFileState state);

    void setPremium(boolean value);

    void setBookmark(boolean value);

    @Nullable
    FileId getFileId();

    boolean isShared();

    boolean isSharedWithMe();

    boolean isBookmark();

    boolean isMine();

    int getLayoutResId();

    void setLayoutResId(int layoutResId);

    int getGridLayoutResId(boolean list);

    void setup();

    void initialize();

    void initializeOrThrow() throws CanceledException, IOException;

    long getSize();

    InputStream openInputStream(@Nullable String recommendedRevision, @Nullable StringBuilder foundRevision) throws IOException, CanceledException;

    /**
     * May return null when no thumbnail is available at the requested size.
     */
    @Nullable
    Bitmap getThumbnail(int width, int height);

    Bitmap createThumbnail(int width, int height);

    @Nullable
    String getMimeType();

    @NonNull
    String getUriString();

    long getPositionInQueue();

    void setPositionInQueue(long positionInQueue);

    String getContentType();

    boolean hasThumbnail();

    CharSequence getDescription();

    @NonNull
    String getName();

    String getDisplayName();

    String getTitle();

    long getDuration();

    void setDuration(long duration);

    long getRawSize();

    String getSecondaryText(boolean grid);

    /**
     * Declares Throwable, so callers must catch Throwable, not just Exception.
     */
    void rename(String newName) throws Throwable;

    void refresh();

    void setSize(long size);

    void setMarked(boolean value);

    void trackEvent(String where, String from, long userAlert);

    /**
     * Accepts a null failure and may return null. A quota failure is thrown as
     * DownloadQuotaExceededException instead of being returned.
     */
    @Nullable
    Uri resolveDownloadUri(@Nullable Throwable error) throws DownloadQuotaExceededException;

    void setPendingErrorStatus(String errorStatus);

    String getNameToLower();

    Boolean isPinned();

    void setExtraInfo(String value);

    String getOwner();

    String getSourceName();

    Uri getParentUri();

    boolean isSecureEntry();

    boolean isEncrypted();

    @Nullable
    InputStream getInputStream(@Nullable String revision) throws IOException;

    @Nullable
    InputStream getInputStream() throws IOException;

    boolean isPlaying();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isOpenable();

    boolean isSameAs(FileEntry other);

    @NonNull
    FileEntry getEntryForMode(int mode);

    /** The entry a context-menu action (menu item id) works on; a plain entry acts on itself. */
    @NonNull
    default FileEntry getEntryFor(int selectedItemId) {
        return this;
    }

    Bundle getXargs();

    void setXargs(Bundle args);

    @NonNull
    Bundle getOrCreateXargs();

    void resetAvailableOfflineRevision(@Nullable String revision);

    @NonNull
    String getDetails();

    boolean updateBookmarkAndShared(@Nullable Boolean isBookmark, @Nullable Boolean isShared);

    boolean hasKnownSize();

    String getExtension();

    @Deprecated
    void enableSerialization();

    void setAudioMetadata(String artist, String title, long duration);

    long getId();

    /* Base behaviour that entry classes override. */

    default boolean isWritable() {
        return true;
    }

    default boolean canWrite() {
        return isWritable();
    }

    default boolean isDeletable() {
        return isWritable();
    }

    default boolean canDelete() {
        return isDeletable();
    }

    default boolean canRename() {
        return isWritable();
    }

    /** Moving copies and then deletes the source. */
    default boolean canMove() {
        return canDelete();
    }

    default boolean isReadable() {
        return true;
    }

    default boolean isSelectable() {
        return isEnabled();
    }

    default boolean isNavigable() {
        return isDirectory();
    }

    default boolean isSearchable() {
        return isDirectory();
    }

    default boolean isArchiveEntry() {
        return BaseEntry.isArchive(this);
    }

    default boolean isImage() {
        String mime = getMimeType();
        return mime != null && mime.startsWith("image/");
    }

    default boolean isSecure() {
        return isSecureEntry();
    }

    default boolean isSecured() {
        return isSecureEntry();
    }

    default int getIconResId() {
        return getIcon();
    }

    /** A vendor-cloud folder can be shared as a link; other folders cannot be sent. */
    default boolean canShareFolder() {
        return UriOps.isDorleRiaUri(getUri());
    }

    /** A file someone shared with the user can be saved as a copy into the user's own drive. */
    default boolean canSaveCopy() {
        return !isDirectory() && isSharedWithMe();
    }

    default boolean isLocked() {
        return false;
    }

    default boolean isRemovable() {
        return false;
    }

    default boolean isRemote() {
        return UriOps.isRemoteScheme(getUri().getScheme());
    }

    /** A local file must still be on disk; other entries are taken as they were listed. */
    default boolean exists() {
        String path = UriOps.getLocalPath(getUri());
        return path == null || new File(path).exists();
    }

    /** The local path of a file entry, else null. */
    @Nullable
    default String getPath() {
        return UriOps.getLocalPath(getUri());
    }

    default String getLocation() {
        return getUriString();
    }

    /** The callers read it as the file extension. */
    @Nullable
    default String getHash() {
        return getExtension();
    }

    default long getFileSize() {
        return getSize();
    }

    default long getLastModified() {
        return getTimestamp();
    }

    default Uri getRealUri() {
        return getUri();
    }

    @Nullable
    default InputStream getContentStream() throws IOException {
        return getInputStream();
    }

    @Nullable
    default String getArtist() {
        return null;
    }

    @Nullable
    default String getAnalyticsAction() {
        return null;
    }

    /**
     * Return extra arguments for this fileEntry.
     *
     * @return a bundle.
     */
    @NonNull
    default Bundle getArguments() {
        return getOrCreateXargs();
    }

    @Nullable
    default Bundle getExtras() {
        return getXargs();
    }

    /** Sets the modification time of a local file; cloud entries override this. */
    default void setLastModified(long time) {
        String path = getPath();
        if (path != null)
            new File(path).setLastModified(time);
    }

    /** A file or folder of the vendor cloud (account://dorleria). */
    default boolean isCloudEntry() {
        return UriOps.isDorleRiaUri(getUri());
    }

    /** The cache key of a vendor-cloud file, else null. */
    @Nullable
    default String getFileKey() {
        return CloudCache.getFileKey(getUri());
    }

    /* Revisions: only versioned cloud entries have them. */

    @Nullable
    default String getRevision(boolean tryUseHeadRevision) {
        return null;
    }

    @Nullable
    default String getHeadRevision() {
        return null;
    }

    /** Picks the revision the entry opens; entries without revisions ignore it. */
    default void setRevision(@Nullable String revision) {
    }

    default InputStream openRevisionStream(@Nullable String revision, @Nullable StringBuilder usedRevision) throws IOException {
        try {
            return openInputStream(revision, usedRevision);
        } catch (CanceledException e) {
            throw new IOException(e);
        }
    }

    @Nullable
    default Uri getDirectDownloadUri(@Nullable Throwable e) throws DownloadQuotaExceededException {
        return resolveDownloadUri(e);
    }

    @Nullable
    default String getCurrentAvailableOfflinePath() {
        return getAvailableOfflinePath();
    }

    /** Folders keep their full name; for files the extension is cut ("notes.txt" gives "notes"). */
    default String getNameWithoutExtension() {
        return FileItems.getBaseName(this);
    }

    /** The local file as a file:// URI, or null when the entry is not a local file. */
    @Nullable
    default Uri getLocalUri() {
        String path = getPath();
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /** The package of an application entry, else null. */
    @Nullable
    default String getPackageName() {
        return null;
    }

    default boolean isVersioned() {
        return getHeadRevision() != null;
    }

    /* Other names the callers use for the members above. */

    default boolean isRenamable() {
        return canRename();
    }

    default boolean isNowPlaying() {
        return isPlaying();
    }

    default InputStream openStream(@Nullable String recommendedRevision, @Nullable StringBuilder foundRevision) throws IOException, CanceledException {
        return openInputStream(recommendedRevision, foundRevision);
    }

    @Nullable
    default Uri resolveErrorUri(@Nullable Throwable failure) throws DownloadQuotaExceededException {
        return resolveDownloadUri(failure);
    }

    default boolean isFavorite() {
        return isBookmark();
    }

    /** Deletes what the entry stands for (delete permanently, the source of a copied move, a cancelled zip). */
    default void download2() throws CanceledException, IOException {
        deleteSync();
    }

    /** Deletes what the entry's URI points at (local files and SAF documents). */
    default void delete() throws IOException, CanceledException {
        if (!UriOps.deleteUriFile(getUri()))
            throw new IOException("Could not delete " + getUri());
    }

    default void deleteSync() throws IOException, CanceledException {
        delete();
    }

    default FileEntry resolveForAction(int selectedItemId) {
        return getEntryFor(selectedItemId);
    }

    /** Whether the entry lies inside the vault (the secure folder). */
    default boolean isInVault() {
        return app.vault.VaultManager.isVaultUri(getUri());
    }

    default boolean isVault() {
        return isInVault();
    }

    default String getStrUri() {
        return getUriString();
    }

    /** Whether the entry is a file on this device's file system. */
    default boolean isLocal() {
        return "file".equals(getUri().getScheme());
    }

    default String getFullName() {
        return getFileName();
    }

    default boolean isRenameSupported() {
        return canRename();
    }

    /** Reads the readable name of an encrypted entry when it can; true when the entry is encrypted. */
    default boolean ensureDecrypted() {
        return isEncrypted();
    }

    /** Whether viewers must reach the content through the entry provider (no file path to hand out). */
    default boolean needsProviderUri() {
        return getPath() == null;
    }

    /* More names other parts' callers use. */

    default boolean isSpecialLocation() {
        return isSpecialFolder();
    }

    default void setExtras(Bundle extras) {
        setXargs(extras);
    }

    /** A dot file (hidden by the system's convention). */
    default boolean isHiddenEntry() {
        String name = getFileName();
        return name != null && name.startsWith(".");
    }

    /** The entry's details are available (entries are built complete unless they say otherwise). */
    default boolean isLoaded() {
        return true;
    }

    default boolean isFocusable() {
        return true;
    }

    /** Loads what the row shows ahead of binding; nothing to do for a plain entry. */
    default void preloadData() {
    }

    /** The file type reported to analytics: the extension. */
    default String getFileType() {
        return getExtension();
    }

    /** Whether no app type is known for the file (no or generic MIME type). */
    default boolean isUnknownType() {
        String mime = getMimeType();
        return mime == null || "application/octet-stream".equals(mime) || "*/*".equals(mime);
    }

    default Boolean getReadOnly() {
        return !canWrite();
    }

    /** Whether the cloud keeps a server-side thumbnail of the file (vendor cloud entries say so). */
    default boolean hasMsThumb() {
        return false;
    }

    default boolean isConversionBlocked() {
        return false;
    }

    /** The type name of the cloud account the entry lives on (e.g. for recents shared with other apps); null when local. */
    default String getAccountType() {
        com.fenlerel.office.jalbeVex.accounts.BaseAccount account = app.about.AccountManager.findAccount(getUri());
        return account != null && account.getType() != null ? account.getType().name() : null;
    }

    /** Whether the entry is kept in sync with its cloud copy (available offline). */
    default boolean isSyncEnabled() {
        return isAvailableOffline();
    }
}
