package com.fenlerel.libfilemng.fragment.analyze;

import android.net.Uri;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A process-wide singleton. Its public methods synchronize on it, so this also guards the caches
 * it owns.
 */
public final class AnalyzeCaches
{
	public static final AnalyzeCaches INSTANCE = new AnalyzeCaches();

	private final LoadingCache<File, DirSizeCache> sizeCaches;
	private final LoadingCache<File, Map<Category, CategoryStats>> categoryCaches;
	/**
	 * Changed paths wait here until the next getSizeCache call applies them.
	 */
	private Set<File> pendingPaths;

	public AnalyzeCaches()
	{
		sizeCaches = new LoadingCache<File, DirSizeCache>();
		categoryCaches = new LoadingCache<File, Map<Category, CategoryStats>>();
		pendingPaths = new HashSet<File>();
	}

	/** Marks the local path behind the passed uri as changed; other schemes are ignored. */
	public final void refreshFromUri(Uri uri)
	{
		if (!"file".equals(uri.getScheme()))
			return;

		refreshPath(new File(uri.getPath()));
	}

	public final synchronized void refreshPath(File path)
	{
		new StringBuilder().append("refreshCacheForPath: ").append(path);
		// the size caches are refreshed on the next request
		pendingPaths.add(path);
		// Category caches are dropped at once, whereas size caches are updated in place later.
		evictCategoryCaches(path);
	}

	private void evictCategoryCaches(File path)
	{
		// evict every category cache whose root contains the changed path

		Iterator<Map.Entry<File, Map<Category, CategoryStats>>> it = categoryCaches.map.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<File, Map<Category, CategoryStats>> e = it.next();
			// A cache is evicted when its root contains the changed path.
			if (DirSizeCache.isWithin(e.getKey(), path))
				it.remove();
		}
	}

	public final synchronized void clearAll()
	{
		sizeCaches.clear();
		categoryCaches.clear();
	}

	public final synchronized void invalidate(File root)
	{
		sizeCaches.remove(root);
		categoryCaches.remove(root);
	}

	public final synchronized DirSizeCache getSizeCache(LoadingCache.Source<File, DirSizeCache> source)
	{
		// refresh all targeted caches before querying any of them
		boolean canceled = false;
		for (DirSizeCache cache: sizeCaches.map.values())
		{
			for (File path: pendingPaths)
			{
				if (cache.contains(path))
				{
					canceled = cache.refresh(path);
					if (canceled)
						break;
				}
			}
			if (canceled)
				break;
		}

		// Null is returned when any refresh reports a cancel, and the pending paths stay
		// queued for the next request.
		if (canceled)
			return null;

		pendingPaths.clear();
		return sizeCaches.getOrLoad(source);
	}

	public final synchronized Map<Category, CategoryStats> getCategoryMap(LoadingCache.Source<File, Map<Category, CategoryStats>> source)
	{
		return categoryCaches.getOrLoad(source);
	}
}
