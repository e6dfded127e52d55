/*
 * Walks a folder tree, skipping symbolic links, and totals every file per category. Setting
 * cancelled from another thread stops the walk, and scan then returns null instead of partial
 * totals.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

final class CategoryScanner
{
	public Map<Category, CategoryStats> categoryMap;
	volatile boolean cancelled;
	private File root;

	public final synchronized Map<Category, CategoryStats> scan(File root)
	{
		this.root = root;
		categoryMap = new EnumMap<Category, CategoryStats>(Category.class);
		this.cancelled = false;
		scanRecursive(root);

		Map<Category, CategoryStats> result = categoryMap;
		categoryMap = null;
		return cancelled ? null : result;
	}

	private void scanRecursive(File dir)
	{
		File[] children = dir.listFiles();
		if (children == null)
			return;

		for (File child: children)
		{
			if (cancelled) return;
			if (DirSizeCache.isSymbolicLink(child))
				continue;

			// root is passed as the current folder, so only files directly in it count toward
			// sameFolderCount.
			if (child.isFile())
				CategoryClassifier.accumulate(child, categoryMap, root);
			else if (child.isDirectory())
				scanRecursive(child);
		}
	}
}
