/*
 * Supplies a cache store handle and wraps a key with its data into a key provider.
 */
package com.fenlerel.cache;

public interface CacheFactory<Key, Data> {

	public CacheHandle<Key, Data> getStore();

	public KeyProvider<Key> createHandle(Key key, Data data);

}
