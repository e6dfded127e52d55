/*
 * Accepts the image viewer's configured extensions plus "gif" and "tiff", or any name whose MIME
 * type starts with "image/". The banned extensions are excluded: the base matcher rejects them
 * first even when their MIME type is an image type.
 */
package com.fenlerel.libfilemng.filters;

import android.annotation.SuppressLint;

import app.resources2.StringResources;

import com.fenlerel.office.Component;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("ParcelCreator")
public class ImageFilesFilter extends FileExtFilter {
	public static final ImageFilesFilter INSTANCE = new ImageFilesFilter();

	public static final ImageFilesFilter IMAGE_FILTER = new ImageFilesFilter();

	public static final Set<String> IMAGE_MIMES =
			setOf("image/");
	public static final Set<String> IMAGE_VIEWER_EXTS =
			unionOf(Component.getConfigSet("filetypes-fc", "ImageViewer", "exts"));
	public static final Set<String> IMAGE_EXTS;
	public static final Set<String> IMAGE_BANNED_EXTS = // Extensions not accepted but with correct mime
			setOf("fb2", "djv", "djvu");
	static {
		String[] additionalExtensions = new String[] {"gif", "tiff"};
		HashSet<String> set = new HashSet<>(IMAGE_VIEWER_EXTS);
		for (String extension : additionalExtensions)
			set.add(extension);

		IMAGE_EXTS = Collections.unmodifiableSet(set);
	}

	@Override
	public Set<String> getAllowedExts() {
		return IMAGE_EXTS;
	}

	@Override
	public Set<String> getAllowedMimes() {
		return IMAGE_MIMES; 
	}

	@Override
	public Set<String> getBannedExts() {
		return IMAGE_BANNED_EXTS;
	}

	@Override
	public int getEmptyMessageId() {
		return StringResources.no_picture_files;
	}

}
