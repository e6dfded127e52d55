/*
 * Starts fetching the data for a key and reports it through a DataCallback.
 */
package com.fenlerel.cache;

import com.fenlerel.util.Callback;

public interface CacheFetcher<Key, Data> {

	public Callback fetch(Object owner, Key ref, DataCallback<Data> callback);

}
