/*
 * Abstract base for the file entries that the browser lists. It holds per-entry state: offline and
 * download flags, upload status, bookmark and sharing flags, layouts and queue position. It also
 * caches values derived from the subclass's URI and file name: extension, lower-case name, MIME
 * type, file id and formatted date. For entries in a secure location, isEncrypted reads the real
 * name and size through the crypto provider and a shared cache, and getName, getSize,
 * getNameToLower and getInputStream then use those values. bindViewHolder draws the entry into a
 * list or grid row. It reads the adapter's selection and thumbnail loader and the music service's
 * playback state. After a rename, clearCachedNames must run so that cached names are rebuilt.
 * Serialization works only after enableSerialization has been called.
 */
package com.fenlerel.libfilemng.entry;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import android.view.TouchDelegate;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.files2.FileExtUtils;
import com.fenlerel.filemao.R;
import app.resources2.ThemeUtils;
import app.resources2.UriOps;
import app.base.files.crypto.CryptoProvider;
import app.base.files.crypto.DecryptCache;
import app.base.files.crypto.DecryptedEntry;
import app.base.files.crypto.EncryptedFiles;
import app.navigation.PlayerHost;
import app.browser.grid.EntryViewHolder;
import app.browser.grid.ThumbnailLoader;
import app.browser.grid.ItemSelectionSetter;
import app.storage.saf.SafHelper;
import app.core.files.player.PlaylistParseResult;
import app.inapp.googleplay.IntentUtils;
import app.accounts.cache.FileIdUtils;
import app.base.office.entries.EntryHelper;
import app.fileitems.FileEntry;
import app.fileitems.OfflineFileState;
import app.util.MimeUtils;
import app.serial.util.StringUtils;
import app.io.IoUtils;
import archive.ArchiveUtils;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.libfilemng.filters.DocumentsFilter;
import com.fenlerel.libfilemng.fragment.base.BasicDirFragment;
import com.fenlerel.libfilemng.fragment.base.DirViewMode;
import com.fenlerel.libfilemng.musicplayer.MusicService;
import com.fenlerel.libfilemng.musicplayer.Song;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.DownloadQuotaExceededException;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.security.PrivateKey;
import java.util.Locale;

/**
 * Subclasses supply the URI, file name, directory flag, raw stream and content handling. Most
 * FileEntry queries are answered here from fields or delegated to EntryHelper with this entry.
 */
public abstract class BaseEntry implements FileEntry, Serializable {
    /**
     * Readable name read out of an encrypted file. It is null until isEncrypted finds it, and
     * clearCachedNames sets it back to null.
     */
    public String decryptedName;
    /**
     * Size of the encrypted file minus its header. -1 means not yet known, and getSize then falls
     * back to the raw size.
     */
    public long decryptedSize = -1L;
    public String decryptedNameToLower;
    public int _layoutResId = R.layout.file_list_item_two_rows;
    public int _gridLayoutResId = R.layout.file_grid_item;
    public int _gridDirectoryLayoutResId = R.layout.file_grid_item_directory;
    /**
     * Icon resource. setupIcon fills it only while getIcon returns 0 or less; bindViewHolder skips
     * drawing the icon when it is -1.
     */
    public int _icon = 0;
    public String _resolvedMimeType;
    public boolean _isAvailableOffline;
    public boolean _isWaitingForDownload;
    public String _availableOfflineFilePath;
    public boolean setupDone;
    public Bundle xargs;
    public boolean _isEnabled = true;
    public boolean _useOpenWith = false;
    public boolean _useOpenAs = false;
    public int _downloadingTaskId;
    public String _availableOfflineRevision;
    public boolean _isPremium;
    public boolean _isPendingUpload;
    public String pendingErrorStatus;
    public int _uploadingTaskId;
    public boolean _isBookmark;
    public boolean isShared;
    /**
     * Timestamp that desc was formatted from. getDescription reformats only when getTimestamp
     * differs from it.
     */
    public long descMtime;
    public String desc;
    public long positionInQueue;

    public String ext;
    public String nameToLower;

    /**
     * Null means the id was never looked up. UNKNOWN_FILE_ID means it was looked up and none
     * exists, so the lookup is not repeated.
     */
    public FileId fileId;

    public BaseEntry() {
    }

    public BaseEntry(int layoutResId) {
        _layoutResId = layoutResId;
    }

    @Override
    public boolean isSupported() {
        return EntryHelper.isSupported(this);
    }

    @Override
    public boolean isAccessible() {
        return isEnabled();
    }

    /** Whether the entry may be renamed, moved or deleted; entries that may not say so. */
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isBackupsFolder() {
        // True only when the URI is special and its last path segment equals the fixed marker
        // string.
        return isSpecialFolder() && "BA__CK__UPS".equals(getUri().getLastPathSegment());
    }

    @Override
    public boolean isSpecialFolder() {
        return UriOps.isSpecialFolderUri(getUri());
    }

    @Override
    public String getDisplayInfo() {
        return EntryHelper.getDisplayInfo(this);
    }

    @Override
    @NonNull
    public String getDisplayPath() {
        return EntryHelper.getDisplayPath(this);
    }

    @Override
    public void setOpenWith(boolean value) {
        _useOpenWith = value;
    }

    @Override
    public void setOpenAs(boolean value) {
        _useOpenAs = value;
    }

    @Override
    public boolean isOpenWith() {
        return _useOpenWith;
    }

    @Override
    public boolean isOpenAs() {
        return _useOpenAs;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }

    /**
     * Directories always get the folder string; files are described by their extension.
     */
    @Override
    public int getTypeDescriptionRes() {
        if (isDirectory())
            return R.string.folder;

        String ext = getExtension();
        return FileExtUtils.getTypeDescriptionRes(ext);
    }

    @Override
    public int getDeleteMessageRes() {
        return (isDirectory()) ? R.string.delete_folder_message2 : R.string.confirm_delete;
    }

    @Override
    public int getPropertiesTitleRes() {
        return (isDirectory()) ? R.string.properties_title_folder : R.string.properties_title;
    }

    @Override
    public int getDownloadingTaskId() {
        return _downloadingTaskId;
    }

    @Override
    public void setDownloadingTaskId(int taskId) {
        _downloadingTaskId = taskId;
    }

    @Override
    public void setUploadingTaskId(int taskId) {
        _uploadingTaskId = taskId;
    }

    @Override
    public int getIcon() {
        // Off the main thread, the lazy setup runs here before the icon is read. On the main
        // thread, setup is expected to have happened already unless the entry has no lazy setup or
        // is not secure.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            setup();
        } else {
            Debug.check(setupDone || !hasLazySetup() || !isSecureEntry());
        }

        return _icon;
    }

    public boolean hasLazySetup() {
        return false;
    }

    @Override
    public int getListIcon() {
        return getIcon();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public boolean isPendingUpload() {
        return _isPendingUpload;
    }

    @Override
    public void setPendingUpload(boolean isPending) {
        _isPendingUpload = isPending;
    }

    @Override
    public void setWaitingForDownload(boolean isWaitingForDownload) {
        _isWaitingForDownload = isWaitingForDownload;
    }

    @Override
    public boolean isWaitingForDownload() {
        return _isWaitingForDownload;
    }

    @Override
    @Nullable
    public String getAvailableOfflinePath() {
        return _availableOfflineFilePath;
    }

    @Override
    @Nullable
    public String getAvailableOfflineFilePath(String recommendedRevision) {
        return _availableOfflineFilePath;
    }

    @Override
    public boolean isAvailableOffline() {
        return _isAvailableOffline;
    }

    @Override
    public void setAvailableOffline(boolean isAvailable) {
        _isAvailableOffline = isAvailable;
    }

    /**
     * A null state leaves every flag as it is. Any non-null state marks the entry available
     * offline and copies the waiting flag, path, task id and revision from it.
     */
    @Override
    public void setOfflineState(@Nullable OfflineFileState state) {
        if (state == null) {
            return;
        }
        _isAvailableOffline = true;
        _isWaitingForDownload = state.isWaitingForDownload();
        _availableOfflineFilePath = state.getFilePath();
        _downloadingTaskId = state.getTaskId();
        _availableOfflineRevision = state.getRevision();
    }

    @Override
    public void setPremium(boolean value) {
        _isPremium = value;
    }

    @Override
    public void setBookmark(boolean value) {
        _isBookmark = value;
    }

    /**
     * The result is cached in fileId on the first call, including the "none" outcome as the
     * sentinel, so the URI is parsed at most once per entry.
     */
    @Override
    @Nullable
    public FileId getFileId() {
        if (fileId != null) {
            return fileId != UNKNOWN_FILE_ID ? fileId : null;
        }
        Uri uri = getUri();
        // Content URIs from an authority ending in ".RemoteFiles" are first mapped back to the
        // real URI, so that the id comes from the underlying location.
        if ("content".equals(uri.getScheme()) && uri.getAuthority().endsWith(".RemoteFiles")) {
            uri = UriOps.getRealUri(uri, true);
        }
        fileId = FileIdUtils.fromUri(uri);
        if (fileId != null)
            return fileId;

        fileId = UNKNOWN_FILE_ID;
        return null;
    }

    /**
     * Sentinel stored in fileId when no id can be derived. getFileId never returns it to callers.
     */
    public static final FileId UNKNOWN_FILE_ID;

    static {
        AppContext.get().getResources().getDimensionPixelSize(R.dimen.fb_list_item_indicator_margin);
        UNKNOWN_FILE_ID = new FileId("no-id", "no-id");
    }

    @Override
    public boolean isShared() {
        // Being shared with this account counts as shared. Otherwise the locally set flag decides.
        if (isSharedWithMe()) {
            return true;
        }
        return isShared;
    }

    @Override
    public boolean isSharedWithMe() {
        // Returns false when there is no id, or when both the current account name and the id's
        // account are empty. Otherwise the entry is shared with me whenever the id's account
        // differs from the current account.
        FileId id = getFileId();
        if (id == null)
            return false;

        final String myAccountName = AppContext.get().getAccountName();
        if (TextUtils.isEmpty(myAccountName) && TextUtils.isEmpty(id.getAccount()))
            return false;

        return !id.getAccount().equals(myAccountName);
    }

    @Override
    public boolean isBookmark() {
        return _isBookmark;
    }

    @Override
    public boolean isMine() {
        // The entry is mine only when its id's account equals the current account name exactly.
        // Entries without an id are never mine.
        FileId id = getFileId();
        if (id == null)
            return false;

        final String myAccountName = AppContext.get().getAccountName();
        return id.getAccount().equals(myAccountName);
    }

    @Override
    public int getLayoutResId() {
        return _layoutResId;
    }

    @Override
    public void setLayoutResId(int layoutResId) {
        _layoutResId = layoutResId;
    }

    /**
     * For directories, list=true picks the ordinary grid item layout and list=false picks the
     * directory variant. Files always use the ordinary grid layout.
     */
    @Override
    public int getGridLayoutResId(boolean list) {
        if (isDirectory())
            return (list) ? _gridLayoutResId : _gridDirectoryLayoutResId;

        return _gridLayoutResId;
    }

    /**
     * A positive icon is kept as it is. Otherwise the icon comes from the folder drawable or the
     * extension's icon, and the file id is also resolved so that later calls find it cached.
     */
    public void setupIcon() {
        if (getIcon() > 0) {
            return;
        }

        if (isDirectory()) {
            _icon = R.drawable.ic_folder;
        } else {
            _icon = FileExtUtils.getIconRes(getExtension());
        }
        getFileId();
    }

    /**
     * Runs once per entry. setupDone is set before setupIcon because setupIcon calls getIcon,
     * which calls setup again off the main thread; the flag makes that nested call return at once
     * instead of recursing.
     */
    @Override
    public final void setup() {
        if (setupDone) {
            return;
        }
        setupDone = true;

        setupIcon();
    }

    /** A plain entry has nothing to load before its content is read. */
    @Override
    public final void initialize() {
    }

    @Override
    public final void initializeOrThrow() throws CanceledException, IOException {
    }

    /** Deletes what the entry stands for, through the subclass's loadContent. */
    @Override
    public void delete() throws IOException, CanceledException {
        loadContent();
    }

    /**
     * The subclass's delete: removes the file, document, bookmark or cloud item the entry stands
     * for (entries that can't be deleted throw or do nothing).
     */
    public abstract void loadContent() throws CanceledException, IOException;

    /**
     * For an encrypted entry whose decrypted size is known, the header is excluded. Example: raw
     * 1000 bytes with a 64-byte header gives 936.
     */
    @Override
    public long getSize() {
        if (isEncrypted() && decryptedSize > -1) {
            return decryptedSize;
        }
        return getRawSize();
    }

    /**
     * Both revision arguments are ignored here: the stream is always the current raw content, and
     * foundRevision is left untouched.
     */
    @Override
    public InputStream openInputStream(@Nullable String recommendedRevision, @Nullable StringBuilder foundRevision) throws IOException, CanceledException {
        return openRawInputStream(null);
    }

    /**
     * Only the current revision can be read. A non-null revision fails the debug check before the
     * subclass's openInputStream is used.
     */
    public InputStream openRawInputStream(@Nullable String revision) throws IOException {
        Debug.check(revision == null);
        return openInputStream();
    }

    @Override
    @Nullable
    public Bitmap getThumbnail(int width, int height) {
        // Subclasses that draw a thumbnail return it from createThumbnail, and the result is
        // scaled to the requested size here. The base createThumbnail returns null, so
        // getThumbnail then returns null as well.
        Bitmap original = createThumbnail(width, height);
        if (original != null) {
            return IntentUtils.scaleThumbnail(width, height, original, "base", getUriString());
        }
        return null;
    }

    public Bitmap createThumbnail(int width, int height) {
        return null;
    }

    @Override
    public String getMimeType() {
        if (isDirectory())
            return null;
        // Cached on first use; clearCachedNames resets it so a later extension change is picked up.
        if (_resolvedMimeType == null)
            _resolvedMimeType = MimeUtils.getMimeType(getExtension());
        return _resolvedMimeType;
    }

    @Override
    @NonNull
    public String getUriString() {
        return getUri().toString();
    }

    @Override
    public long getPositionInQueue() {
        return positionInQueue;
    }

    @Override
    public void setPositionInQueue(long positionInQueue) {
        this.positionInQueue = positionInQueue;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public boolean hasThumbnail() {
        return false;
    }

    /**
     * The skeleton is turned into the default locale's best pattern. If that throws, the English
     * pattern for the same skeleton is used instead.
     */
    public static String formatDateWithPattern(String pattern, long millis) {
        String outputPattern;
        try {
            outputPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        } catch (Exception ex) {
            outputPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.ENGLISH, pattern);
        }
        return android.text.format.DateFormat.format(outputPattern, millis).toString();
    }

    public static String formatDate(long millis) {
        return formatDateWithPattern("MMM d yyyy, H:mm", millis);
    }

    @Override
    public CharSequence getDescription() {

        // An entry without a timestamp (0) shows an empty description. Otherwise the formatted
        // date is reused until the timestamp changes.
        long dateModified = getTimestamp();
        if (dateModified == 0)
            return "";

        if (dateModified == descMtime) {
            return desc;
        }

        descMtime = dateModified;

        desc = formatDate(dateModified);

        return desc;
    }

    @Override
    @NonNull
    public String getName() {
        // Falls back to "" when getDisplayName returns null, so that callers can rely on a
        // non-null name.
        String fileName = getDisplayName();
        if (fileName != null)
            return fileName;
        return "";
    }

    public String getDisplayName() {
        // The decrypted name replaces the stored file name only when isEncrypted confirms the
        // entry and a name was read.
        return isEncrypted() && decryptedName != null ? decryptedName : getFileName();
    }

    @Override
    public String getTitle() {
        // Media-store titles set through setAudioMetadata take priority over EntryHelper's title.
        return audioTitle != null ? audioTitle : EntryHelper.getTitle(this);
    }

    /** Artist and title from the media store, set for music entries; null otherwise. */
    public String audioArtist, audioTitle;

    public void setAudioMetadata(String artist, String title, long duration) {
        audioArtist = artist;
        audioTitle = title;
        setDuration(duration);
    }

    @Override
    public String getArtist() {
        return audioArtist;
    }

    /** Identifies the entry in the music player's state key. */
    public long getId() {
        return getUri().toString().hashCode();
    }

    @Override
    public long getDuration() {
        return EntryHelper.getDuration(this);
    }

    @Override
    public void setDuration(long duration) {
        EntryHelper.setDuration(this, duration);
    }

    @Override
    public long getRawSize() {
        return -1;
    }

    @Override
    public String getSecondaryText(boolean grid) {
        return null;
    }

    /**
     * The old URI is read before doRename because doRename may change what getUri returns;
     * onRenamed needs both URIs to move the recent-file record.
     */
    @Override
    public void rename(String newName) throws Throwable {
        Uri oldUri = getUri();
        doRename(newName);
        onRenamed(oldUri, getUri(), newName);
        // Cached names are cleared after onRenamed. The extension that onRenamed computes is
        // therefore thrown away, along with the lower-case names and MIME type.
        clearCachedNames();
    }

    public void doRename(String newName) throws Throwable {
        // The base entry cannot be renamed, so rename throws unless a subclass overrides this.
        throw new UnsupportedOperationException();
    }

    /**
     * Resets every cached derived value so that the next getters recompute them from the current
     * name and extension.
     */
    public void clearCachedNames() {
        decryptedName = null;
        ext = null;
        nameToLower = null;
        decryptedNameToLower = null;
        _resolvedMimeType = null;
    }

    public void onRenamed(Uri oldFileUri, Uri newFileUri, String newName) {
        getExtension();

        UriOps.updateRecentFileUri(oldFileUri, newFileUri);
    }

    @Override
    public void refresh() {
        EntryHelper.refresh(this);
    }

    @Override
    public void setSize(final long size) {
        EntryHelper.setSize(this, size);
    }

    @Override
    public void setMarked(boolean value) {
        EntryHelper.setMarked(this, value);
    }

    @Override
    public void trackEvent(String where, String from, long userAlert) {
        EntryHelper.trackEvent(this, where, from, userAlert);
    }

    @Override
    @Nullable
    public Uri resolveDownloadUri(@Nullable Throwable error) throws DownloadQuotaExceededException {
        return EntryHelper.resolveDownloadUri(this, error);
    }

    @Override
    public void setPendingErrorStatus(String errorStatus) {
        pendingErrorStatus = errorStatus;
    }

    /**
     * Encrypted entries compare by their decrypted name, and other entries by their display name.
     * Each lower-case form is computed once with the default locale and kept until
     * clearCachedNames.
     */
    @Override
    public String getNameToLower() {
        if (isEncrypted() && decryptedName != null) {
            if (decryptedNameToLower == null) {
                decryptedNameToLower = decryptedName.toLowerCase();
            }
            return decryptedNameToLower;
        }
        if (nameToLower == null) {
            nameToLower = getName().toLowerCase();
        }
        return nameToLower;
    }

    @Override
    public Boolean isPinned() {
        return null;
    }

    @Override
    public void setExtraInfo(String value) {

    }

    @Override
    public String getOwner() {
        return null;
    }

    @Override
    public String getSourceName() {
        return null;
    }

    @Override
    public Uri getParentUri() {
        return UriOps.getParentUri(getUri());
    }

    /**
     * Formats the raw size, which is the encrypted file's size for vault entries, not the
     * decrypted size.
     */
    public String getSizeString() {
        return FileExtUtils.formatSize(getRawSize());
    }

    @Override
    public boolean isSecureEntry() {
        // Secure means either an encrypted-looking file name or a URI in a secure location.
        // Neither test decrypts anything.
        if (EncryptedFiles.isEncryptedName(getFileName())) {
            return true;
        }
        if (EncryptedFiles.isSecureUri(getUri())) {
            return true;
        }
        return false;
    }

    /** Reads the readable name of an encrypted entry when it can; true once it is known. */
    public boolean ensureDecrypted() {
        return isEncrypted();
    }

    @Override
    public boolean isEncrypted() {
        // Only entries in a secure location can be encrypted, and only when their file name has
        // the vault's encrypted form. Once a decrypted name is known, the method returns early
        // without decrypting again.
        boolean decryptable = EncryptedFiles.isSecureUri(getUri());
        if (decryptable) {
            if (!Vault.isEncryptedName(getFileName())) {
                return false;
            }

            if (decryptedName != null) {
                return true;
            }

            // Directories take their readable name from the vault by URI, with no decryption of
            // content.
            if (isDirectory()) {
                decryptedName = Vault.getDisplayName(getUri());
                return decryptedName != null;
            }

            Uri uri = getUri();
            // SAF "storage" URIs are turned into file paths first, because the cache and
            // decryption below work on File paths.
            if ("storage".equals(uri.getScheme())) {
                uri = StringUtils.toUri(SafHelper.resolvePath(uri));
            }
            CryptoProvider cp = EncryptedFiles.getCryptoProvider();
            DecryptedEntry dec = null;
            // Decryption is tried only when a provider exists, its filter accepts the URI and a
            // private key is available. Otherwise dec stays null, and the result depends on
            // whether decryptedName was already set.
            if (cp != null && cp.filter.matches(uri)) {
                PrivateKey pk = cp.getPrivateKey();
                if (pk != null) {
                    File file = new File(uri.getPath());
                    DecryptedEntry cached = DecryptCache.entries.get(file);
                    if (cached != null) {
                        // A cached entry older than the file's modification time is dropped, so a
                        // rewritten file is decrypted again.
                        if (cached.lastModified < file.lastModified()) {
                            DecryptCache.entries.remove(file);
                        } else {
                            dec = cached;
                        }
                    }
                    if (dec == null) {
                        boolean failed = false;
                        try {
                            dec = cp.decrypt(pk, uri);
                            int pathLength = file.getPath().length();
                            // approximate memory taken by the cached entry
                            int entrySize = (dec.name.length() + pathLength) * 2 + 4 + 4 + 8;
                            // When the running total passes the fixed limit, the whole cache is
                            // emptied and the counter restarts at zero before the new entry is
                            // stored.
                            if (DecryptCache.totalSize.addAndGet(entrySize) > 5242880) {
                                DecryptCache.entries.clear();
                                DecryptCache.totalSize.set(0);
                            }
                            dec.lastModified = file.lastModified();
                            DecryptCache.entries.put(file, dec);
                        } catch (Throwable thrw) {
                            // On failure the entry is shown under the provider's error name. That
                            // placeholder is not put in the cache, so a later call tries again.
                            DecryptedEntry errorEntry;
                            try {
                                Debug.checkThrowableWith(thrw, uri);
                                errorEntry = new DecryptedEntry(CryptoProvider.errorName);
                            } finally {
                                IoUtils.closeQuietly(dec);
                            }
                            dec = errorEntry;
                            failed = true;
                        }
                        if (!failed) {
                            IoUtils.closeQuietly(dec);
                        }
                    }
                }
            }
            // The header size is subtracted from the raw size to get the content size that getSize
            // reports.
            if (dec != null) {
                decryptedName = dec.name;
                decryptedSize = getRawSize() - dec.headerSize;
            }
            return decryptedName != null;
        }
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        final StringBuilder sb = new StringBuilder("");
        sb.append(getUri());
        return sb.toString();
    }

    @Override
    @Nullable
    public final InputStream getInputStream(@Nullable final String revision) throws IOException {
        // Directories have no content stream. Encrypted files are read through the vault, which
        // yields decrypted content; other entries return the subclass's raw stream.
        if (isDirectory())
            throw new IOException();

        if (isEncrypted()) {
            Debug.check(revision == null);
            return Vault.openStream(getUri());
        }
        return openRawInputStream(revision);
    }

    @Override
    @Nullable
    public final InputStream getInputStream() throws IOException {
        return getInputStream(null);
    }

    @Override
    public boolean isPlaying() {
        // The entry counts as playing when the service runs and its current song has the same URI.
        // Failing that, the song may have a content URI while the entry uses another scheme; then
        // the entry's URI is resolved and compared with the song's.
        Song currentSong = MusicService.getCurrentSong();

        if (MusicService.serviceInstance != null && currentSong != null) {
            Uri songUri = currentSong.contentOrHttpUriHolder.uri;

            if (songUri.equals(getUri()) ||
                    ("content".equals(songUri.getScheme()) &&
                            !songUri.getScheme().equals(getUri().getScheme()) &&
                            UriOps.resolveEntryUri(getUri(), this).equals(songUri))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        _isEnabled = enabled;
    }

    @Override
    public boolean isOpenable() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return _isEnabled;
    }

    @Override
    public boolean isSameAs(FileEntry other) {
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        if (!TextUtils.equals(getName(), other.getName())) {
            return false;
        }
        if (!TextUtils.equals(getUriString(), other.getUriString())) {
            return false;
        }
        if (!TextUtils.equals(getDescription(), other.getDescription())) {
            return false;
        }
        if (_isBookmark != other.isBookmark()) {
            return false;
        }
        if (_isWaitingForDownload != other.isWaitingForDownload()) {
            return false;
        }
        if (_isAvailableOffline != other.isAvailableOffline()) {
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public FileEntry getEntryForMode(int mode) {
        return EntryHelper.getEntryForMode(this, mode);
    }

    public void unbindViewHolder(EntryViewHolder entryViewHolder) {
    }

    /**
     * Unopenable entries are never selectable and openable directories always are. Files qualify
     * only as zip or rar archives that are not encrypted, and only if the player host is absent or
     * can open archives.
     */
    public static boolean isSelectable(@NonNull FileEntry entry, @Nullable PlayerHost playerHost) {
        if (!entry.isOpenable()) {
            return false;
        }

        if (entry.isDirectory()) {
            return true;
        }

        return isArchive(entry) && !entry.isEncrypted() && (playerHost == null || playerHost.canOpenArchives());
    }

    public static boolean isArchive(FileEntry entry) {
        return isZipArchive(entry) || isRarArchive(entry);
    }

    public static boolean isRarArchive(FileEntry entry) {
        return !entry.isDirectory() && "rar".equalsIgnoreCase(entry.getExtension());
    }

    public static boolean isRarFile(File file) {
        // Locale.US keeps the lower-casing independent of the user's locale, so the suffix test
        // gives the same result everywhere.
        return file.getName().toLowerCase(Locale.US).endsWith(".rar") && !file.isDirectory();
    }

    public static boolean isRarExtension(@Nullable String extension) {
        return "rar".equalsIgnoreCase(extension);
    }

    public static boolean isZipArchive(FileEntry entry) {
        return !entry.isDirectory() && "zip".equalsIgnoreCase(entry.getExtension());
    }

    public static boolean isZipFile(File file) {
        return file.getName().toLowerCase(Locale.US).endsWith(".zip") && !file.isDirectory();
    }

    public static boolean isZipExtension(@Nullable String extension) {
        return "zip".equalsIgnoreCase(extension);
    }

    @Nullable
    @Override
    public Bundle getXargs() {
        return xargs;
    }

    @Override
    public void setXargs(Bundle args) {
        xargs = args;
    }

    /**
     * Creates the bundle on first use and keeps it, so later calls return the same instance.
     */
    @Override
    @NonNull
    public Bundle getOrCreateXargs() {
        if (xargs == null)
            xargs = new Bundle();
        return xargs;
    }

    /**
     * The argument is ignored; the stored revision is always cleared.
     */
    @Override
    public void resetAvailableOfflineRevision(@Nullable String revision) {
        _availableOfflineRevision = null;
    }

    @Override
    @NonNull
    public String getDetails() {
        return EntryHelper.getDetails(this);
    }

    /**
     * Returns true only if a flag actually changed; null arguments leave that flag alone. The
     * shared test uses isShared(), so an entry already shared with me and asked to become shared
     * reports no change.
     */
    @Override
    public boolean updateBookmarkAndShared(@Nullable Boolean isBookmark, @Nullable Boolean isShared) {
        boolean result = false;

        if (isBookmark != null && _isBookmark != isBookmark) {
            _isBookmark = isBookmark;
            result = true;
        }

        if (isShared != null && isShared() != isShared) {
            this.isShared = isShared;
            result = true;
        }

        return result;
    }

    /**
     * A size is known for files whose raw size is not the -1 default.
     */
    public boolean hasKnownSize() {
        return !isDirectory() && getRawSize() != -1;
    }

    @Override
    public String getExtension() {
        // The extension is cached after the first lookup. Directories return null without caching,
        // so the directory test runs again on each call.
        if (ext != null) {
            return ext;
        }
        if (isDirectory()) {
            return null;
        }
        ext = FileExtUtils.getExtension(getName());
        return ext;
    }

    /////////////////////////////////////
    // Serialization
    /////////////////////////////////////

    public boolean allowSerialization;

    @Override
    @Deprecated
    public void enableSerialization() {
        // Serialization is only expected for file-scheme entries. writeReplace refuses to run
        // until this flag is set.
        Debug.check("file".equals(getUri().getScheme()));
        allowSerialization = true;
    }

    /**
     * Java serialization hook: instead of this entry, a SerializedEntry holding only the URI is
     * written.
     */
    public final Object writeReplace() throws ObjectStreamException {
        Debug.check(allowSerialization);

        return new SerializedEntry(getUri());
    }

    /**
     * Draws the entry into a recycled row. Each visibility and state is set explicitly in both
     * branches, so values left from the holder's previous entry do not carry over.
     */
    public void bindViewHolder(final EntryViewHolder vh) {
        final EntryViewHolder entryViewHolder = vh;
        final ItemSelectionSetter itemUtils = entryViewHolder.adapter;

        // for touch feedback
        entryViewHolder.itemView.setEnabled(isEnabled());
        entryViewHolder.itemView.setFocusable(isEnabled());

        //for item selection
        entryViewHolder.itemView.setActivated(itemUtils.selection.selected.containsKey(getUri()));

        // Image level passed to level-list icons: 0 in list mode, 1 in grid mode.
        final int level = (itemUtils.viewMode == DirViewMode.List) ? 0 : 1;
        //in case we play an item in the current list , we display the equalizer
        boolean itemInPlayback = false;
        boolean indicatorShown = false;
        if (entryViewHolder.getAnimatedIcon() != null) {
            PlaylistParseResult currentPlaylistSource = MusicService.currentPlaylistSource;
            if (currentPlaylistSource != null) {
                FileEntry currentItem = currentPlaylistSource.entry;

                // A playlist file counts as in playback only when it is the current playlist
                // source and that playlist came from an m3u file.
                itemInPlayback = getUri().equals(currentItem.getUri()) ?
                        MusicService.fromM3u : false;
            }

            LottieAnimationView lottieAnimationView = entryViewHolder.getAnimatedIcon();
            if (isPlaying() || itemInPlayback) {
                entryViewHolder.getIconView().setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                int indicatorRes;
                if (itemInPlayback) {
                    indicatorRes = R.raw.player_indicator_m3u;
                    lottieAnimationView.setPadding(0, 0, 0, 0);
                } else {
                    indicatorRes = R.raw.player_indicator;
                    int padding = AppHooks.dpToPx(6.0f);
                    lottieAnimationView.setPadding(padding, padding, padding, padding);
                }

                // An animation already set on this view is kept, so the indicator resource is
                // chosen only the first time.
                if (lottieAnimationView.getAnimation() == null) {
                    lottieAnimationView.setAnimation(indicatorRes);
                }

                // Pause and play are posted to the main handler rather than called during binding.
                // The adapter's pending runnable is posted after play.
                if (!MusicService.playing) {
                    //don't animate
                    AppContext.handler.post(lottieAnimationView::pauseAnimation);
                } else {
                    //animate
                    AppContext.handler.post(lottieAnimationView::playAnimation);

                    if (itemUtils.pendingRunnable != null)
                        AppContext.handler.post(itemUtils.pendingRunnable);
                }
                indicatorShown = true;
            } else {
                entryViewHolder.getAnimatedIcon().setVisibility(View.GONE);
                entryViewHolder.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (!indicatorShown && entryViewHolder.getIconView() != null) {
            ImageView iconView = entryViewHolder.getIconView();

            boolean setProper = false;
            // Loop used as a breakable block. Every path ends in a break, so it runs once, and
            // each break falls through to the plain icon unless setProper was set.
            while (true) {
                // in list mode directories and documents keep their type icon
                if (!(itemUtils.viewMode != DirViewMode.List ||
                        !entryViewHolder.entry.isDirectory() &&
                                DocumentsFilter.DOCUMENTS_FILTER.getMatchLevel(
                                        entryViewHolder.entry.getExtension()) == -1)) {
                    break;
                }

                if (!entryViewHolder.entry.hasThumbnail()) {
                    break;
                }

                // A laid-out view's size is stored on the adapter so that rows not yet measured
                // can request a thumbnail of the same size.
                if (iconView.getWidth() != 0 && iconView.getHeight() != 0) {
                    itemUtils.cachedWidth = iconView.getWidth();
                    itemUtils.cachedHeight = iconView.getHeight();
                }

                ThumbnailLoader tl = ItemSelectionSetter.loader;

                if (tl == null) {
                    throw null;
                }

                // The holder is added as a layout listener only once, so the thumbnail can be
                // requested again when the view gets its real size.
                if (!entryViewHolder.listenerAttached) {
                    iconView.addOnLayoutChangeListener(entryViewHolder);

                    entryViewHolder.listenerAttached = true;
                }

                entryViewHolder.thumbnailView = iconView;

                if (iconView.getWidth() != 0 && iconView.getHeight() != 0) {
                    entryViewHolder.thumbWidth = iconView.getWidth();
                    entryViewHolder.thumbHeight = iconView.getHeight();
                } else {
                    // With no size from the view and none cached on the adapter, there is no size
                    // to request, and the plain icon is used.
                    if (itemUtils.cachedWidth == 0 || itemUtils.cachedHeight == 0) {
                        break;
                    }

                    entryViewHolder.thumbWidth = itemUtils.cachedWidth;
                    entryViewHolder.thumbHeight = itemUtils.cachedHeight;
                }

                // The unsized key names the entry; the sized key adds the requested dimensions,
                // and the memory cache is looked up by it.
                String thumbKey = ThumbnailLoader.getKey(entryViewHolder.entry);

                String allKeys = ThumbnailLoader.getSizedKey(entryViewHolder.thumbWidth, entryViewHolder.thumbHeight, thumbKey);

                ThumbnailLoader.log("request", entryViewHolder, -1, allKeys);
                Object cachedObj = tl.memoryCache.get(allKeys);

                // The placeholder marks a thumbnail that is known not to exist, so nothing is
                // requested and the type icon is shown.
                if (cachedObj == ThumbnailLoader.PLACEHOLDER) { // do nothing
                    break;
                }

                if (cachedObj != null) {
                    // An exact-size hit is shown directly, and any task still bound to this holder
                    // is detached so it cannot overwrite the image.
                    tl.setThumbnailView(iconView, (Bitmap) cachedObj);

                    // cancel task if any
                    if (entryViewHolder.recycleCallback != null) {
                        entryViewHolder.recycleCallback.bindHolder(null);
                    }
                    setProper = true;

                    break;
                }

                // A bitmap of another size for the same entry is shown meanwhile. The exact-size
                // request below still goes ahead.
                Bitmap bitmap = tl.bitmapCache.get(thumbKey);

                ThumbnailLoader.log(bitmap != null ? "reuse" : "no-reuse", entryViewHolder, -1, thumbKey);
                if (bitmap != null) {
                    tl.setThumbnailView(iconView, bitmap);
                    setProper = true;
                }

                ThumbnailLoader.ThumbnailTask task = tl.pendingTasks.get(allKeys);
                if (task != null) {
                    // A pending task for the same key is reused. If it serves another holder, it
                    // is rebound to this one instead of starting a second load.
                    if (task.holder == entryViewHolder) {
                        Debug.check(entryViewHolder.recycleCallback == task);
                    } else {
                        task.bindHolder(entryViewHolder);
                    }
                } else {
                    // The holder's previous task is detached before a new task is created for this
                    // key.
                    if (entryViewHolder.recycleCallback != null) {
                        entryViewHolder.recycleCallback.bindHolder(null);
                    }
                    entryViewHolder.recycleCallback = tl.new ThumbnailTask(entryViewHolder, entryViewHolder.entry, allKeys, thumbKey);
                }
                break;
            }

            if (!setProper) {
                ThumbnailLoader.log("set-icon", entryViewHolder, -1, getUri().toString());

                if (entryViewHolder.getIconView() instanceof ImageViewThemed) {
                    ((ImageViewThemed) entryViewHolder.getIconView()).setMakeWhite(isMakeWhiteIcon());
                }

                if (getIconDrawable() != null) {
                    entryViewHolder.getIconView().setImageDrawable(getIconDrawable());
                } else if (getIcon() != -1) {
                    ImageView imageView = entryViewHolder.getIconView();

                    // A drawable named after the icon plus the fixed suffix is preferred when the
                    // package has one. getIdentifier returns 0 when it is missing, and the plain
                    // icon is used instead.
                    String name = AppContext.get().getResources().getResourceEntryName(getIcon()) + "_thumb_osandr6975";
                    int iconResId = AppContext.get().getResources().getIdentifier(name, "drawable", AppContext.get().getPackageName());

                    imageView.setImageResource(iconResId == 0 ? getIcon() : iconResId);
                    entryViewHolder.getIconView().setImageLevel(level);
                }
            }
        }

        //set the icon in grid view
        if (itemUtils.viewMode == DirViewMode.Grid) {
            // Grid rows also carry a separate file_icon view, which always gets the plain icon and
            // the grid level.
            if (getIcon() != -1) {
                ImageView gridIconView = entryViewHolder.findViewById(R.id.file_icon);
                if (gridIconView != null) {
                    gridIconView.setImageResource(getIcon());
                    gridIconView.setImageLevel(level);
                }
            }
        }

        if (entryViewHolder.getLabel() != null) {
            String name = getName();

            // Long names keep the first and last 128 characters around an ellipsis. Example: a
            // 300-character name becomes characters 0–127, "…", then characters 172–299, which is
            // 257 in all.
            if (name.length() > 256) {
                name = name.substring(0, 128) + "\u2026" + name.substring(name.length() - 128, name.length());
            }
            entryViewHolder.itemView.setContentDescription(name);

            entryViewHolder.getLabel().setText(name);
        }

        if (entryViewHolder.getFileSize() != null) {
            // The list-mode flag is passed as getInfoText's directory argument, so the folder
            // label appears only in list mode.
            CharSequence info = getInfoText(itemUtils.viewMode == DirViewMode.List);

            if (TextUtils.isEmpty(info)) {
                entryViewHolder.getFileSize().setVisibility(View.GONE);
            } else {
                entryViewHolder.getFileSize().setVisibility(View.VISIBLE);
                entryViewHolder.getFileSize().setText(info);
            }
        }

        if (!isDescriptionAsTitle() &&
                entryViewHolder.getDescription() != null) {
            CharSequence digest = getDescription();

            if (!TextUtils.isEmpty(digest)) {
                entryViewHolder.getDescription().setVisibility(View.VISIBLE);

                entryViewHolder.getDescription().setText(digest);
            } else {
                entryViewHolder.getDescription().setVisibility(View.GONE);
            }
        }
        if (entryViewHolder.getIndicatorsLayout() != null) {
            // Set when any indicator is shown; the indicators container is hidden when none is.
            boolean atLeastOne = false;

            ImageView imageView;
            imageView = (ImageView) entryViewHolder.findViewById(R.id.is_bookmark_imageview);
            if (imageView != null) {
                if (_isBookmark) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_favs_grey);
                    atLeastOne = true;
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            if (entryViewHolder.<ImageView>findViewById(R.id.upload_status) != null) {
                if (hasStatusIndicator()) {
                    showStatusIndicator(entryViewHolder, entryViewHolder.<ImageView>findViewById(R.id.upload_status));
                    atLeastOne = true;
                } else {
                    entryViewHolder.<ImageView>findViewById(R.id.upload_status).setVisibility(View.GONE);
                }
            }

            if (entryViewHolder.getSharedIcon() != null) {
                if (isShared()) {
                    atLeastOne = true;
                    entryViewHolder.getSharedIcon().setVisibility(View.VISIBLE);
                    int iconResource = R.drawable.ic_shared_files;
                    if (isSharedWithMe())
                        iconResource = R.drawable.ic_shared_with_me;
                    entryViewHolder.getSharedIcon().setImageResource(iconResource);
                } else {
                    entryViewHolder.getSharedIcon().setVisibility(View.GONE);
                }
            }

            imageView = entryViewHolder.getUploadStatusIcon();
            if (imageView != null) {
                // Priority is pending upload, then waiting for download, then available offline. A
                // pending upload with an error status, or an offline entry without a local path,
                // shows the failed icon.
                if (_isPendingUpload) {
                    atLeastOne = true;
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(
                            pendingErrorStatus == null ?
                                    R.drawable.ic_uploading :
                                    R.drawable.ic_upload_failed);
                } else if (_isWaitingForDownload) {
                    atLeastOne = true;
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_downloading);
                } else if (!_isAvailableOffline) {
                    imageView.setVisibility(View.GONE);
                } else {
                    atLeastOne = true;
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(
                            getAvailableOfflinePath() == null ?
                                    R.drawable.ic_upload_failed :
                                    R.drawable.ic_avail_offline);
                }
            }

            entryViewHolder.getIndicatorsLayout().setVisibility(atLeastOne ? View.VISIBLE : View.GONE);
        }

        View nameView = entryViewHolder.getLabel();
        boolean nameEnabled = isEnabled();
        if (nameView != null) {
            nameView.setEnabled(nameEnabled);
        }
        View infoView = entryViewHolder.getFileSize();
        boolean infoEnabled = isEnabled();
        if (infoView != null) {
            infoView.setEnabled(infoEnabled);
        }
        View descriptionView = entryViewHolder.getDescription();
        boolean descriptionEnabled = isEnabled();
        if (descriptionView != null) {
            descriptionView.setEnabled(descriptionEnabled);
        }
        EntryViewHolder.setIconEnabled(entryViewHolder.getIconView(), isEnabled());
        EntryViewHolder.setIconEnabled(entryViewHolder.<ImageView>findViewById(R.id.entry_item_arrow), isEnabled());
        EntryViewHolder.setIconEnabled(entryViewHolder.getSharedIcon(), isEnabled());
        EntryViewHolder.setIconEnabled((ImageView) entryViewHolder.findViewById(R.id.is_bookmark_imageview), isEnabled());
        EntryViewHolder.setIconEnabled(entryViewHolder.getUploadStatusIcon(), isEnabled());
        if (entryViewHolder.<ImageView>findViewById(R.id.entry_item_arrow) != null) {
            final View view = entryViewHolder.<ImageView>findViewById(R.id.entry_item_arrow);
            view.setOnClickListener(entryViewHolder);

            // The expand arrow is shown only while selection is enabled and something is selected.
            // When hidden, the parent's touch delegate is removed after layout.
            if (!itemUtils.selectionEnabled || itemUtils.selection.isNothingSelected()) {
                view.setVisibility(View.GONE);
                ((View)view.getParent()).post(() ->
                        ((View)view.getParent()).setTouchDelegate(null));
            } else {
                view.setVisibility(View.VISIBLE);
                view.setEnabled(isEnabled());
                // widen the touch area of the expand button towards the item's content
                view.post(() -> {

                    Rect hitRect = new Rect();
                    view.getHitRect(hitRect);

                    int toExpand = hitRect.width() * 5 + AppHooks.dpToPx(8.0f);
                    if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        hitRect.right = hitRect.left + toExpand;
                    } else {
                        hitRect.left = hitRect.right - toExpand;
                    }

                    ((View) view.getParent()).setTouchDelegate(
                            new TouchDelegate(hitRect, view));
                });
            }
        }

        if (entryViewHolder.findViewById(R.id.list_item_check) != null) {
            if (itemUtils.selectionEnabled) {
                entryViewHolder.findViewById(R.id.list_item_check).setVisibility(View.VISIBLE);
            } else {
                entryViewHolder.findViewById(R.id.list_item_check).setVisibility(View.GONE);

            }
        }

        View itemPremium = entryViewHolder.findViewById(R.id.entry_premium_item);
        if (itemPremium != null) {
            if (_isPremium) {
                itemPremium.setVisibility(View.VISIBLE);
            } else {
                itemPremium.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the description when it is used as the title, else the size when known, else the
     * folder label for directories when the flag is true, else "".
     */
    public CharSequence getInfoText(boolean directory) {
        return isDescriptionAsTitle() ?
                getDescription() :
                hasKnownSize() ?
                        getSizeString() :
                        directory && isDirectory() ?
                                AppContext.get().getString(R.string.description_directory_label) :
                                "";
    }

    public boolean isDescriptionAsTitle() {
        return false;
    }

    public boolean isMakeWhiteIcon() {
        return false;
    }

    /**
     * The status icon drawn over a location's entries. No entry type turns on the status
     * indicator (hasStatusIndicator() is false throughout), so no icon source is wired: 0 = none.
     */
    protected int getStatusIcon(Uri uri) {
        return 0;
    }

    public boolean hasStatusIndicator() {
        return false;
    }

    @Nullable
    public Drawable getIconDrawable() {
        return null;
    }

    /**
     * Grid rows get no overlay. Archive-member URIs are mapped to the archive file's URI before
     * the icon is looked up; an icon of 0 hides the view, and dark themes tint the icon.
     */
    public void showStatusIndicator(EntryViewHolder vh, ImageView partialDownloadImageView) {
        // do not try render icon overlay in grid view
        if (vh.adapter.viewMode == DirViewMode.Grid)
            return;

        Uri uri = UriOps.resolveUriOrOriginal(getUri(), true);
        if (UriOps.isArchiveUri(uri)) {
            Uri archiveUri = null;
            if (uri.getScheme().equals("zip"))
                archiveUri = ArchiveUtils.getZipFileUri(uri);
            else if (uri.getScheme().equals("rar"))
                archiveUri = ArchiveUtils.getRarFileUri(uri);
            if (archiveUri != null)
                uri = archiveUri;
        }
        int icon = getStatusIcon(uri);

        if (icon != 0) {
            partialDownloadImageView.setVisibility(View.VISIBLE);
            partialDownloadImageView.setImageResource(icon);
            if (ThemeUtils.isDarkTheme(vh.itemView.getContext())) {
                partialDownloadImageView.setColorFilter(AppContext.get().getResources().getColor(R.color.fb_list_item_indicator_color_dark), PorterDuff.Mode.SRC_IN);
            }
        } else {
            partialDownloadImageView.setVisibility(View.GONE);
        }
    }
}
