/*
 * Represents one local file or folder as a browser entry backed by a java.io.File, with its size,
 * time and directory flag read at construction. It renames entries, using an encrypted name plus a
 * written meta file when the folder sits in the active vault, and then moves bookmarks and the
 * media scan over to the new path. Thumbnails are looked up in the order cached bitmap, _thumb_uri
 * file, APK icon, media store thumbnail, and finally a sampled decode of the image with its EXIF
 * rotation applied. Media kind checks all go through the icon id from getIcon, so the thumbnail
 * paths depend on that classification.
 */
package com.fenlerel.libfilemng.entry;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.system.Os;
import android.system.StructStat;
import android.text.TextUtils;
import android.util.Log;

import app.common.bitmaps.BitmapUtils;
import app.browser.AppComponent;
import app.ui.AppContext;
import app.resources2.DrawableIds;
import app.resources2.StringResources;
import app.resources2.UriOps;
import app.bookmarks.BookmarkUtils;
import app.files.target.FileBackedEntry;
import app.storage.saf.SafHelper;
import app.vault.SecureVault;
import app.vault.VaultCaches;
import app.vault.VaultCrypto;
import app.vault.VaultManager;
import app.files2.FileExtUtils;
import app.util.AppUtils;
import app.logging.Logger;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.filesList.FileAlreadyExistsException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class FileListEntry extends BaseLockableEntry implements FileBackedEntry
{
    /**
     * Media store id used for thumbnails; starts at -1 and is replaced only when exactly one media
     * row matches and its thumbnail is not older than the file.
     */
    public volatile long _id = -1;
    /**
     * Backing file; rename and setFile replace it and reset _uri so the cached Uri follows the new
     * path.
     */
    public File _file;
    /**
     * Filesystem path of an already made thumbnail; createThumbnail decodes it only when the file
     * exists.
     */
    public String _thumb_uri;
    /**
     * Lazily built by getUri from getUriString; null means it must be rebuilt.
     */
    public Uri _uri;
    /**
     * Stays 0 for directories and for entries built with the two-argument constructor.
     */
    public long _size;
    public long _lastModified;
    public boolean _isDirectory;
    public boolean _canWrite;
    /**
     * Cached full-size bitmap; createThumbnail scales it for each request instead of decoding
     * again.
     */
    public Bitmap _recentBitmap;
    /**
     * Rotation in degrees read from the media store row; applied only below Android Q.
     */
    public int _orientation;
    /**
     * Set to the context's hash code before each lookup and passed as the group id to the media
     * store thumbnail calls.
     */
    public int _groupId;
    /**
     * Media store pixel size, filled only for images; a system thumbnail is used only when both
     * exceed the requested size.
     */
    public int imgWidth;
    public int imgHeight;


    /**
     * Column order matters: loadSystemThumbnail reads id, orientation, width and height by index 0
     * to 3.
     */
    public static final String[] imageProjection =
            new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
    public static final String[] idProjection =
            new String[]{MediaStore.Video.Media._ID};
    /**
     * For audio the single column is the album id, so _id holds an album id and is used to build
     * the album art Uri.
     */
    public static final String[] albumIdProjection =
            new String[]{MediaStore.Audio.Media.ALBUM_ID};
    /**
     * Used by isThumbnailObsolete to read the thumbnail file path at column 0.
     */
    public static final String[] dataProjection =
            new String[]{MediaStore.Images.Media.DATA};

    /**
     * Extensions for which createThumbnail reads EXIF orientation; the match is exact against
     * getExtension.
     */
    public static final Collection<String> imageExtensions =
            Collections.unmodifiableList(Arrays.asList("jpg", "jpeg", "dng", "cr2", "nef", "nrw", "arw", "rw2", "orf", "pef", "srw", "raf", "heif"));

    @Override
    public void loadContent()
    {
        deleteRecursively(_file);
    }

    /**
     * Reads directory state, length (files only) and modification time from disk once; later disk
     * changes are not seen.
     */
    public FileListEntry(File file)
    {
        _file = file;
        _isDirectory = file.isDirectory();
        if (!_isDirectory)
            _size = file.length();
        _lastModified = file.lastModified();

        _canWrite = true; // all files can be written
    }

    /**
     * Does no disk reads, so size and time stay 0 and _canWrite stays false, which makes canRename
     * and isWritable return false.
     */
    public FileListEntry(File file, boolean isDirectory)
    {
        _file = file;
        _isDirectory = isDirectory;
    }

    @Override
    public boolean canRename()
    {
        return _canWrite;
    }

    @Override
    public boolean isWritable()
    {
        return _canWrite;
    }

    /**
     * Fails with FileAlreadyExistsException when the target exists and with Message when the move
     * fails; on success the entry points at the new file.
     */
    @Override
    public void rename(String newName) throws Exception
    {
        Debug.check(canRename());
        // Inside a vault the plain name is encoded before the equality check and the plain-file
        // rename.
        final String newNameReDef = VaultManager.isVaultUri(getUri())
            ? Vault.getEncodedName(newName) : newName;

        if (getFileName().equals(newNameReDef))
            return;

        File dest = null;
        boolean success;
        // Vault folders take a separate path because their name is encrypted with the vault key
        // and the plain name is kept in a meta file inside the folder.
        if (_isDirectory && VaultManager.isVaultUri(getUri()))
        {
            final File dir = _file;
            final SecureVault vault = VaultManager.getActiveVault();
            if (vault != null && Debug.check(vault.isUnlocked()) && Debug.check(dir.isDirectory()))
            {
                // Encrypted with the active vault rather than via getEncodedName; this name
                // becomes the folder's new on-disk name.
                final String encodedName = vault.encryptName(newName);
                File metaFile = null;
                boolean metaWritten = false;
                try
                {
                    // the meta file keeps the name inside the renamed folder
                    metaFile = SafHelper.createTempFile("meta_", ".tmp", dir);
                    // Meta format: one zero byte, an int byte count, the encrypted name in the
                    // platform default charset, then the secret written with the vault public key.
                    try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(SafHelper.openOutputStream(metaFile))))
                    {
                        out.write(0);
                        byte[] bytes = encodedName.getBytes();
                        out.writeInt(bytes.length);
                        out.write(bytes);
                        VaultCrypto.writeSecret(newName, vault.getKeyInfo().publicKey, out);
                    }
                    metaWritten = true;
                }
                catch (IOException e)
                {
                    // without the meta file the folder is not renamed
                }

                // An IOException leaves dest null, so success is false and the rename is reported
                // as failed.
                if (metaWritten)
                {
                    dest = new File(dir.getParentFile(), encodedName);
                    if (dest.exists())
                        throw new FileAlreadyExistsException(true);

                    // Two steps: the folder is renamed first, then the temp meta file is renamed
                    // to name.meta inside the moved folder; if either step fails dest is reset so
                    // the rename is reported as failed.
                    if (SafHelper.renameFile(dir, encodedName)
                            && SafHelper.renameFile(new File(dest, metaFile.getName()), "name.meta"))
                        VaultCaches.cacheString(encodedName, newName);
                    else
                        dest = null;
                }
            }
            // Also false when no vault is active or it is locked, because dest is never set.
            success = dest != null;
        }
        else
        {
            // A plain rename keeps the same parent folder; only the last path segment changes.
            dest = new File(_file.getParentFile(), newNameReDef);
            if (dest.exists())
            {
                FileAlreadyExistsException e = new FileAlreadyExistsException(_isDirectory);
                e._path = dest.getPath();
                throw e;
            }

            success = _file.renameTo(dest);
        }

        // The message shows the name the user typed, not the encoded one.
        if (!success)
            throw new Message(AppContext.get().getString(StringResources.cannot_rename_to, newName), false, true);

        // Built before _file is replaced so bookmarks can map the old Uri from getUri to this new
        // one.
        String newUri = Uri.fromFile(dest).toString();

        if (_isDirectory)
        {
            BookmarkUtils.onFolderRenamed(getUri().toString(), newUri, dest.getName());
        }
        else
        {
            BookmarkUtils.onFileRenamed(getUri().toString(), newUri, dest.getName(),
                    dest.lastModified(), dest.length());
        }

        // remove file from media store if may be added
        UriOps.scanFileAsync(_file);
        // add it back
        UriOps.scanFileAsync(dest);

        // _uri is cleared so getUri rebuilds it from the new file; cached names are dropped for
        // the same reason.
        _file = dest;
        _uri = null;
        _lastModified = _file.lastModified();
        clearCachedNames();
    }

    @Override
    public boolean isDirectory()
    {
        return _isDirectory;
    }

    @Override
    public long getTimestamp()
    {
        return _lastModified;
    }

    @Override
    public long getSize()
    {
        return _size;
    }

    @Override
    public String getFileName()
    {
        return _file.getName();
    }

    /**
     * Directories have no content and yield null instead of throwing.
     */
    @Override
    public InputStream openInputStream() throws FileNotFoundException
    {
        if (_isDirectory)
            return null;

        return new BufferedInputStream(new FileInputStream(_file));
    }

    /**
     * Returns a power of two for BitmapFactory sampling that keeps both halved sides above the
     * request. Example: request 100x100, source 800 wide and 600 long gives halves 400 and 300; 1
     * passes, 2 passes (200, 150), 4 fails since 75 is not above 100, so 4 is returned.
     */
    public static int calculateSampleSize(int reqWidth, int reqLength, int width, int length)
    {
        int inSampleSize = 1;

        if (length > reqLength || width > reqWidth)
        {
            int halfH = length / 2;
            int halfW = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // length and width larger than the requested length and width.
            while ((halfH / inSampleSize) > reqLength
                    && (halfW / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Deletes children first so a folder is empty before its own delete; plain files give null
     * from listFiles and are deleted directly. The result reflects only the top-level delete, and
     * only deleted paths are rescanned.
     */
    public static boolean deleteRecursively(File dir)
    {
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                deleteRecursively(file);
            }
        }
        boolean deleted = dir.delete();
        if (deleted)
            UriOps.scanFileAsync(dir);
        return deleted;
    }


    /**
     * Returns true only when the Uri's file name has a zip or rar extension; a missing name or
     * extension gives false.
     */
    public static boolean isMediaUri(Uri data)
    {
        String fileName = UriOps.getFileName(data);

        if (TextUtils.isEmpty(fileName))
            return false;

        String ext = FileExtUtils.getExtension(fileName);

        if (TextUtils.isEmpty(ext))
            return false;

        if (BaseEntry.isZipExtension(ext) || BaseEntry.isRarExtension(ext))
            return true;

        return false;
    }

    public static boolean isMediaFile(File file)
    {
        return BaseEntry.isZipFile(file) || BaseEntry.isRarFile(file);
    }

    public final boolean isImage()
    {
        return getIcon() == DrawableIds.ic_mime_image;
    }

    public final boolean isVideo()
    {
        return getIcon() == DrawableIds.ic_mime_video;
    }

    public final boolean isAudio()
    {
        return getIcon() == DrawableIds.ic_mime_audio;
    }

    /**
     * Finds the media store row whose DATA column equals the canonical path, picking the table and
     * columns by media kind. _id is set only when exactly one row matches and its thumbnail is not
     * older than the file; once set it persists across calls. Returns null when no id is known or
     * no thumbnail is produced.
     */
    public final Bitmap loadSystemThumbnail(int thumbWidth, int thumbHeight)
    {
        boolean mediaStoreInLoop = true;
        Uri uriMedia = null;
        if (isImage())
            uriMedia = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        else if (isVideo())
            uriMedia = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        else if (isAudio())
            uriMedia = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        else
            mediaStoreInLoop = false;

        if (mediaStoreInLoop)
        {
            String[] projection = null;
            if (isImage())
                projection = imageProjection;
            else if (isVideo())
                projection = idProjection;
            else if (isAudio())
                projection = albumIdProjection;
            else
                mediaStoreInLoop = false;

            if (mediaStoreInLoop)
            {
                String selection = MediaStore.Images.Media.DATA + "=?";
                String[] path = {getSafePath()};
                Cursor c = AppContext.get().getContentResolver()
                    .query(uriMedia, projection, selection, path, null);

                if (c != null)
                {
                    try
                    {
                        if (c.moveToNext())
                        {
                            // Column 0 is the image or video id, or the album id for audio.
                            int id = c.getInt(0);

                            if (isImage())
                            {
                                _orientation = c.getInt(1);
                                imgWidth = c.getInt(2);
                                imgHeight = c.getInt(3);
                            }

                            //If there is more than one result we are unable to sustain that we obtained the correct thumbnail
                            //If the thumbnail is older than the actual file, we reject it.
                            if (!c.moveToNext() && !isThumbnailObsolete(id))
                                _id = id;
                        }
                    }
                    finally
                    {
                        IoUtils.closeCursor(c);
                    }
                }
            }
        }
        if (_id < 0) // this entry is not found or invalid thumbnail
            return null;

        // MICRO is used when both requested sides are at most 96, otherwise MINI.
        int thumbnailKind = MediaStore.Images.Thumbnails.MICRO_KIND;
        if (thumbWidth > 96 || thumbHeight > 96)
            thumbnailKind = MediaStore.Images.Thumbnails.MINI_KIND;

        Bitmap bitmap = null;
        if (isImage())
        {
            // Small images return null here so the caller decodes the file itself instead of
            // upscaling a media thumbnail.
            if (imgWidth > thumbWidth && imgHeight > thumbHeight)
            {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(AppContext.get().getContentResolver(), _id, _groupId, thumbnailKind, null);

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                // On Q and later, a thumbnail smaller than the request whose shape needs rotation
                // is discarded so the caller decodes the file instead.
                boolean needOrientation = width < thumbWidth && height < thumbHeight
                        && BitmapUtils.needToRotateBitmap(thumbWidth, thumbHeight, width, height)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

                if (needOrientation)
                {
                    //Prevent 21 x 62 thumbs
                    bitmap.recycle();
                    return null;
                }
            }
            else
                return null;
        }
        else
        if (isVideo())
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(AppContext.get().getContentResolver(), _id, _groupId, thumbnailKind, null);
        else if (isAudio())
        {
            // Album art is looked up by album id under the media provider's album art path; a read
            // error leaves bitmap null.
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, _id);

            try
            {
                bitmap = MediaStore.Images.Media.getBitmap(AppContext.get().getContentResolver(), albumArtUri);
            }
            catch (IOException ignored)
            {
            }
        }
        else
            return null;

        if (bitmap == null)
            return null;

        // On Q and later the thumbnail is returned as is; below Q the stored orientation is
        // applied by rotating into a new bitmap and recycling the old one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return bitmap;

        // correct the orientation
        if (_orientation != 0)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(_orientation);
            // create a new bitmap from the original using the matrix to transform the result
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.recycle();
            bitmap = rotated;
        }

        return bitmap;
    }

    /**
     * Check if the thumbnail is older than the actual file.
     * @param thumemId The media store id of the original file.
     * @return true for obsolete thumbnail.
     */
    public final boolean isThumbnailObsolete(int thumemId)
    {
        // Os.stat used below exists only from Android 5.0, so older versions never reject a
        // thumbnail.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return false; // ctime not available before Android 5.0

        Uri uri;
        String idCol;
        if (isImage())
        {
            uri = MediaStore.Images.Thumbnails.getContentUri("external");
            idCol = MediaStore.Images.Thumbnails.IMAGE_ID;
        }
        else if (isVideo())
        {
            uri = MediaStore.Video.Thumbnails.getContentUri("external");
            idCol = MediaStore.Video.Thumbnails.VIDEO_ID;
        }
        else
            return false;

        ContentResolver cr = AppContext.get().getContentResolver();

        // Finds the thumbnail row for the media id; no row or no path means the thumbnail is kept.
        try (
            Cursor c = cr.query(uri, dataProjection, idCol + "=?", new String[]{"" + thumemId}, null)
        )
        {
            String thumbFSPath;
            if (c.moveToNext())
                thumbFSPath = c.getString(0);
            else
                return false;

            if (thumbFSPath == null)
                return false;
            c.close();

            try
            {
                StructStat thumbStat = Os.stat(thumbFSPath);
                StructStat imgStat = Os.stat(_file.getPath());
                // Compares status change times; any stat failure is treated as not obsolete.
                if (thumbStat.st_ctime < imgStat.st_ctime)
                {
                    Logger.log(-1, "FileListEntry", "Rejected obsolete thumb for: " + _file);
                    return true;
                }
            }
            catch (Throwable ignored)
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Reports whether a thumbnail can be tried, not whether createThumbnail will succeed; it may
     * still return null.
     */
    @Override
    public boolean hasThumbnail()
    {
        return isImage() || isVideo() || getIcon() == DrawableIds.ic_ext_apk || isAudio() || _recentBitmap != null || !TextUtils.isEmpty(_thumb_uri);
    }

    /**
     * Tries sources in order: cached bitmap, _thumb_uri file, APK icon, media store thumbnail,
     * then a sampled decode with EXIF rotation. May return null when none yields a bitmap.
     */
    @Override
    public Bitmap createThumbnail(int width, int height)
    {
        if (_recentBitmap != null) // cache
        {
            return BitmapUtils.getScaledBitmap(width, height, _recentBitmap,"FLE1", getUriString());
        }
        else
        {
            if(!TextUtils.isEmpty(_thumb_uri))
            {
                File file = new File(_thumb_uri);
                if(file.exists())
                {
                    try{
                        // Stored in _recentBitmap so later calls scale from memory; a decode error
                        // falls through to the later sources.
                        _recentBitmap = BitmapFactory.decodeFile(file.getPath());
                        return BitmapUtils.getScaledBitmap(width, height, _recentBitmap, "FLE2", getUriString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        AppContext context = AppContext.get();
        // Set here because loadSystemThumbnail passes it as the group id to the media store.
        _groupId = context.hashCode();

        final String absolutePath = getSafePath();

        Bitmap bmThumbnail = null;

        boolean isInsideApk = (getIcon() == DrawableIds.ic_ext_apk);

        if (isInsideApk)
        {
            try
            {
                final PackageManager pManager = AppContext.get().getPackageManager();
                final PackageInfo info = pManager.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);

                if (info != null)
                {
                    if (info.applicationInfo != null)
                    {
                        final ApplicationInfo appInfo = info.applicationInfo;
                        // Both source paths point at the archive so loadIcon reads the icon from
                        // the unpacked APK's resources.
                        appInfo.sourceDir = absolutePath;
                        appInfo.publicSourceDir = absolutePath;
                        Drawable d = appInfo.loadIcon(AppContext.get().getPackageManager());
                        return AppUtils.drawableToBitmap(d, width, height);
                    }
                }

            }
            catch (Exception e)
            {
                Debug.checkThrowableWith(e, absolutePath);
                return null;
            }
        }
        else
        {
            Bitmap bmSystemThumbnail = null;

            try
            {
                bmSystemThumbnail = loadSystemThumbnail(width, height);
            }
            catch (Exception e)
            {
                Log.w("FLE", "Can't load system icon for: " +
                        absolutePath +
                        " - " + e.getMessage());
            }

            // Falls back to decoding the file only for images the media store could not serve.
            if (isImage() && bmSystemThumbnail == null)
            {
                BitmapFactory.Options opt = new BitmapFactory.Options();

                // first pass reads only the image bounds
                opt.inJustDecodeBounds = true;

                try
                {
                    decodeWithOptions(opt);

                    if (opt.outWidth > 0 && opt.outHeight > 0)
                    {
                        // Second pass decodes with the power-of-two sample size from the bounds
                        // read in the first pass, e.g. 4 for an 800x600 image requested at
                        // 100x100.
                        opt.inSampleSize = calculateSampleSize(width, height, opt.outWidth, opt.outHeight);
                        opt.inJustDecodeBounds = false;

                        bmSystemThumbnail = decodeWithOptions(opt);
                    }

                    final Uri uri = getUri();
                    String path = uri.getPath();

                    ExifInterface exif = null;
                    if (imageExtensions.contains(getExtension()))
                    {
                        // Vault files are not readable by path, so EXIF is read from a decrypted
                        // stream, which the stream constructor supports only from Android N; older
                        // versions skip rotation.
                        if (!VaultManager.isVaultUri(uri))
                            exif = new ExifInterface(path);
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            try (InputStream exifIn = Vault.openStream(uri))
                            {
                                exif = new ExifInterface(exifIn);
                            }
                        }
                    }

                    if (exif == null)
                        return bmSystemThumbnail;

                    final int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );

                    // Only the three rotation values are mapped; mirrored and other orientations
                    // give 0 degrees and copy the bitmap unrotated.
                    int rotate = 0;
                    switch (orientation)
                    {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                    }

                    Matrix matrix = new Matrix();
                    if (orientation != ExifInterface.ORIENTATION_UNDEFINED)
                    {
                        matrix.preRotate(rotate);
                        bmThumbnail = Bitmap.createBitmap(bmSystemThumbnail, 0, 0, bmSystemThumbnail.getWidth(), bmSystemThumbnail.getHeight(), matrix, false);
                    }
                    else
                    {
                        bmThumbnail = bmSystemThumbnail;
                    }
                }
                catch (Exception e)
                {
                    // Any failure, including in EXIF reading or rotation, returns the decoded
                    // bitmap without rotation.
                    String msg = "while decoding: " + e;
                    Log.w("FLE", msg);
                    bmThumbnail = bmSystemThumbnail;
                }
            }
            else
            {
                bmThumbnail = bmSystemThumbnail;
            }
        }

        return bmThumbnail;
    }

    /**
     * Opens the content stream afresh for each call, so the bounds and full decode passes each
     * read from the start. Returns null on any exception and always closes the stream.
     */
    public final Bitmap decodeWithOptions(BitmapFactory.Options opt)
    {
        InputStream in = null;
        try
        {
            in = getContentStream();
            return BitmapFactory.decodeStream(in, null, opt);
        }
        catch (Exception e)
        {
            Log.e("BitmapFactory", "Unable to decode stream: " + e);
            return null;
        }
        finally
        {
            IoUtils.closeStream(in);
        }
    }

    @Override
    public File getFile()
    {
        return _file;
    }

    /**
     * Cached until rename or setFile clear _uri.
     */
    @Override
    public Uri getUri()
    {
        if(_uri == null)
            _uri = Uri.parse(getUriString());
        return _uri;
    }

    @Override
    public String getUriString()
    {
        // Encodes each path segment but keeps slashes, so spaces and other reserved characters are
        // escaped in the file Uri.
        return "file://" + Uri.encode(_file.getAbsolutePath(), "/");
    }

    /**
     * Changes only the file on disk; _lastModified keeps the value read earlier.
     */
    public void setTimestamp(long ts)
    {
        _file.setLastModified(ts);
    }

    /**
     * Unlike rename, this does not touch the disk, bookmarks or media scan; it only repoints the
     * entry.
     */
    @Override
    public void setFile(File file)
    {
        _file = file;
        _uri = null;
        clearCachedNames();
    }

    public boolean isLocalFile()
    {
        return true;
    }

    /**
     * Tries the canonical path up to five times, retrying only after a RuntimeException; an
     * IOException stops the retries. If no canonical path is found, the absolute path is returned,
     * so the result is never null.
     */
    public String getSafePath()
    {
        String safePath = null;
        for (int i = 0; i < 5 && safePath == null; ++i)
        {
            try
            {
                safePath = _file.getCanonicalPath();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                break;
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }

        if (safePath == null)
        {
            safePath = _file.getAbsolutePath();
        }
        return safePath;
    }
}
