/*
 * Remembers load failures per key so that repeated requests for a broken image fail at once
 * instead of fetching again. loadBitmap first checks the failure map, and only on a miss asks
 * SyncManager to fetch the photo, recording any error except a missing connection. evict removes a
 * key's remembered failure and passes the key to SyncManager's load, so the next loadBitmap for it
 * fetches again.
 */
package app.image.display;

import android.graphics.Bitmap;

import com.android.volley.NoConnectionError;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import chat.cache.ImageCache;
import app.contacts.ui.SyncManager;

public class BitmapCache
{
    /**
     * Holds the last non-connection error for each key; while an entry exists, every loadBitmap
     * for that key reports it without fetching.
     */
    public static ConcurrentMap<String, Exception> cache = new ConcurrentHashMap<>();

    public static void evict(String key)
    {
        if (key == null)
            return;
        cache.remove(key);
        SyncManager.getInstance().load(key);
    }

    /**
     * The lookup is outside the try, so a null key makes ConcurrentHashMap.get throw
     * NullPointerException to the caller rather than reaching the callback.
     */
    public static synchronized void loadBitmap(final String key, final BitmapCallback callback)
    {
        Exception error = cache.get(key);
        if (error != null)
            callback.onError(error);
        else
            try
            {
                SyncManager.getInstance().fetchUrlPhoto(key, new SyncManager.PhotoCallback()
                {
                    @Override
                    public void onError(Exception e)
                    {
                        // Connection failures are not remembered so a later attempt can retry.
                        if (!(e instanceof NoConnectionError))
                            cache.put(key, e);
                        callback.onError(e);
                    }

                    @Override
                    public void onResult(Bitmap bitmap)
                    {
                        // A null bitmap fires neither callback method, so the caller hears nothing
                        // for that request.
                        if (bitmap != null)
                            callback.onLoaded(bitmap);
                    }
                }, ImageCache.ImageRequest2.NONE);
            }
            catch (Exception e)
            {
                // Exceptions thrown while starting the fetch reach the callback but are not stored
                // in the map.
                callback.onError(e);
            }
    }

    public static  interface BitmapCallback
    {
        public abstract void onLoaded(Bitmap bitmap);

        public abstract void onError(Exception e);
    }
}
