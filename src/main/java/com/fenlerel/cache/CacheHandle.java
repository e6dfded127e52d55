/*
 * Handle to a cache that opens sessions and is given back through release.
 */
package com.fenlerel.cache;

public interface CacheHandle<Key, Data> {

	public CacheSession<Key, Data> openSession();

	public void release();

}
