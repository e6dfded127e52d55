/*
 * Serves remote images through a content URI whose first path segment holds the source URL encoded
 * with FileNameEncoder and whose second segment must be "0". A read request maps that URI to a
 * cache file named after the segment's hash code. If the file is missing, the request starts or
 * joins a background DownloadTask and polls it. The task fetches the URL, decodes it to a Bitmap
 * and stores it as PNG. The static helpers build such URIs from plain URLs and resolve them to
 * cache files, so callers can fetch through the content resolver or just look up the path.
 */
package com.fenlerel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.android.ui.DebugAssert;
import com.fenlerel.cache.FileCache;
import com.fenlerel.connect.client.utils.WebImageUtil;
import app.about.encoding.FileNameEncoder;
import com.fenlerel.office.exceptions.Base64DecoderException;
import app.attribution.Analytics;
import com.fenlerel.tagmanager.TagManagerUtils;
import com.fenlerel.util.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLHandshakeException;

public class CachedDownloadProvider extends ContentProvider
{
    /**
     * Content URIs must carry exactly this authority, or cacheFileName and decodeOriginalUri
     * return null.
     */
    public static final String AUTHORITY = TrackingApplication.get().getPackageName() + ".cacheddownloadprovider";

    /**
     * Upper bound on how long openFile polls a download, in 300 ms steps, so at most 200 sleeps.
     */
    private final int timeoutMs = 60000;

    /**
     * Per-URI failures from download for missing files, TLS handshake errors and unknown hosts.
     * Nothing in this class removes entries, so once recorded, every later open of that URI fails
     * with the same message.
     */
    private static ConcurrentHashMap<Uri, Exception> failures = new ConcurrentHashMap<>();

    /**
     * The latest task per cache URI, shared by all callers so concurrent opens of one URI wait on
     * a single download.
     */
    final static ConcurrentHashMap<Uri, DownloadTask> downloads = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    /**
     * Only file access is supported, so the query, type, insert, delete and update methods are
     * inert stubs.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return openFile(uri, mode);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode string "r" is accepted; "rw" or "w" is rejected before any network
        // work.
        if (!"r".equals(mode))
            throw new FileNotFoundException("not read mode");
        Exception failure = failures.get(uri);
        if (failure != null)
            throw new FileNotFoundException(failure.getMessage());
        String fileName = cacheFileName(uri);
        if (fileName == null)
            throw new FileNotFoundException("wrong url format");
        File file = getCacheFile(fileName);
        if (!file.exists()) {
            DownloadTask task;
            synchronized (downloads) {
                task = downloads.get(uri);
                // A finished task is replaced, so a URI whose earlier download ended without
                // producing a file gets a fresh attempt. The lock makes check-and-insert atomic,
                // so two callers never start two threads for one URI.
                if (task == null || task.done) {
                    task = new DownloadTask(uri);
                    downloads.put(uri, task);
                    new Thread(task).start();
                }
            }
            int waited = 0;
            // Interrupts are swallowed and the loop continues, so the wait ends only when the task
            // finishes or the 60000 ms budget runs out.
            while (!task.done && waited < timeoutMs) {
                try {
                    Thread.sleep(300);
                    waited += 300;
                    new StringBuilder("waiting ").append(decodeOriginalUri(uri)).append(" for ").append(waited);
                } catch (InterruptedException ignored) {
                }
            }
            // Only errors rethrown by download reach task.error. Failures recorded in the failures
            // map leave it null and fall through to the exists check below.
            if (task.error != null) {
                throw new FileNotFoundException(task.error.getMessage());
            }
        }
        try {
            if (file.exists())
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException ex) {
            throw ex;
        } catch (Throwable ex) {
            DebugAssert.reportFailure(ex);
            throw new FileNotFoundException(ex.getMessage());
        }
        // Reached when no file exists after the wait, for example after a timeout or when the
        // image could not be decoded into a Bitmap.
        throw new FileNotFoundException();
    }

    private static File getCacheFile(String fileName) {
        File cacheDir = getCacheDir();
        return new File(cacheDir, fileName);
    }

    /**
     * Returns null for a foreign scheme or authority, for a path without exactly two segments, or
     * when the second segment is not "0".
     */
    private static String cacheFileName(Uri uri) {
        if (!"content".equals(uri.getScheme()) || !AUTHORITY.equals(uri.getAuthority()))
            return null;
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2)
            return null;
        if (!"0".equals(segments.get(1)))
            return null;
        // The name is the decimal hash code of the encoded segment. For example, a segment "abc"
        // gives hashCode 96354, so the file is "96354" inside downloadCache.
        return String.format("%d", segments.get(0).hashCode());
    }

    private static Uri decodeOriginalUri(Uri uri) {
        if (!"content".equals(uri.getScheme()) || !AUTHORITY.equals(uri.getAuthority()))
            return null;
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 2)
            return null;
        if (!"0".equals(segments.get(1)))
            return null;
        try {
            byte[] encoded = segments.get(0).getBytes();
            // Applies the same URI checks as cacheFileName, then decodes the first segment back
            // into the source URL. A decoding failure is reported and yields null.
            return Uri.parse(new String(FileNameEncoder.decode(encoded, 0, encoded.length, FileNameEncoder.flags)));
        } catch (Base64DecoderException ex) {
            DebugAssert.reportFailure(ex);
        }
        return null;
    }

    private static Uri toCacheUri(Uri uri) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(AUTHORITY);
        // Inverse of decodeOriginalUri: the full source URL becomes one encoded path segment,
        // followed by the fixed "0".
        builder.appendPath(FileNameEncoder.encode(uri.toString(), true));
        builder.appendPath("0");
        return builder.build();
    }

    /**
     * Inner class, so each run calls download on the provider instance that created it.
     */
    private final class DownloadTask implements Runnable
    {
        private Uri uri;
        public volatile Exception error;
        /**
         * Volatile so the polling thread in openFile sees completion and the error without holding
         * a lock.
         */
        public volatile boolean done;

        public DownloadTask(Uri uri)
        {
            this.uri = uri;
        }

        @Override
        public final void run()
        {
            try
            {
                download(uri);
            }
            catch (Throwable e)
            {
                // Catches anything thrown by download, including a NullPointerException when the
                // URI cannot be decoded, and wraps it so openFile can report its message.
                error = new Exception(e);
            }
            done = true;
        }
    }

    /**
     * Synchronized on the provider, so downloads for different URIs run one at a time. Returns
     * true once the stream has been read, even if decoding produced no Bitmap and no file was
     * written.
     */
    private synchronized boolean download(Uri uri) throws Exception
    {
        Exception ex = null;
        boolean result = false;
        InputStream is = null;
        try
        {
            Uri originalUri = decodeOriginalUri(uri);
            String str = originalUri.toString();
            // The whole URL string is checked case-insensitively. A match reads the body fully
            // into memory and decodes from the byte array instead of the stream.
            final boolean isWebP = str.toLowerCase(Locale.ENGLISH).contains("webp");
            File cacheFile = getCacheFile(cacheFileName(uri));
            //noinspection ResultOfMethodCallIgnored
            cacheFile.getParentFile().mkdirs();
            URL url = new URL(str);
            is = url.openStream();
            new StringBuilder("downloading ").append(originalUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmp;
            if (isWebP) {
                byte[] bytes = com.fenlerel.util.IOUtils.toByteArray(is);
                bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } else {
                bmp = BitmapFactory.decodeStream(is, null, options);
            }
            if (bmp != null) {
                // The PNG is written to a sibling ".tmp" file and then renamed, so openFile's
                // exists check never sees a half-written cache file. A failed compress or rename
                // deletes the temp file.
                File tmpFile = new File(cacheFile.getPath() + ".tmp");
                FileOutputStream out = new FileOutputStream(tmpFile);
                boolean written;
                try {
                    written = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                if (!written || !tmpFile.renameTo(cacheFile)) {
                    //noinspection ResultOfMethodCallIgnored
                    tmpFile.delete();
                }
            }
            is.close();
            result = true;
        }
        catch (FileNotFoundException e)
        {
            // These three exception types are subclasses of IOException and must be caught before
            // it. They are logged and remembered, not rethrown, so the task ends with a null
            // error.
            Log.e("WebImageUtil", "warning loading drawable", e);
            failures.put(uri, e);
        }
        catch (SSLHandshakeException e)
        {
            Log.e("WebImageUtil", "warning loading drawable", e);
            failures.put(uri, e);
        }
        catch (UnknownHostException e)
        {
            Log.e("WebImageUtil", "warning loading drawable", e);
            failures.put(uri, e);
        }
        catch (UnsupportedEncodingException e)
        {
            ex = e;
            Log.e("WebImageUtil", "error loading drawable", ex);
        }
        catch (MalformedURLException e)
        {
            ex = e;
            Log.e("WebImageUtil", "error loading drawable", ex);
        }
        catch (IOException e)
        {
            ex = e;
            Log.e("WebImageUtil", "error loading drawable", ex);
        }
        finally
        {
            IOUtils.closeQuietly(is);
        }
        if (ex != null)
        {
            // Analytics is sent only when the tag manager value for WebImageUtil.trackErrorsKey
            // parses as true, with false as the default. The exception is rethrown either way.
            boolean trackError = TagManagerUtils.parseBoolean(
                    TagManagerUtils.getString(WebImageUtil.trackErrorsKey), false);
            if (trackError)
                Analytics.trackEvent("error", "WebImageUtil", ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Opening through the content resolver reaches this provider's openFile for the AUTHORITY and
     * blocks until the download completes or fails. On a normal return the cache file therefore
     * exists.
     */
    public static File ensureCachedFile(String url) throws FileNotFoundException
    {
        Uri uri = toCacheUri(Uri.parse(url));
        InputStream is = TrackingApplication.get().getContentResolver().openInputStream(uri);
        IOUtils.closeQuietly(is);
        return getCacheFile(cacheFileName(uri));

    }

    /**
     * Maps a URL to its cache file path without downloading, so the returned file may not exist.
     */
    public static File getCachedFile(String url)
    {
        Uri uri = toCacheUri(Uri.parse(url));
        return getCacheFile(cacheFileName(uri));
    }

    public static File getCacheDir()
    {
        return new File(FileCache.getCacheRoot(), "downloadCache");
    }
}
