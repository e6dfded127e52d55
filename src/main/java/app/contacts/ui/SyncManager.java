/*
 * Loads contact and URL avatars into an ImageCache owned by a per-user singleton. fetchPhoto and
 * fetchUrlPhoto answer from memory when they can. Otherwise they go through startTaskOnce, so only
 * one background task runs per cache key while later callers wait on it. Tasks try memory, then
 * disk, then the contacts provider, a file download or a Volley request, write hits to disk and
 * hand results to ResultCallback, which can post them to the main thread. load batches cache-key
 * removals, and retain and release count users so the disk cache is closed once none remain.
 */
package app.contacts.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import app.async.BackgroundTask;
import app.async.BackgroundTask2;
import app.about.encoding.FileNameEncoder;
import app.files2.FileUtils;
import app.login.LoginManager2;
import app.login.files.UserInfoHandle;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.ui.common.DeviceUtils;
import app.volley.VolleyQueue;
import chat.cache.ImageCache;
import app.io.IoUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.files.DataType;
import com.fenlerel.connect.common.files.FileId;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncManager {
    /**
     * Replaced by getInstance when the signed-in user id changes; reset and
     * SavePhotosTask.onPostExecute also read it.
     */
    public static SyncManager instance;
    public static final String authority = AppContext.get().getPackageName() + ".cachedphotoloader";

    public final String userId;
    /**
     * pendingUris holds keys queued by load while a SavePhotosTask batch runs; flushing stays true
     * until a batch ends with nothing queued.
     */
    public final List<String> pendingUris = new ArrayList<>();
    public boolean flushing = false;
    public ImageCache.ImageCacheConfig cacheConfig;
    public ImageCache imageCache;

    /**
     * retain calls not yet matched by release; getInstance carries the count into the instance
     * that replaces this one.
     */
    public int refCount;

    public SyncManager(String userId) {
        FileUtils.deleteRecursively(new File(AppContext.get().getFilesDir(), "contactsPhotosCache"));

        File cacheDir = new File(StringUtils.appendTwoStrings(StringUtils.newBuilderFrom(FileUtils.getCacheDirectory().getAbsolutePath())
                , File.separator, "contactsPhotosCache"));
        cacheDir.mkdirs();
        final File userKey = new File(cacheDir, "_tfp_gd");
        userKey.mkdirs();
        cacheConfig = new ImageCache.ImageCacheConfig();
        cacheConfig.directory = cacheDir;

        // free is the heap the VM may still grow into (max minus allocated), not the space left
        // inside the allocated heap. The memory cache gets 20% of it divided by 1024, floored at
        // 1. With a 256 MiB max and 64 MiB allocated: 201326592 * 0.2 / 1024 rounds to about
        // 39322.
        long allocated = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().maxMemory() - allocated;
        int cacheSize = Math.round((free) * 0.2f / 1024f);
        if (cacheSize <= 0) {
            cacheSize = 1;
        }
        cacheConfig.memoryCacheSize = cacheSize;

        imageCache = new ImageCache(cacheConfig);

        this.userId = userId;
    }

    /**
     * Users are compared with ObjectsCompat.equals, so two null ids count as the same user. On a
     * change, the old instance's in-flight waiters and memory bitmaps are dropped, and a new
     * instance is built with the old reference count. Otherwise the current instance is returned.
     */
    public synchronized static SyncManager getInstance() {
        String currentUserId = AppContext.getLogin().getUserId();
        int refc = 0;
        if (instance != null) {
            if (!ObjectsCompat.equals(currentUserId, instance.userId)) {
                synchronized (instance.inFlight) {
                    instance.inFlight.clear();
                }
                instance.imageCache.memoryCache.evictAll();
                refc = instance.refCount;
                instance = null;
            }
        }

        if (instance == null) {
            instance = new SyncManager(currentUserId);
            instance.refCount = refc;
        }

        return instance;
    }

    /**
     * Builds a content URI under authority with the FileNameEncoder output and "0" as its two path
     * segments, then reads it back. It returns the decimal String.hashCode of the first segment,
     * or null if the segments don't come back as exactly those two. Keys are 32-bit, so colliding
     * URIs share a key: segment "ab" gives "3105" (97 * 31 + 98), and negative hashes start with a
     * minus sign.
     */
    @Nullable
    public static String toCacheKey(@NonNull String uri) {
        Uri thumbnailUri = Uri.parse(uri);

        // Add converted ID smth like "content://authority/2g56h4gf354f"
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(ContentResolver.SCHEME_CONTENT);
        builder.authority(authority);
        builder.appendPath(FileNameEncoder.encode(thumbnailUri.toString(), false));
        builder.appendPath("0");
        Uri newUri = builder.build();

        String uriString = null;
        if (ContentResolver.SCHEME_CONTENT.equals(newUri.getScheme()) &&
                authority.equals(newUri.getAuthority())) {
            List<String> path = newUri.getPathSegments();
            if (path.size() == 2 && "0".equals(path.get(1))) {
                uriString = String.format("%d", path.get(0).hashCode());
            }
        }
        return uriString;
    }

    /**
     * Balances retain. Once the count drops below one, the disk cache is closed on a background
     * CloseCursorTask. Debug.check then receives whether the count is still non-negative.
     */
    public synchronized void release() {
        --refCount;

        if (refCount < 1) {
            BackgroundTask task = new BackgroundTask(new CloseCursorTask(this));
            task.start();
        }

        Debug.check(refCount >= 0);
    }

    /**
     * Evicts this URI's key from memory and queues it for removal by SavePhotosTask, one batch at
     * a time. For example, load(A) starts batch [A]. load(B) and load(C) during that batch queue
     * [B, C], which onPostExecute sends as the next batch. flushing is cleared when a batch
     * finishes with nothing queued.
     */
    public void load(String fileUri) {
        String fileName = SyncManager.toCacheKey(fileUri);

        Bitmap cachedBmp = imageCache.memoryCache.get(fileName);
        if (cachedBmp != null) {
            imageCache.memoryCache.remove(fileName);
        }

        pendingUris.add(fileName);
        if (!flushing) {
            ArrayList<String> uris = new ArrayList<>(pendingUris);
            flushing = true;
            pendingUris.clear();
            SavePhotosTask savePhotosTask = new SavePhotosTask(imageCache, uris);
            savePhotosTask.execute();
        }
    }

    /**
     * Removes each given cache key from the image cache off the main thread. An IOException on one
     * key does not stop the rest.
     */
    public static final class SavePhotosTask extends BackgroundTask2 {
        public final ImageCache cache;
        public final List<String> uris;

        public SavePhotosTask(ImageCache cache1, List<String> toFetch) {
            this.cache = cache1;
            this.uris = toFetch;
        }

        @Override
        public void doInBackground() {
            for (String fileUri : uris) {
                try {
                    cache.remove(fileUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPostExecute() {
            // Acts only while the current singleton still owns this batch's cache. flushing stays
            // true while batches are chained and is cleared only when nothing is left queued.
            if (instance == null || instance.imageCache != cache) {
                return;
            }
            if (!instance.pendingUris.isEmpty()) {
                // The copy keeps the new batch's keys after pendingUris is cleared. Loads made
                // during that batch queue up again for the next round.
                final ArrayList<String> copy = new ArrayList<>(instance.pendingUris);
                SavePhotosTask savePhotosTask = new SavePhotosTask(instance.imageCache, copy);
                savePhotosTask.execute();
                instance.pendingUris.clear();
            } else {
                instance.flushing = false;
            }
        }
    }

    public synchronized void retain() {
        ++refCount;
    }

    /**
     * Returns a ThumbnailLoadTask that is not started and not deduplicated through startTaskOnce;
     * the caller starts it.
     */
    public BasePhotoTask createThumbnailTask(String key, FileId fileId, String photoKey, ImageCache.ImageRequest2 options, PhotoCallback callback) {
        return new ThumbnailLoadTask(key, fileId, photoKey, callback, imageCache, options, null);
    }

    public static abstract class BasePhotoTask extends BackgroundTask {

        public final String key;
        public final PhotoCallback callback;
        public final ImageCache cache;
        public final ImageCache.ImageRequest2 options;

        public BasePhotoTask(String key, PhotoCallback callback, ImageCache cache, ImageCache.ImageRequest2 options, CloseCursorTask closeTask) {
            this.key = key;
            this.callback = callback;
            this.cache = cache;
            this.options = options;
        }

        public void deliver(Bitmap result) {
            if (callback != null) {
                callback.dispatch(result);
            }
        }

        /**
         * Tries memory first, then, for a non-null key, disk, where an IOException counts as a
         * miss. A disk hit is put into memory and read back through getFromMemory with the same
         * options. If that read still misses, extractThumbnail scales the bitmap to options.width
         * by options.height. Returns null when both caches miss.
         */
        public Bitmap resolveBitmap() {
            Bitmap result = cache.getFromMemory(key, options);
            if (result == null && key != null) {
                try {
                    result = cache.readFromDisk(key);
                } catch (IOException e) {
                    result = null;
                }
                if (result != null) {
                    cache.putInMemory(key, result, options);
                    Bitmap thumbnail = cache.getFromMemory(key, options);
                    if (thumbnail != null) {
                        result = thumbnail;
                    }
                    else {
                        result = cache.extractThumbnail(result, options.width, options.height);
                    }
                }
            }

            return result;
        }
    }

    public static class ThumbnailLoadTask extends BasePhotoTask {
        public final FileId fileId;
        public final String photoKey;

        public ThumbnailLoadTask(String key,
                                 final FileId fileId,
                                 String photoKey,
                                 final PhotoCallback callback,
                                 ImageCache cache,
                                 ImageCache.ImageRequest2 options,
                                 CloseCursorTask closeTask) {
            super(key, callback, cache, options, null);
            this.fileId = fileId;
            this.photoKey = photoKey;
        }

        /**
         * Any Throwable from the download or decode is swallowed and leaves bmp null, and the
         * stream is closed either way. A decoded bitmap is written to disk, swapped for its memory
         * copy if getFromMemory finds one, else scaled by extractThumbnail, then delivered.
         * Otherwise null is delivered.
         */
        @Override
        public void runBody() {
            Bitmap bmp = resolveBitmap();

            if (bmp == null) {
                final UserInfoHandle infoHandle = LoginManager2.getLoginInfo();
                InputStream stream = null;
                try {
                    stream = infoHandle.downloadFile(fileId, DataType.thumb, photoKey, null);
                    bmp = BitmapFactory.decodeStream(stream);
                } catch (Throwable ignored) {
                }
                IoUtils.closeQuietly(stream);

                if (bmp != null) {
                    try {
                        cache.writeToDisk(key, bmp, options);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Bitmap thumbnail = cache.getFromMemory(key, options);
                    if (thumbnail != null) {
                        bmp = thumbnail;
                    }
                    else {
                        bmp = cache.extractThumbnail(bmp, options.width, options.height);
                    }
                }
            }

            deliver(bmp);
        }
    }

    public static class ContactPhotoFetchTask extends BasePhotoTask {

        public String fallbackUrl;
        public String contactId;

        public ContactPhotoFetchTask(final String fileUri, final String contactId,
                              final String fallbackUrl, final PhotoCallback callback,
                              ImageCache cache,
                              ImageCache.ImageRequest2 options,
                              CloseCursorTask closeTask) {
            super(fileUri, callback, cache, options, null);
            this.fallbackUrl = fallbackUrl;
            this.contactId = contactId;
        }

        @Override
        public void runBody() {
            Bitmap bmp = resolveBitmap();

            // contactId must parse as a long: Long.parseLong runs outside the try, so a
            // non-numeric id ends runBody with NumberFormatException. Without READ_CONTACTS the
            // provider is skipped.
            if (bmp == null && !TextUtils.isEmpty(contactId)) {
                Context appContext = AppContext.get().getApplicationContext();
                long id = Long.parseLong(contactId);
                boolean hasPermission = DeviceUtils.hasPermission(Manifest.permission.READ_CONTACTS);

                InputStream mPhotoDataStream = null;
                try {
                    if (hasPermission) {
                        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
                        final ContentResolver contentResolver = appContext.getContentResolver();
                        mPhotoDataStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactUri, true);

                        if (mPhotoDataStream != null) {
                            final BufferedInputStream mPhotoBufferedStream = new BufferedInputStream(mPhotoDataStream);
                            bmp = BitmapFactory.decodeStream(mPhotoBufferedStream);
                            mPhotoBufferedStream.close();
                            mPhotoDataStream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    // this might happen due to no permissions
                }

                if (bmp != null) {
                    try {
                        // Written under contactId while the lookup below uses key. The two are
                        // equal for every task fetchPhoto creates with a non-empty contactId.
                        cache.writeToDisk(contactId, bmp, options);
                    } catch (IOException e) {

                    }
                    Bitmap thumbnail = cache.getFromMemory(key, options);
                    if (thumbnail != null) {
                        bmp = thumbnail;
                    }
                    else {
                        bmp = cache.extractThumbnail(bmp, options.width, options.height);
                    }
                }
            }

            // On a miss with a fallback URL, a VolleyPhotoTask takes over with the same key and
            // callback and answers instead. Without a URL, null is delivered. For example,
            // fetchPhoto with an empty contactId keys by toCacheKey(url), skips the provider and
            // ends here.
            if (bmp != null) {
                if (callback != null) {
                    callback.dispatch(bmp);
                }
            }
            else {
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    VolleyPhotoTask volleyPhotoTask = new VolleyPhotoTask(key, fallbackUrl, callback, cache, options, null);
                    volleyPhotoTask.start();
                }
                else {
                    deliver(null);
                }
            }
        }
    }

    public static class VolleyPhotoTask extends BasePhotoTask implements Response.Listener<Bitmap>, Response.ErrorListener {

        public String url;

        public VolleyPhotoTask(String key, final String url, final PhotoCallback callback,
                        ImageCache cache,
                        ImageCache.ImageRequest2 options,
                        CloseCursorTask closeTask) {
            super(key, callback, cache, options, null);
            this.url = url;
        }

        @Override
        public void runBody() {
            Bitmap photo = resolveBitmap();

            if (photo != null) {
                onResponse(photo);
            }
            else {
                // A cache hit above also goes through onResponse and is rewritten to disk. On a
                // miss, Volley decodes at most 500 by 500 pixels, center-cropped, in ARGB_8888,
                // tagged with key.
                VolleyQueue.getInstance().getRequestQueue().add(new ImageRequest(url, this, 500, 500,
                        ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, this)
                        .setTag(key));
            }
        }

        @Override
        public void onResponse(Bitmap bmp) {
            if (bmp != null) {
                try {
                    cache.writeToDisk(key, bmp, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Bitmap thumbnail = cache.getFromMemory(key, options);
                if (thumbnail != null) {
                    bmp = thumbnail;
                }
                else {
                    bmp = cache.extractThumbnail(bmp, options.width, options.height);
                }
            }

            deliver(bmp);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            final Exception exception = error;
            final ResultCallback<Bitmap> resultCallback = callback;
            if (resultCallback != null) {
                if (callback.postToMain &&
                        Looper.getMainLooper().getThread() != Thread.currentThread() &&
                        !callback.cancelled) {
                    AppContext.mainHandler.post(() -> resultCallback.notifyError(exception));
                }
                else {
                    callback.onError(error);
                }
            }
        }
    }

    public interface PhotoTaskFactory {
        BasePhotoTask create(PhotoCallback callback);
    }

    /**
     * Maps a cache key to the callbacks waiting on that key's running task. A key is present only
     * while its task runs. The first caller is held by the task's wrapper, so the list holds only
     * later callers. Access synchronizes on the map itself.
     */
    public final HashMap<String, ArrayList<PhotoCallback>> inFlight = new HashMap<>();

    /**
     * The first caller for a key registers an empty list and starts a task whose wrapper has
     * postToMain false, so it runs on the finishing thread; each real callback's dispatch handles
     * its own posting. For example, A, B and C ask for "42": A starts the task, B and C are
     * appended, and on success A, B, then C receive the bitmap.
     */
    public final void startTaskOnce(final String key, PhotoTaskFactory factory, final PhotoCallback callback) {
        synchronized (inFlight) {
            final ArrayList<PhotoCallback> existing = inFlight.get(key);

            if (existing == null) {
                String logMsg = callback + " waits...";
                inFlight.put(key, new ArrayList<PhotoCallback>());

                BasePhotoTask task = factory.create(new PhotoCallback(false) {
                    @Override
                    public void onResult(Bitmap result) {
                        if (callback != null) {
                            String logMsg1 = callback + " receives.";
                            callback.dispatch(result);
                        }

                        ArrayList<PhotoCallback> pending;
                        // The entry is removed only after the first caller is served, so a caller
                        // that arrives in between is still served from the removed list. If reset
                        // or a user switch cleared the map, remove returns null and only the first
                        // caller hears back.
                        synchronized (inFlight) {
                            pending = inFlight.remove(key);
                        }

                        if (pending != null) {
                            for (PhotoCallback pendingCallback : pending) {
                                String logMsg1 = pendingCallback + " receives.";
                                pendingCallback.dispatch(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        // On failure the entry is removed first, then onError is called directly,
                        // without dispatch's posting or cancellation check.
                        ArrayList<PhotoCallback> pending;
                        synchronized (inFlight) {
                            pending = inFlight.remove(key);
                        }

                        if (callback != null) {
                            callback.onError(exception);
                        }

                        if (pending != null) {
                            for (PhotoCallback pendingCallback : pending) {
                                pendingCallback.onError(exception);
                            }
                        }
                    }
                });
                task.start();
            } else {
                String logMsg = "Thread already started for: " + key + ", " + callback + " is waiting...";
                existing.add(callback);
            }
        }
    }

    /**
     * Keys by contactId, else by toCacheKey(fallbackUrl). A memory hit is dispatched at once, and
     * a miss starts or joins a ContactPhotoFetchTask. With neither an id nor a URL, null is
     * dispatched. callback must not be null.
     */
    public void fetchPhoto(final String contactId,
                           String fallbackUrl,
                           final PhotoCallback callback,
                           ImageCache.ImageRequest2 options) {
        String key = null;

        if (!TextUtils.isEmpty(contactId)) {
            key = contactId;
        }
        else if (!TextUtils.isEmpty(fallbackUrl)) {
            key = SyncManager.toCacheKey(fallbackUrl);
        }

        Bitmap result = imageCache.getFromMemory(key, options);
        if (result != null) {
            callback.dispatch(result);
        } else {
            if (key != null) {
                final String key1 = key;
                PhotoTaskFactory factory = new PhotoTaskFactory() {
                    @Override
                    public BasePhotoTask create(PhotoCallback callback) {
                        return new ContactPhotoFetchTask(key1, contactId, fallbackUrl, callback, imageCache, options, null);
                    }
                };

                startTaskOnce(key, factory, callback);
            }
            else {
                callback.dispatch(null);
            }
        }
    }

    /**
     * Same flow as fetchPhoto for a bare URL, keyed by toCacheKey(url) and fetched by
     * VolleyPhotoTask; a null url dispatches null.
     */
    public void fetchUrlPhoto(final String url,
                              final PhotoCallback callback,
                              ImageCache.ImageRequest2 options) {
        final String key;

        if (url != null) {
            key = SyncManager.toCacheKey(url);
        }
        else {
            key = null;
        }

        Bitmap result = imageCache.getFromMemory(key, options);
        if (result != null) {
            callback.dispatch(result);
        } else {
            if (key != null) {
                final String key1 = key;
                PhotoTaskFactory factory = new PhotoTaskFactory() {
                    @Override
                    public BasePhotoTask create(PhotoCallback callback) {
                        return new VolleyPhotoTask(key1, url, callback, imageCache, options, null);
                    }
                };

                startTaskOnce(key, factory, callback);
            }
            else {
                callback.dispatch(null);
            }
        }
    }

    /**
     * cancelled is volatile so any thread can set it. It is checked when the result is actually
     * delivered, so cancelling before a posted delivery runs suppresses it.
     */
    public static abstract class ResultCallback<Result> {

        public volatile boolean cancelled;

        public ResultCallback(boolean postToMain) {
            this.postToMain = postToMain;
        }

        public boolean postToMain;

        public abstract void onResult(Result result);

        public void onError(Exception exception) {
        }

        public void notifyError(Exception exception) {
            onError(exception);
        }

        /**
         * Off the main thread with postToMain set, the result is posted through
         * AppContext.mainHandler. Otherwise onResult runs on the current thread. Either way, a
         * cancelled callback gets nothing.
         */
        public void dispatch(final Result result) {
            if (postToMain && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                AppContext.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            onResult(result);
                        }
                    }
                });
            } else {
                if (!cancelled) {
                    onResult(result);
                }
            }
        }
    }

    public abstract static class PhotoCallback extends ResultCallback<Bitmap> {

        public PhotoCallback(boolean postToMain) {
            super(postToMain);
        }

        public PhotoCallback() {
            super(true);
        }
    }

    /**
     * Forgets what was fetched for the signed-out user: queued fetches and photos in memory.
     */
    public synchronized static void reset() {
        if (instance == null)
            return;
        // Keeps the instance, its reference count and its disk cache. Running tasks still finish
        // and serve their first caller, but their listed waiters are dropped with the map.
        synchronized (instance.inFlight) {
            instance.inFlight.clear();
        }
        instance.imageCache.memoryCache.evictAll();
    }
}
