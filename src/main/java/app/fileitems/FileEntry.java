package app.fileitems;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;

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

    String getPath();

    boolean isUploading();

    @Nullable
    String resolveLocalName(String name);

    void setCached(boolean cached);

    @NonNull
    String getSubtitle();

    String getTitle();

    void setLoaded(boolean loaded);

    /**
     * Must return an entry, never null.
     */
    @NonNull
    FileEntry getItem(int ndx);

    void setParentId(@Nullable String parentId);

    String getSource();

    int getType();

    boolean isShared();

    void setVisible(boolean visible);

    void setLastAccess(long millis);

    void restoreState(Bundle state);

    /**
     * Return extra arguments for this fileEntry.
     *
     * @return a bundle.
     */
    @NonNull
    Bundle getArguments();

    @Deprecated
    void reloadLegacy();

    void setSelected(boolean selected);

    void setEnabled(boolean enabled);

    void setHidden(boolean hidden);

    CharSequence getDescription();

    boolean isReadable();

    String getStatus();

    boolean isSyncing();

    void setFlags(int flags);

    boolean matchesFilter(@Nullable Boolean isDirectory, @Nullable Boolean isHidden);

    int getColor();

    boolean isRemovable();

    int getChildCount();

    boolean hasThumbnail();

    int getIcon();

    long getSize();

    boolean isFavorite();

    boolean isLocked();

    String getKey();

    /**
     * Either argument may be null. Cancellation is reported separately from I/O errors.
     */
    InputStream openStream(@Nullable String name, @Nullable StringBuilder b) throws IOException, CanceledException;

    boolean isStarred();

    boolean hasAttachments();

    void setOwner(String owner);

    @NonNull
    String getName();

    @NonNull
    Uri getUri();

    Uri getTargetUri();

    @Nullable
    InputStream openAttachment(@Nullable String path) throws IOException;

    /**
     * May return null when no thumbnail is available at the requested size.
     */
    @Nullable
    Bitmap getThumbnail(int requestedWidth, int requestedHeight);

    FileId getFileId();

    long getLastModified();

    String getParentName();

    boolean isHidden();

    boolean isDeleted();

    boolean isSynced();

    /**
     * Declares Throwable, so callers must catch Throwable, not just Exception.
     */
    void rename(String newName) throws Throwable;

    void download2() throws CanceledException, IOException;

    boolean isChildOf(FileEntry fileEntry);

    long getTimestamp();

    String getParentUri();

    String getFileName();

    String getLabel(boolean fullText);

    int countItems(boolean recursive);

    int getPermissions();

    int getSortOrder();

    boolean isOffline();

    void refresh();

    boolean isRoot();

    /**
     * Accepts a null failure and may return null. A quota failure is thrown as
     * DownloadQuotaExceededException instead of being returned.
     */
    @Nullable
    Uri resolveErrorUri(@Nullable Throwable failure) throws DownloadQuotaExceededException;

    @NonNull
    String getTypeName();

    void setInfo(@Nullable OfflineFileState fileState);

    void setStarred(boolean starred);

    /**
     * May return null, so unboxing the result directly can throw a NullPointerException.
     */
    @Nullable
    Boolean getFavoriteFlag();

    boolean isAvailable();

    InputStream openInputStream() throws IOException;

    /**
     * Unlike openInputStream, this is marked as possibly returning null.
     */
    @Nullable
    InputStream openRawStream() throws IOException;

    void setSize(long size);

    @Nullable
    String getMimeType();

    void setChecked(boolean checked);

    void setModifiedTime(long time);

    boolean isDirectory();

    void addEntry(String fullName, String source, long timestamp);

    void setIcon(int icon);

    void setSortKey(String sortKey);

    void markDirty();

    boolean isEncrypted();

    int getPosition();

    void setExpanded(boolean isExpanded);

    boolean isExpanded();

    @Nullable
    Bundle getExtras();

    boolean isShortcut();

    boolean isEmpty();

    boolean isNew();

    @Nullable
    String getHash();

    boolean isReady();

    void reset();

    boolean isSharedWithMe();

    String getOwnerName();

    long getOffset();

    void setProgress(int progress);

    long getDuration();
}
