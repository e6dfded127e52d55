/*
 * Filter that accepts every name: getMatchLevel returns the shared level 1 without reading banned,
 * extension or MIME sets, and the empty-folder message is shown when nothing is listed.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import app.files2.FileExtUtils;
import app.resources2.StringResources;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class AllFilesFilter extends FileExtFilter {
	public static final AllFilesFilter ALL_FILES = new AllFilesFilter();

	/** True when the filter shows every file: no filter at all, or an AllFilesFilter. */
	public static boolean isAllFiles(@Nullable FileExtFilter filter) {
		return filter == null || filter instanceof AllFilesFilter;
	}

	public static final Set<String> ANY_EXT =
		setOf("");

	@Override
	public int getEmptyMessageId() {
		return StringResources.empty_folder;
	}

	@Override
	public int getMatchLevel(String name) {
		return getExtPriority(name);
	}

	@Override
	public Set<String> getAllowedExts() {
		// Null means there is no extension list, so a FilterUnion that includes this member adds
		// no extensions from it.
		return null;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return ANY_EXT;
	}

	public static boolean isAllFilesFilter(@Nullable FileExtFilter filter) {
		return filter == null || filter instanceof AllFilesFilter;
	}
}
