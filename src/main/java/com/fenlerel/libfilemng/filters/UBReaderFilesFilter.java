/*
 * Accepts names in the UBReader component's configured extension set, or names whose MIME type
 * starts with one of its configured MIME entries; both sets are fixed at class load.
 */
package com.fenlerel.libfilemng.filters;

import com.fenlerel.office.Component;

import java.util.Set;

public class UBReaderFilesFilter extends FileExtFilter {

	public static final Set<String> UBREADER_MIMES =
			unionOf(Component.getConfigSet("filetypes-fc", "UBReader", "mimes"));
	public static final Set<String> UBREADER_EXTS =
			unionOf(Component.getConfigSet("filetypes-fc", "UBReader", "exts"));

	@Override
	public Set<String> getAllowedExts() {
		return UBREADER_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return UBREADER_MIMES;
	}

}
