/*
 * Accepts names found in FileExtUtils.ARCHIVE_EXTS, with no MIME fallback because getAllowedMimes
 * is null, and shows the no-archive message when a listing is empty.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.files2.FileExtUtils;
import app.resources2.StringResources;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class ArchiveFilesFilter extends FileExtFilter {

	@Override
	public Set<String> getAllowedExts() {
		return FileExtUtils.ARCHIVE_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return null;
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.no_archive_files;
	}


}
