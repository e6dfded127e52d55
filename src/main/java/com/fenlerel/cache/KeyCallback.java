/*
 * Notified through onKeyReady with a key provider once a key is ready.
 */
package com.fenlerel.cache;

public interface KeyCallback<Key, Data> {

	public void onKeyReady(KeyProvider<Key> key);

}
