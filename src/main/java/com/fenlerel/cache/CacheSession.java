package com.fenlerel.cache;

public interface CacheSession<Key, Data> {

	public KeyProvider<Key> getKeyHolder();

	/**
	 * Load the Data associated with some key provider.
	 */
	public Data loadFrom(KeyProvider<Key> holder);

	public Data load(Key key);

	/**
	 * Release all key holders that have been handed out.
	 */
	public void releaseAll();

}
