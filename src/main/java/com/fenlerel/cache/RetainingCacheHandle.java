/*
 * Cache handle that also acquires keys for a holder and discards them by identifier.
 */
package com.fenlerel.cache;

public interface RetainingCacheHandle<Key, Data> extends CacheHandle<Key, Data> {

	public Object acquire(Object holder, Key key, KeyCallback<Key, Data> callback);

	public void discard(Object identifier);

}
