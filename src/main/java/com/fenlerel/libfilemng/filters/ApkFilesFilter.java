/*
 * Accepts only names equal to "apk". getAllowedMimes is null, so the base matcher has no MIME
 * fallback, and the inherited CREATOR rebuilds the filter from its class name.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.resources2.StringResources;

import java.util.Set;

@SuppressLint("ParcelCreator")
public class ApkFilesFilter extends FileExtFilter {

	public static final Set<String> APK_EXTS =
		setOf("apk");

	@Override
	public Set<String> getAllowedExts() {
		return APK_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return null;
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.no_apk_files;
	}
}
