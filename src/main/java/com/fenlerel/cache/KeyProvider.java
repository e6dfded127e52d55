/*
 * Holds one key and hands it out through getKey.
 */
package com.fenlerel.cache;

public interface KeyProvider<Key> {

	public Key getKey();

}
