/*
 * Two-level bitmap cache: a memory LruCache sized in kilobytes and a DiskLruCache in
 * config.directory holding compressed images. Memory entries use the key plus the request's key
 * and are scaled to the requested size, while disk entries use the plain key and keep the full
 * bitmap. Each disk operation first waits on lock while an open is in progress, reopens the disk
 * cache if needed, and throws IOException if it stays unavailable; later I/O errors are swallowed.
 */
package chat.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.LruCache;

import app.serial.util.StringUtils;
import app.util.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap cache backed by an in-memory LRU cache and an LRU cache on disk.
 */
public class ImageCache {

    /**
     * Kilobytes, the unit BitmapMemoryCache.sizeOf reports.
     */
    private final static int DEF_MEM_CACHE_SIZE = 1024 * 5; // 5MB Bitmap Image Cache Size
    private final static int DEF_DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB cache

    public final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Highest quality; PNG, the default format, is lossless and ignores this value.
     */
    private final static int quality = 100;

    /**
     * Target size and memory-key suffix; -1 for either size disables scaling.
     */
    public static class ImageRequest2 {
        public int width;
        public int height;
        public String key;

        public static final ImageRequest2 NONE = new ImageRequest2(-1, -1, "");

        public ImageRequest2(int width, int height, String key) {
            this.width = width;
            this.height = height;
            this.key = key;
        }
    }

    /**
     * With directory left null no disk cache ever opens, so every disk operation throws
     * IOException.
     */
    public static class ImageCacheConfig {
        public int memoryCacheSize = DEF_MEM_CACHE_SIZE;
        public File directory;
        public long diskCacheSize = DEF_DISK_CACHE_SIZE;
        public Bitmap.CompressFormat compressFormat = ImageCache.compressFormat;
        public int quality = ImageCache.quality;
    }

    public LruCache<String, Bitmap> memoryCache;
    public DiskLruCache diskCache;

    public ImageCacheConfig config;

    /**
     * Drops IOException; this class calls it only after ensureDiskCache succeeded, since diskCache
     * is used without a null check.
     */
    public void flush() {
        synchronized (lock) {
            try {
                diskCache.flush();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Waiters block on it while initializing is true; openDiskCache wakes them when done.
     */
    public final Object lock = new Object();

    public boolean initializing = false;

    /**
     * Creating a new ImageCache object using the specified parameters.
     *
     * @param config The cache parameters to use to initialize the cache
     */
    public ImageCache(ImageCacheConfig config) {
        this.config = config;
        try {
            if (memoryCache == null)
                memoryCache = new BitmapMemoryCache(this, this.config.memoryCacheSize);
            openDiskCache();
        } catch (IOException ignored) {
        }
    }

    public Bitmap readFromDisk(String key) throws IOException {
        // Only the wait and the open hold lock; the snapshot read and decoding run outside it.
        synchronized (lock) {
            // Wait while the disk cache is being opened
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (!ensureDiskCache())
                throw new IOException("Disk cached couldn't be opened");
        }

        Bitmap bitmap = null;
        InputStream in = null;
        try {
            final DiskLruCache.DiskLruCacheSnapshot snapshot = diskCache.get(key);
            if (snapshot == null)
                return null;
            // writeToDisk stores each image at index 0 only.
            final InputStream is = snapshot.inputStreams[0];
            if (is == null)
                return null;
            in = new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(in, null, null);
        } catch (IOException e) {
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ignored) {
                }
        }

        return bitmap;
    }

    public Bitmap getFromMemory(final String mediaId, ImageRequest2 request) {
        // Looks up mediaId followed by request.key, as putInMemory stores it: "m1" with key "_64"
        // reads "m1_64".
        if (null == mediaId)
            return null;

        final StringBuilder sb = StringUtils.newBuilderFrom(mediaId);
        sb.append(request.key);
        return memoryCache.get(sb.toString());
    }

    /**
     * Center-crops to the requested size unless it already matches or either size is -1: 200x100
     * with a 64x64 request gives 64x64, with 64x-1 it stays 200x100.
     */
    public Bitmap extractThumbnail(Bitmap bitmap, int requestedWidth, int requestedHeight) {
        if ((bitmap.getWidth() != requestedWidth || bitmap.getHeight() != requestedHeight) &&
                requestedWidth != -1 && requestedHeight != -1) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, requestedWidth, requestedHeight);
        }
        return bitmap;
    }

    /**
     * The finally block clears initializing and notifies waiters even when DiskLruCache.open
     * throws; nothing opens if the cache is already open or directory is null.
     */
    public final void openDiskCache() throws IOException {
        synchronized (lock) {
            initializing = true;
            try {
                if (diskCache == null || diskCache.isClosed()) {
                    final File f = config.directory;
                    if (f != null) {
                        if (!f.exists())
                            f.mkdirs();
                        diskCache = DiskLruCache.open(f, 1, 1, config.diskCacheSize);
                    }
                }
            } finally {
                initializing = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * Callers hold lock, and openDiskCache re-enters it; false means the cache is still absent or
     * closed after the attempt.
     */
    public final boolean ensureDiskCache() throws IOException {
        boolean result = true;

        if (diskCache == null || diskCache.isClosed()) {
            openDiskCache();
            if (diskCache == null || diskCache.isClosed())
                result = false;
        }
        return result;
    }

    /**
     * The memory put comes first, so it happens even when the disk step throws.
     */
    public void writeToDisk(String key, Bitmap infoBitmap, ImageRequest2 request) throws IOException {
        // Put to memory cache first
        putInMemory(key, infoBitmap, request);

        // Wait while the disk cache is being opened
        synchronized (lock) {
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (!ensureDiskCache())
                throw new IOException("Disk cached couldn't be opened");
        }

        if (key != null) {
            OutputStream out = null;
            try {
                // An existing entry is kept as is, so the first bitmap written for a key stays on
                // disk.
                final DiskLruCache.DiskLruCacheSnapshot snapshot = diskCache.get(key);
                if (snapshot == null) {
                    // Store bitmap into disk cache
                    final DiskLruCache.DiskLruCacheEditor editor = diskCache.edit(key);
                    if (editor != null) {
                        out = editor.newOutputStream(0);
                        // Compresses the full bitmap, not the scaled memory copy.
                        infoBitmap.compress(config.compressFormat, config.quality, out);
                        editor.commit();
                        out.close();
                    }
                } else {
                    snapshot.inputStreams[0].close();
                }
                flush();
            } catch (Exception e) {
            } finally {
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
            }
        }
    }

    public void putInMemory(String key, Bitmap infoBitmap, ImageRequest2 request) {

        // First, add to memory cache in any case
        final StringBuilder sb = StringUtils.newBuilderFrom(key);
        sb.append(request.key);
        memoryCache.put(sb.toString(), extractThumbnail(infoBitmap, request.width, request.height));
    }

    /**
     * Removes only the disk entry; memory copies stay. Removal errors are dropped.
     */
    public void remove(final String fileKey) throws IOException {
        synchronized (lock) {
            // Wait while the disk cache is being opened
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (!ensureDiskCache())
                throw new IOException("Disk cached couldn't be opened");
        }

        try {
            diskCache.remove(fileKey);
            flush();
        } catch (IOException ignored) {
        }
    }

}
