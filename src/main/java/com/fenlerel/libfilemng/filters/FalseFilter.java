/*
 * Rejects every name, since getMatchLevel always returns -1; the empty sets add nothing when this
 * filter is a FilterUnion member.
 */
package com.fenlerel.libfilemng.filters;

import app.resources2.StringResources;

import java.util.Collections;
import java.util.Set;

public class FalseFilter extends FileExtFilter {

	@Override
	public int getMatchLevel(String name) {
		return -1;
	}

	@Override
	public Set<String> getAllowedExts() {
		return Collections.emptySet();
	}

	@Override
	public Set<String> getAllowedMimes() {
		return Collections.emptySet();
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.empty_folder;
	}
}
