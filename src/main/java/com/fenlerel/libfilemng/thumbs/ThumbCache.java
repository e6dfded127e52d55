/*
 * Keeps one process-wide KeyedCache of thumbnail drawables keyed by ThumbKey, built from a
 * SampleSizeCalculator and the host's thumbnail cache factory. The instance is held only through a
 * WeakReference, so once no caller keeps it, getInstance builds a fresh one with an empty cache.
 * CountingCache wraps a retaining handle, forwards every call to it, and tracks in refCount how
 * many handles are currently holding entries.
 */
package com.fenlerel.libfilemng.thumbs;

import android.graphics.drawable.BitmapDrawable;

import com.fenlerel.cache.CacheSession;
import com.fenlerel.cache.KeyCallback;
import com.fenlerel.cache.KeyedCache;
import com.fenlerel.cache.RetainingCacheHandle;
import com.fenlerel.libfilemng.host.HostAccess;

import java.lang.ref.WeakReference;

public class ThumbCache {
	private static WeakReference<ThumbCache> instance = null;

	public final KeyedCache<ThumbKey, BitmapDrawable> cache;

	private final SampleSizeCalculator weigher = new SampleSizeCalculator();
	private int refCount;

    /**
     * The constructor reads HostAccess.host, so the host must be set before the first call.
     */
    public static ThumbCache getInstance() {
        ThumbCache res = null;

        if(instance != null)
            res = instance.get();

        if(res == null) {
        	instance = new WeakReference<>(res = new ThumbCache());
        }

        return res;
    }

	private ThumbCache() {
		this.cache = new KeyedCache<>(
			new SampleSizeCalculator(),
			HostAccess.host.<ThumbKey> getThumbnailCache());
	}

    public final class CountingCache implements RetainingCacheHandle<ThumbKey, BitmapDrawable> {
        private boolean counted;
        private RetainingCacheHandle<ThumbKey, BitmapDrawable> delegate;

        private CountingCache(final RetainingCacheHandle<ThumbKey, BitmapDrawable> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CacheSession<ThumbKey, BitmapDrawable> openSession() {
            return delegate.openSession();
        }

        /**
         * Only a handle's first acquire adds one to refCount. Acquiring twice and then releasing
         * once brings the count back to where it started.
         */
        @Override
        public BitmapDrawable acquire(Object owner, ThumbKey key, KeyCallback<ThumbKey, BitmapDrawable> loader) {
            if (!counted) {
                counted = true;
                refCount++;
            }

            return delegate.acquire(owner, key, loader);
        }

        @Override
        public void discard(Object owner) {
            delegate.discard(owner);
        }

        /**
         * A release with no prior acquire only forwards to the delegate.
         */
        @Override
        public void release() {
            if (counted) {
                counted = false;
                assert(refCount > 0);
                refCount--;
            }

            delegate.release();
        }
    }


}
