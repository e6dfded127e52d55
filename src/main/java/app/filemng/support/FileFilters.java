/*
 * Decides whether an entry or bare name appears in listings. An entry must be non-null, not
 * temporary unless bookmarked, and must pass the name rules. After that, directories always pass,
 * while files must also match the extension filter when one is given.
 */
package app.filemng.support;

import android.text.TextUtils;

import app.about.HiddenFilesSettings;
import app.fileitems.FileEntry;
import app.files2.FileExtUtils;

import com.fenlerel.libfilemng.filters.FileExtFilter;

import java.io.File;

public class FileFilters {
	
	public static boolean isVisible(FileEntry entry, FileExtFilter filter) {
		return passesFilter(entry, filter, false);
	}

	public static boolean passesFilter(FileEntry entry, FileExtFilter filter, boolean shouldIgnoreHiddenSetting) {
		if (!isAccessible(entry, shouldIgnoreHiddenSetting)) {
			return false;
		}

		if (entry.isDirectory()) {
			return true;
		}

		if (filter == null) {
			return true;
		}

		return filter.getMatchLevel(FileExtUtils.getExtension(entry.getName())) > 0;
	}

	public static boolean isAccessible(FileEntry entry, boolean shouldIgnoreVisibilityTest) {
		if (entry == null) {
			return false;
		}

		if (entry.isTemporary() && !entry.isBookmark()) {
			return false;
		}

		return isNameVisible(entry.getName(), entry.isDirectory(), null, shouldIgnoreVisibilityTest);
	}

	public static boolean isFileVisible(File file) {
		if (!file.canRead()) {
			return false;
		}

		// Passing true as the directory flag means only readability and the name and
		// reserved-folder rules apply, never the extension checks.
		return isNameVisible(file.getName(), true, null, false);
	}

	public static boolean isNameVisible(String name, boolean isDirectory, FileExtFilter filter, boolean shouldIgnoreVisibilityTest) {
		// An empty or null name counts as visible.
		if (TextUtils.isEmpty(name)) {
			return true;
		}

		if (name.equals(".") || name.equals("..")) {
			return false;
		}

		// Dot-prefixed names are hidden unless the caller skips the test or the hidden-files
		// setting is on.
		if (name.charAt(0) == '.') {
			if (!shouldIgnoreVisibilityTest && !HiddenFilesSettings.isShowHiddenEnabled()) {
				return false;
			}
		}

		// Reserved folder names and files with the FC extension in any case stay hidden even when
		// hidden files are shown.
		if (isDirectory) {
			if (name.startsWith("_FileCommanderFolder_")
					|| name.equalsIgnoreCase(".file_commander_files_do_not_delete")) {
				return false;
			}
		} else {
			String extension = FileExtUtils.getExtension(name);

			if (extension.equalsIgnoreCase("FC")) {
				return false;
			}

			if (filter != null) {
				return filter.getMatchLevel(extension) > 0;
			}
		}

		return true;
	}
}
