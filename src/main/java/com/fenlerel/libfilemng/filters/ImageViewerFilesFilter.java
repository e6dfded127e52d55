/*
 * Accepts names in the image viewer's configured extension set, or names whose MIME type starts
 * with one of its configured MIME entries; both sets are fixed at class load.
 */
package com.fenlerel.libfilemng.filters;

import com.fenlerel.office.Component;

import java.util.Set;

public class ImageViewerFilesFilter extends FileExtFilter {

	public static final Set<String> IMAGE_VIEWER_MIMES =
			unionOf(Component.getConfigSet("filetypes-fc", "ImageViewer", "mimes"));
	public static final Set<String> IMAGE_VIEWER_EXT_SET =
			unionOf(Component.getConfigSet("filetypes-fc", "ImageViewer", "exts"));

	@Override
	public Set<String> getAllowedExts() {
		return IMAGE_VIEWER_EXT_SET;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return IMAGE_VIEWER_MIMES;
	}
}
