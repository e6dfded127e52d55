/*
 * Process-wide caches: decrypted file streams keyed by file with a counter, and encoded-to-decoded
 * strings whose approximate size is tracked.
 */
package app.vault;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VaultCaches {
	public static final ConcurrentHashMap<File, VaultStream> fileCache = new ConcurrentHashMap<>();
	public static final AtomicInteger fileCount = new AtomicInteger();

	public static final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();
	public static final AtomicInteger stringCacheBytes = new AtomicInteger();

	/**
	 * Only a new entry adds its size at two bytes per char; once the total passes 1 MiB, the whole
	 * string cache is emptied and the counter reset.
	 */
	public static void cacheString(String encoded, String decoded) {
		if (stringCache.putIfAbsent(encoded, decoded) != null) {
			return;
		}

		int size = (encoded.length() + decoded.length()) * 2;
		if (stringCacheBytes.addAndGet(size) > 1024 * 1024) {
			stringCache.clear();
			stringCacheBytes.set(0);
		}
	}
}
