/*
 * Receives the data that a cache load produced, through onResult.
 */
package com.fenlerel.cache;

public interface DataCallback<Data> {

	public void onResult(Data data);

}
