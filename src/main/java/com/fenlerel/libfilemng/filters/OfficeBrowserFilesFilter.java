/*
 * Accepts the office file browser component's extensions and MIME prefixes, dropping the iWork
 * entries when the payments provider is unavailable. Unlike DocumentsFilter, the check and both
 * sets are rebuilt on every call, so a change in availability shows on the next call.
 */
package com.fenlerel.libfilemng.filters;

import app.inapp.googleplay.LicenseManager;
import app.resources2.StringResources;

import com.fenlerel.office.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OfficeBrowserFilesFilter extends FileExtFilter {

	@Override
	public Set<String> getAllowedExts() {
		// Copied into an ArrayList so that removing iWork entries leaves the component's own list
		// untouched and iter.remove is supported.
		final List<String> ext = new ArrayList<>(Component.OfficeFileBrowser.getExtensions());

		// remove iWork types if payments are not available
		if (!LicenseManager.peekInstance().getPaymentsProvider().isAvailable()) {
			final Iterator<String> iter = ext.iterator();
			while (iter.hasNext()) {
				final String item = iter.next();
				if (DocumentsFilter.IWORK_NAMES.contains(item)) {
					iter.remove();
				}
			}
		}

		return Collections.unmodifiableSet(new HashSet<>(ext));
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.no_document_files;
	}

	@Override
	public Set<String> getAllowedMimes() {
		final List<String> mimes = new ArrayList<>(Component.OfficeFileBrowser.getMimeTypes());

		// remove iWork types if payments are not available
		if (!LicenseManager.peekInstance().getPaymentsProvider().isAvailable()) {
			final Iterator<String> iter = mimes.iterator();
			while (iter.hasNext()) {
				final String item = iter.next();
				if (DocumentsFilter.IWORK_MIMES.contains(item)) {
					iter.remove();
				}
			}
		}

		return Collections.unmodifiableSet(new HashSet<>(mimes));
	}
}
