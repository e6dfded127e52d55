package com.fenlerel.libfilemng.fragment.analyze;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Totals for one category. count equals sameFolderCount plus the files in folders.
 */
final class CategoryStats
{
	public int count;
	public long totalSize;
	/** how many files lie directly in the scanned folder */
	public int sameFolderCount;
	/** parent folders of the counted files, other than the scanned folder */
	public Set<File> folders = new HashSet<File>();
}
