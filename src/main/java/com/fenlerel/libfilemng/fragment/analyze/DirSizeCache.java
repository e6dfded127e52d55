package com.fenlerel.libfilemng.fragment.analyze;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Caches the sizes of all folders below a root.
 * The entries are kept in a list sorted by their full pathnames, so a folder
 * is directly followed by all the files and folders it contains. */
public final class DirSizeCache
{
	/**
	 * scanSize polls this while scanning, so a cancel set from another thread is seen.
	 */
	volatile boolean cancelled = false;

	public final File root;
	private ArrayList<CacheEntry> entries = null;

	/** Collapses repeated separators and drops a trailing one; rejects "." and ".." segments. */
	private static String normalizePath(String path)
	{
		String sep = File.separator;

		// convert e.g. "//a/" to "/a"
		path = path.trim();
		for (;;)
		{
			// Repeat until stable, because one pass leaves some runs; "///" becomes "//" and then
			// "/".
			String newPath = path.replace(sep + sep, sep);
			if (newPath.equals(path)) break;
			path = newPath;
		}
		// The root "/" keeps its only separator.
		if (path.endsWith(sep) && !path.equals("/"))
			path = path.substring(0, path.length() - 1);
		if (path.contains(sep + ".." + sep) || path.contains(sep + "." + sep))
			throw new IllegalArgumentException(path);
		return path;
	}

	/** Returns the normalized absolute form of the passed file. */
	public static File normalizeFile(File file)
	{
		return new File(normalizePath(file.getAbsolutePath()));
	}

	private static final class CacheEntry implements Comparable<CacheEntry>
	{
		public final File file;
		public long size;

		public CacheEntry(File file)
		{
			this.file = file;
		}

		@Override
		public final int compareTo(CacheEntry another)
		{
			return file.compareTo(another.file);
		}

		@Override
		public final String toString()
		{
			return file.toString();
		}
	}

	public DirSizeCache(File root)
	{
		this.root = normalizeFile(root);
	}

	public static class LoadingCanceledException extends RuntimeException {}

	/**
	 * Only one scan is allowed. Sorting afterwards is required by every binary search in indexOf.
	 */
	public final synchronized void scan()
	{
		if (entries != null) throw new IllegalStateException();
		entries = new ArrayList<CacheEntry>();
		scanSize(entries, root, true);
		Collections.sort(entries);
	}

	public static boolean isWithin(File root, File file)
	{
		file = normalizeFile(file);
		root = normalizeFile(root);

		// A cache rooted at "/" contains every path.
		if (root.getPath().equals("/")) return true;
		String s = file.toString();
		String b = root.toString();
		if (!s.startsWith(b))
			return false;

		// The boundary check keeps "/sdcard2/x" outside "/sdcard", even though it starts with the
		// same characters.
		return s.length() == b.length() || s.charAt(b.length()) == File.separatorChar;
	}

	public final boolean contains(File file)
	{
		// A null path is never contained. The ancestor walk in refresh relies on this to stop
		// above "/".
		return file == null ? false : isWithin(root, file);
	}

	/** Fills the passed list with entries for `root` and all direct and indirect children.
	 * Note that the parent is added before all entries it contains, and the order between
	 * siblings is undefined. */
	private long scanSize(List<CacheEntry> out, File root, boolean observeCancellation)
	{
		CacheEntry entry = new CacheEntry(root);
		// The parent entry is added before its children, but the final order comes only from the
		// sort in scan.
		out.add(entry);

		File[] children = root.listFiles();
		if (children == null)
		{
			// An unreadable folder is cached as -1 yet adds 0 to its parent.
			entry.size = -1;
			return 0;
		}

		for (File child: children)
		{
			if (observeCancellation && cancelled)
				throw new LoadingCanceledException();

			// Links are neither followed nor counted.
			if (isSymbolicLink(child))
				continue;

			if (child.isFile())
				entry.size += child.length();
			else if (child.isDirectory())
				entry.size += scanSize(out, child, observeCancellation);
		}
		return entry.size;
	}

	/** Binary-searches the sorted list for the entry of the passed file. */
	private static int indexOf(List<CacheEntry> list, File file)
	{
		// The list must be sorted. The result is negative when the file is absent.
		return Collections.binarySearch(list, new CacheEntry(file));
	}

	private void removeSubtree(File file)
	{
		int index = indexOf(entries, file);
		if (index < 0)
			throw new IllegalArgumentException(file.toString());

		// The trailing separator keeps a sibling such as "/a/b2" when "/a/b" is removed.
		String fp = file.toString() + "/";
		int endIndex = index + 1;
		// Siblings such as "/a/b-x" sort between "/a/b" and "/a/b/" and are skipped.
		while (endIndex < entries.size() && entries.get(endIndex).file.toString().compareTo(fp) < 0)
			endIndex++;
		int startIndex = endIndex;

		while (endIndex < entries.size())
		{
			CacheEntry e = entries.get(endIndex);
			String name = e.file.toString();
			if (name.startsWith(fp))
				endIndex++;
			else
				break;
		}

		entries.subList(startIndex, endIndex).clear();
		entries.remove(index);
	}

	/** Rescans the passed path and updates the sizes of its ancestors.
	 * @return true if scanning the newly found folders was canceled */
	public final synchronized boolean refresh(File path)
	{
		StringBuilder o = new StringBuilder();
		o.append("dsc refresh");
		o.append(" root=").append(this.root);
		o.append("     path=").append(path);

		// The flag is cleared so that an earlier cancel does not abort this refresh.
		cancelled = false;
		path = normalizeFile(path);

		if (!contains(path))
			throw new IllegalArgumentException(path.toString());

		int index = indexOf(entries, path);
		while (index < 0)
		{
			// walk up to the nearest cached ancestor
			path = path.getParentFile();
			index = indexOf(entries, path);
		}

		if (index < 0)
			throw new IllegalArgumentException(path.toString());

		CacheEntry dir = entries.get(index);
		index++; // skip root

		List<CacheEntry> children = new ArrayList<CacheEntry>(50);

		String fp = path.toString() + "/";
		while (index < entries.size())
		{
			CacheEntry e = entries.get(index);
			String name = e.file.toString();
			if (!name.startsWith(fp))
			{
				// Siblings such as "/a/b-x" sort between "/a/b" and "/a/b/" and are skipped.
				if (name.compareTo(fp) < 0)
				{
					index++;
					continue;
				}
				break;
			}
			// Only direct child folders are collected; deeper entries keep their cached sizes.
			if (e.file.getParentFile().equals(path))
				children.add(e);
			index++;
		}

		long oldSize = dir.size;
		// The size is rebuilt from the cached sizes of surviving child folders, the current files
		// and any newly scanned folders.
		dir.size = 0;

		for (CacheEntry child: children)
		{
			if (child.file.exists() && child.file.isDirectory())
				dir.size += child.size;
			else
			{
				// no longer a folder, remove it and all its recursive children from the cache
				removeSubtree(child.file);
			}
		}

		File[] physicalChildren = dir.file.listFiles();
		if (physicalChildren == null)
			physicalChildren = new File[0];

		List<File> newDirs = new ArrayList<File>();
		for (File f: physicalChildren)
		{
			if (isSymbolicLink(f))
				continue;

			if (f.isFile())
				dir.size += f.length();
			else if (f.isDirectory())
			{
				// children keeps the sorted order of entries, so it can be binary-searched.
				if (indexOf(children, f) < 0)
				{
					// a folder that is not in the cache yet
					newDirs.add(f);
				}
			}
		}

		boolean canceled = false;

		if (newDirs.size() > 0)
		{
			long sz = 0;
			try
			{
				// New entries are gathered separately, so a canceled scan leaves entries and
				// dir.size without the partial results.
				List<CacheEntry> newEntries = new ArrayList<CacheEntry>(newDirs.size());
				for (File root: newDirs)
					sz += scanSize(newEntries, root, true);
				entries.addAll(newEntries);
				dir.size += sz;
			}
			catch (LoadingCanceledException ex)
			{
				canceled = true;
			}
		}

		// Entries appended above sit at the end and must be sorted back in.
		Collections.sort(entries);

		long change = dir.size - oldSize;
		// Every cached ancestor up to the root gets the same delta; if a folder grew from 100 to
		// 150, each ancestor gains 50.
		if (change != 0)
		{
			// propagate the size change up to the root
			File p = path;
			for (;;)
			{
				p = p.getParentFile();
				if (!contains(p))
					break;
				int ix = indexOf(entries, p);
				CacheEntry fixIt = entries.get(ix);
				fixIt.size += change;
			}
		}

		return canceled;
	}

	/** @return the cached size of the passed file, or -1 if the file cannot be found */
	public final synchronized long getSize(File path)
	{
		path = normalizeFile(path);
		int index = indexOf(entries, path);
		if (index < 0)
		{
			new StringBuilder().append("not contained in cache: ").append(path);
			return -1;
		}
		CacheEntry f = entries.get(index);
		// This is also -1 for a folder that could not be listed during the scan.
		return f.size;
	}

	/** Determines whether a file is a reference to another filesystem object or not. */
	public static boolean isSymbolicLink(File file)
	{
		try
		{
			// The file counts as a link when its canonical path differs from its name joined to
			// the parent's canonical path. An IOException also counts as a link, so the file is
			// skipped.
			String cp = file.getParentFile().getCanonicalPath();
			File canBase2 = new File(cp, file.getName());
			return !file.getCanonicalPath().equals(canBase2.toString());
		}
		catch (IOException e)
		{
			return true;
		}
	}
}
