package com.fenlerel.archive.zip;

import android.net.Uri;

import com.fenlerel.util.UriUtils;
import android.text.TextUtils;

import com.fenlerel.cache.LoadingCache;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


/**
 * Reads a Zip archive given by a Uri and saves the ZipFile in a SoftReference so it doesn't need to be read again if it's already in memory.
 */
public final class ZipFileCache extends LoadingCache<Object, Object> {
    private static ZipFileCache instance;
    private Map<CacheKey, SoftReference<ZipArchive>> entries = Collections.synchronizedMap(new HashMap<CacheKey, SoftReference<ZipArchive>>());

    /**
     * Reads the archive from the local copy kept by ZipUriCache and records it under its key. Soft
     * references let the collector drop archives under memory pressure.
     */
    @Override
    protected final Object fetch(Uri zipUri, Object address) throws IOException {
        final CacheKey cacheKey = (CacheKey) address;
        File zipFile = ZipUriCache.getInstance().getOrLoad(cacheKey.uri);
        ZipArchive archive = new ZipArchive(zipFile, cacheKey.path);
        archive.password = UriUtils.getPathSegmentOrNull(zipUri, ZipUris.commentIdx);
        entries.put(cacheKey, new SoftReference<ZipArchive>(archive));
        return archive;
    }

    @Override
    protected final Object readCached(Object address) {
        CacheKey zipUri = (CacheKey) address;
        SoftReference<ZipArchive> ref = entries.get(zipUri);
        if (ref != null) {
            ZipArchive zipFile = ref.get();
            String path = zipUri.path;
            // A cached archive is reused only while still reachable, and only if the key's
            // encoding segment is empty or equals the encoding it was opened with.
            if (zipFile != null && (TextUtils.isEmpty(path) || path.equals(zipFile.encoding))) {
                return zipFile;
            }
        }
        return null;
    }

    /**
     * @return Singleton instance
     */
    public static synchronized ZipFileCache getInstance() {
        // The single instance is created lazily on first use.
        if (instance == null)
            instance = new ZipFileCache();
        return instance;
    }

    @Override
    protected final Object toAddress(Uri uri) {
        return ZipUris.createCacheKey(uri);
    }

    private ZipFileCache() {
    }
}
