/*
 * A final HomeItem that carries a path and integer type and always reports itself remote and
 * account-backed.
 */
package com.fenlerel.files.home;

public final class HomeStorageEntry extends HomeItem {

	public String path;

	public int type;

	@Override
	public boolean isRemote() {
		return true;
	}

	@Override
	public boolean isAccountBacked() {
		return true;
	}

}
