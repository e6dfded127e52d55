/*
 * Map-backed cache that loads values on demand from a Source keyed by Source.key(); it has no
 * locking of its own.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import java.util.HashMap;
import java.util.Map;

final class LoadingCache<K, V>
{
	public interface Source<K, V>
	{
		void release();
		V load();
		K key();
	}

	Map<K, V> map;

	public LoadingCache()
	{
		map = new HashMap<K, V>();
	}

	public final void clear()
	{
		map.clear();
	}

	public final V getOrLoad(Source<K, V> ds)
	{
		K key = ds.key();
		V value = map.get(key);
		if (value == null)
		{
			value = ds.load();
			// Null results are not stored, so the next call loads again.
			if (value != null)
				map.put(key, value);
		}
		return value;
	}

	public final void remove(K key)
	{
		map.remove(key);
	}
}
