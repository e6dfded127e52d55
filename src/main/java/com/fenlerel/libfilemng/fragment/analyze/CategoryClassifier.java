/*
 * Sorts files into categories by extension. The MIME type of the extension is matched against each
 * category's prefixes, with extensionCategories as the fallback, and accumulate adds a file to
 * per-category totals.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import app.util.MimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class CategoryClassifier
{
	/** consulted by extension when no category matches the MIME type */
	static Map<String, Category> extensionCategories = new HashMap<String, Category>();

	public static Category categorize(File file)
	{
		String name = file.getName();
		int index = name.lastIndexOf('.');
		// A name without a dot is Other, while ".bashrc" yields the extension "bashrc".
		if (index == -1)
			return Category.Other;

		String ext = name.substring(index + 1).toLowerCase(Locale.ENGLISH);

		String mime = MimeUtils.getMimeTypeForExtension(ext);

		// The first category in declaration order that has a prefix starting the MIME type wins.
		for (Category c: Category.values())
		{
			boolean ok = false;

			if (c.mimePref != null)
				for (String pr: c.mimePref)
					if (mime.startsWith(pr))
					{
						ok = true;
						break;
					}

			if (ok)
				return c;
		}

		Category category = extensionCategories.get(ext);
		return category != null ? category : Category.Other;
	}

	public static void accumulate(File file, Map<Category, CategoryStats> map, File currentFolder)
	{
		Category category = categorize(file);
		CategoryStats stats = map.get(category);
		if (stats == null)
		{
			stats = new CategoryStats();
			map.put(category, stats);
		}
		stats.count++;
		stats.totalSize += file.length();
		// Files directly in currentFolder are only counted; other files record their parent
		// folder.
		if (file.getParentFile().equals(currentFolder))
			stats.sameFolderCount++;
		else
			stats.folders.add(file.getParentFile());
	}
}
