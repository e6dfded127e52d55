/*
 * Document filter that adds the iWork extensions to the base document list only when the payments
 * provider reported availability at class initialization. MIME matching stays the inherited
 * non-iWork set, and "m3u8" is always banned here.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.inapp.googleplay.LicenseManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressLint("ParcelCreator")
public class DocumentsFilter extends DocumentsFilterExcludeIWorksFiles {

	public static final List<String> IWORK_NAMES = Arrays.asList("pages", "numbers", "key");
	public static final List<String> IWORK_MIMES = Arrays.asList(
			"application/vnd.apple.pages",
			"application/x-iwork-pages-sffpages",
			"application/vnd.apple.numbers",
			"application/x-iwork-numbers-sffnumbers",
			"application/vnd.apple.keynote",
			"application/pgp-keys",
			"application/x-iwork-keynote-sffkey");

	public static final DocumentsFilter DOCUMENTS_FILTER = new DocumentsFilter();
	/**
	 * This set is computed once at class load, so a later change in payment availability does not
	 * reach it.
	 */
	public static final Set<String> DOCUMENT_EXTS = unionOf(
			NON_IWORK_EXTS,
			LicenseManager.peekInstance().getPaymentsProvider().isAvailable() ?
					IWORK_NAMES : Collections.<String>emptyList());

	@Override
	public Set<String> getAllowedExts() {
		return DOCUMENT_EXTS;
	}

	@Override
	@NonNull public Set<String> getBannedExts() {
		return setOf("m3u8");
	}
}
