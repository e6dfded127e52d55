/*
 * Wraps one Box item, file or folder, as a lockable file-list entry of a Box account. Each remote
 * operation (delete, thumbnail download, content stream, rename) is a method that takes a
 * BoxApiHelper and is passed as a lambda or method reference to the account's executeRequest,
 * which supplies the helper and returns the method's result. The mutable _item and _uri are shared
 * state: rename swaps in the item Box returns and rebuilds the uri from it and the fixed parent
 * uri. Permission, name, size and date checks read the cached item, so they reflect it as last
 * fetched or renamed.
 */
package com.fenlerel.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.box.BoxApiHelper;
import app.box.BoxDownloadStream;
import app.io.IoUtils;
import app.async.BackgroundTask;
import app.fileitems.CloudAccountEntry;
import app.core.util.Callables;

import com.box.androidsdk.content.BoxException;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxError;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.fenlerel.libfilemng.entry.BaseLockableEntry;
import com.fenlerel.libfilemng.filters.FileExtFilter;
import com.fenlerel.office.filesList.FileAlreadyExistsException;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.office.jalbeVex.accounts.BoxAccount;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public class BoxAccountEntry extends BaseLockableEntry implements CloudAccountEntry {
    @NonNull
    public final BoxAccount _account;
    @Nullable
    public final Uri _parentUri;
    /**
     * Not final because rename replaces it with the server's copy; _uri must be rebuilt whenever
     * it changes.
     */
    @NonNull
    public BoxItem _item;
    /**
     * Derived from the account, the parent uri and the item, and rebuilt in rename.
     */
    @NonNull
    public Uri _uri;

    /**
     * Checked against getExtension() in hasThumbnail; only non-folder items whose extension is in
     * this set get a thumbnail request.
     */
    public static final Set<String> previewExtensions = FileExtFilter.setOf(new String[]{
            "ai",
            "bmp",
            "gif",
            "eps",
            "heic",
            "jpeg",
            "jpg",
            "png",
            "ps",
            "psd",
            "svg",
            "svg",
            "tiff",
            "dcm",
            "dicm",
            "dicom",
            "svs",
            "tga",
            "3g2",
            "3gp",
            "avi",
            "m2v",
            "m2ts",
            "m4v",
            "mkv",
            "mov",
            "mp4",
            "mpeg",
            "mpg",
            "ogg",
            "mts",
            "qt",
            "ts",
            "wmv"
    });

    /**
     * The uri is computed once here from the parent uri and the item; later only rename recomputes
     * it.
     */
    public BoxAccountEntry(@NonNull final BoxAccount account, @Nullable final Uri parentUri, @NonNull final BoxItem boxItem) {
        _account = account;
        _parentUri = parentUri;
        _item = boxItem;
        _uri = BoxApiHelper.buildItemUri(account, parentUri, boxItem);
    }

    /**
     * Rounds a requested pixel size up to the next of 32, 64, 128 or 256 and caps it at 320. For
     * example, 100 gives 128 and 500 gives 320; zero or negative sizes give 32.
     */
    public final int thumbnailSizeBucket(final int sourceSize) {
        if (sourceSize <= 32)
            return 32;
        else if (sourceSize <= 64)
            return 64;
        else if (sourceSize <= 128)
            return 128;
        else if (sourceSize <= 256)
            return 256;
        return 320;
    }

    @Override
    public boolean isDirectory() {
        return _item instanceof BoxFolder;
    }

    /**
     * A null permission set, when Box returned none for the item, counts as no download right.
     */
    public boolean canDownload() {
        final EnumSet<BoxItem.Permission> permissions = _item.getPermissions();
        return permissions != null && permissions.contains(BoxItem.Permission.CAN_DOWNLOAD);
    }

    /**
     * Anything that is not a BoxFile goes to the folder API. The null return satisfies
     * executeRequest, which expects a result value.
     */
    public Object deleteItem(final BoxApiHelper helper) throws Throwable {
        final BoxItem item = _item;
        final String id = item.getId();
        if (item instanceof BoxFile) {
            helper.getFileApi().getDeleteRequest(id).send();
        } else {
            helper.getFolderApi().getDeleteRequest(id).send();
        }

        return null;
    }

    @Override
    public void loadContent() throws IOException {
        _account.executeRequest(true, this::deleteItem);
    }

    /**
     * Box writes the thumbnail into a piped output stream while this thread decodes from the
     * BoxDownloadStream built on the same task and pipe. The task runs on a BackgroundTask thread
     * so writer and reader of the pipe run concurrently.
     */
    public Bitmap downloadThumbnail(final int size, final BoxApiHelper helper) throws Throwable {
        final String id = _item.getId();
        final PipedOutputStream output = new PipedOutputStream();
        final BoxFutureTask task = helper.getFileApi().getDownloadThumbnailRequest(output, id)
                .setMaxWidth(size).setMaxHeight(size).toTask();
        final BoxDownloadStream input = new BoxDownloadStream<>(task, output);
        try {
            // The stream is registered as the task's completion listener before the task starts,
            // so it cannot miss the completion.
            task.addOnCompletedListener(input);
            new BackgroundTask(task).start();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Reads until the stream ends. BitmapFactory returns null if the bytes cannot be
            // decoded.
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            // close() reports a failed or cancelled task; a bitmap already decoded is kept.
            IoUtils.closeQuietly(input);
        }
    }

    @Override
    public Bitmap createThumbnail(final int width, final int height) {
        try {
            // Both sides are bucketed and the smaller bucket is the square limit passed to Box.
            // For example, 100 by 300 gives buckets 128 and 320, so 128 is used. An IOException
            // from executeRequest yields null.
            final int thumbnailSize = Math.min(thumbnailSizeBucket(width), thumbnailSizeBucket(height));
            return _account.executeRequest(true, helper -> downloadThumbnail(thumbnailSize, helper));
        } catch (final IOException e) {
            getFileName();
            return null;
        }
    }

    @Override
    public boolean hasThumbnail() {
        // no thumbnails for folders
        if (_item instanceof BoxFolder)
            return false;

        // generate thumbnails only for files we can preview
        return previewExtensions.contains(getExtension());
    }

    @Override
    public boolean canDelete() {
        // As in canDownload, missing permissions mean the item cannot be deleted.
        final EnumSet<BoxItem.Permission> permissions = _item.getPermissions();
        return permissions != null && permissions.contains(BoxItem.Permission.CAN_DELETE);
    }

    /**
     * Downloads by the Box item id through the helper; getContentStream and openInputStream both
     * come here via executeRequest.
     */
    public InputStream openContent(final BoxApiHelper helper) throws Throwable {
        return helper.openDownloadStream(_item.getId());
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return getContentStream();
    }

    @Override
    public InputStream getContentStream() throws IOException {
        return _account.executeRequest(true, this::openContent);
    }

    @Override
    public BaseAccount getAccount() {
        return _account;
    }

    @Override
    public String getFileName() {
        return _item.getName();
    }

    @Override
    public long getTimestamp() {
        // Items with no modification date report 0.
        final Date modifiedTime = _item.getModifiedAt();
        return modifiedTime != null ? modifiedTime.getTime() : 0;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return _uri;
    }

    /**
     * Box's "item_name_in_use" error becomes a FileAlreadyExistsException that records whether the
     * item is a folder and carries the attempted name as _path. Other BoxExceptions are rethrown
     * unchanged, and non-Box errors pass through.
     */
    public BoxItem renameItem(final String newName, final BoxApiHelper helper) throws Throwable {
        try {
            return helper.renameItem(_item, newName);
        } catch (final BoxException boxException) {
            final BoxError boxError = boxException.getAsBoxError();
            if (boxError != null && "item_name_in_use".equals(boxError.getError())) {
                final boolean folder = _item instanceof BoxFolder;
                final FileAlreadyExistsException fileAlreadyExistsException = new FileAlreadyExistsException(folder, boxException);
                fileAlreadyExistsException._path = newName;
                throw fileAlreadyExistsException;
            } else {
                throw boxException;
            }
        }
    }

    @Override
    public void rename(final String newName) throws Throwable {
        // If the rename throws, neither assignment runs, so _item and _uri keep their old values.
        _item = Callables.call(() ->
            _account.executeRequest(true, helper -> renameItem(newName, helper)));
        _uri = BoxApiHelper.buildItemUri(_account, _parentUri, _item);
    }

    /** The Box id of the item (FileEntry.getFileId is the account file id, which Box has not). */
    public String getBoxFileId() {
        return _item.getId();
    }

    @Override
    public long getFileSize() {
        final Long itemSize = _item.getSize();
        // A null size from Box is reported as -1.
        return itemSize != null ? itemSize : -1;
    }

    @Override
    public boolean canRename() {
        final EnumSet<BoxItem.Permission> permissions = _item.getPermissions();
        return permissions != null && permissions.contains(BoxItem.Permission.CAN_RENAME);
    }
}
