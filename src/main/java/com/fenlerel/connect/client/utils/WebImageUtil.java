/*
 * Loads a bitmap for a path and reports it through ImageCallback, trying in order a per-path error
 * record, a small in-memory cache, the on-disk cache and finally a download. loadImage checks the
 * network on a background thread and, if online, starts CacheLoadTask, which saves the file
 * through CachedDownloadProvider and then decodes it with loadCachedBitmap, filling the memory
 * cache on the way. Failed downloads are stored in the shared loadErrors map under the class lock.
 * Cached or failed paths get their callback before loadImage returns; the others get it later from
 * onPostExecute, on the main thread.
 */
package com.fenlerel.connect.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.fenlerel.office.logging.LogWriter;
import app.util.DialogUtils;
import com.fenlerel.provider.CachedDownloadProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class WebImageUtil
{
    public static String trackErrorsKey = "track_web_image_util_errors";

    /**
     * LruCache counts each entry as 1 by default, so at most five bitmaps stay in memory and the
     * least recently used is evicted first.
     */
    private static androidx.collection.LruCache<String, Bitmap> bitmapCache =
            new androidx.collection.LruCache<String, Bitmap> (5);

    /**
     * Entries are only ever added, so once a path's download fails, every later loadImage for that
     * path reports an error at once without retrying.
     */
    private static HashMap<String, Exception> loadErrors = new HashMap<String, Exception>();

    public static interface ImageCallback
    {
        void onLoaded(Bitmap bitmap);

        void onError();
    }

    /**
     * Synchronized on the class so the loadErrors read matches the write CacheLoadTask makes under
     * the same lock.
     */
    public synchronized static void loadImage(final String path, final ImageCallback callback)
    {
        if (loadErrors.get(path) != null)
            callback.onError();
        else
        {
            Bitmap bitmap = loadCachedBitmap(path);

            if (bitmap == null)
            {
                // The network check runs on the thread pool so it does not block the caller; its
                // result arrives in onPostExecute.
                new AsyncTask(){
                    @Override
                    protected Object doInBackground(Object[] params)
                    {
                        return DialogUtils.isNetworkAvailable();
                    }

                    @Override
                    protected void onPostExecute(Object o)
                    {
                        Boolean online = (Boolean) o;

                        super.onPostExecute(online);

                        // Comparing against Boolean.TRUE also treats a null result as offline.
                        if (Boolean.TRUE.equals(online))
                            new CacheLoadTask(path, callback).execute();
                        else
                        {
                            new Exception();
                            callback.onError();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
                callback.onLoaded(bitmap);
        }
    }

    /**
     * Returns null for a null link, a missing file, a file BitmapFactory cannot decode, or a
     * runtime error; only a successful decode is memory-cached under the link.
     */
    private static Bitmap loadCachedBitmap(String link)
    {
        try
        {
            if (link == null) return null;

            if (bitmapCache.get(link) != null)
                return bitmapCache.get(link);
            else
            {
                File file = CachedDownloadProvider.getCachedFile(link);

                if (!file.exists()) return null;

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // ARGB_8888 stores 4 bytes per pixel, so a 100x100 image takes 40,000 bytes.
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);

                // decodeFile returns null when the file is not a decodable image, which is treated
                // like a cache miss.
                if (bitmap == null) return null;

                bitmapCache.put(link, bitmap);

                return bitmap;
            }
        }
        catch (RuntimeException e)
        {
            // A failure to name the cache file is logged and treated as a cache miss.
            LogWriter.log(Log.INFO, "WebImageUtil", "error getting cached image: " + e.getMessage());

            return null;
        }
    }

    // Downloads the image into the cache, then loads it again on success
    private static final class CacheLoadTask extends AsyncTask<Void, Object, Exception>
    {
        private String path;
        private ImageCallback callback;
        /**
         * Set in doInBackground and read in onPostExecute; it stays false when the provider
         * returns null or a file that does not exist.
         */
        private boolean fileExists = false;

        private CacheLoadTask(String path, ImageCallback callback)
        {
            this.path = path;
            this.callback = callback;
        }

        @Override
        protected Exception doInBackground(Void[] ignore)
        {
            try
            {
                File file = CachedDownloadProvider.ensureCachedFile(path);

                if (file != null && file.exists())
                    fileExists = true;

                return null;
            } catch (Exception e)
            {
                Log.e("WebImageUtil", "error loading drawable", e);
                // Takes the class lock because loadImage reads loadErrors while holding it.
                synchronized (WebImageUtil.class)
                {
                    loadErrors.put(path, e);
                }
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception exception)
        {
            // On success, the new file is decoded and put into the memory cache.
            Bitmap bitmap = fileExists ? loadCachedBitmap(path) : null;
            if (bitmap != null)
                callback.onLoaded(bitmap);
            else
                callback.onError();
        }
    }
}
