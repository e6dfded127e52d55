/*
 * Sorts FileEntry lists in place for a DirSort choice. sortEntries picks a comparator by the
 * sort's ordinal, sets its direction and hands it to Collections.sort. Each BaseComparator
 * subclass supplies only its key comparison, and the base class adds the folders-first grouping
 * and the tie-break by name.
 */
package app.browser.grid;

import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.fragment.base.DirSort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorter
{
	public static final Comparator<FileEntry> FOLDER_FIRST = new Comparator<FileEntry>()
	{
		@Override
		public int compare(FileEntry a, FileEntry b)
		{
			return compareFoldersFirst(a, b);
		}
	};

	/**
	 * Directories come before files, then special folders come before other entries. The result is
	 * 0 when both entries match on both tests.
	 */
	public static int compareFoldersFirst(FileEntry a, FileEntry b)
	{
		if (a.isDirectory() && !b.isDirectory())
			return -1;

		if (!a.isDirectory() && b.isDirectory())
			return +1;

		if (a.isSpecialFolder() && !b.isSpecialFolder())
			return -1;

		if (!a.isSpecialFolder() && b.isSpecialFolder())
			return +1;

		return 0;
	}

	public static void sortEntries(List<FileEntry> entries, DirSort sort, boolean asc)
	{
		// Nothing with descending order leaves the list untouched, while Nothing with ascending
		// order still goes on to the switch.
		if (sort == DirSort.Nothing && !asc)
			return;

		Comparator<FileEntry> sorter = null;
		BaseComparator base;
		// Dispatch on the ordinal of the DirSort value
		switch (sort.ordinal())
		{
			// The cases depend on the declaration order of DirSort's constants, so reordering them
			// changes which comparator each sort gets.
			case 0:
				base = new NaturalComparator();
				base.ascending = asc;
				sorter = base;
				break;

			case 1:
				base = new SizeComparator();
				base.ascending = asc;
				sorter = base;
				break;

			case 2:
				// This case and case 4 accept only ascending order; here the comparator is set to
				// ascending even when asc is false.
				Debug.check(asc);
				base = new NameComparator();
				base.ascending = true;
				sorter = base;
				break;

			case 3:
				base = new DateComparator();
				base.ascending = asc;
				sorter = base;
				break;

			case 4:
				Debug.check(asc);
				sorter = FOLDER_FIRST;
				break;

			default:
				Debug.failAssertWith(sort + " " + asc);
				break;
		}

		// Any throwable from sorting is reported through Debug along with the sort and direction,
		// instead of reaching the caller.
		try
		{
			Collections.sort(entries, sorter);
		}
		catch (Throwable e)
		{
			Debug.checkThrowableWith(e, sort + " " + asc);
		}
	}

	public static abstract class BaseComparator
			implements Comparator<FileEntry>
	{
		/**
		 * Decides only whether the folders-first grouping runs. compareSorted's result is used
		 * unchanged in both directions.
		 */
		public boolean ascending = true;

		@Override
		public int compare(FileEntry a, FileEntry b)
		{
			if (ascending)
			{
				int r = compareFoldersFirst(a, b);
				if (r != 0) return r;
			}

			int ret = compareSorted(a, b);
			if (ret == 0)
			{
				// Use lexicographic order when other things are equal
				ret = a.getName().compareTo(b.getName());
			}

			return ret;
		}

		public abstract int compareSorted(FileEntry a, FileEntry b);
	}

	public static class NameComparator
			extends BaseComparator
	{
		@Override
		public int compareSorted(FileEntry a, FileEntry b)
		{
			// Compares getHash values, with entries that have a null hash placed before the rest.
			// Two nulls tie and fall back to the name.
			String ha = a.getHash(), hb = b.getHash();

			// We should pair up nulls, nulls can't compare to non-nulls
			if (ha == null && hb == null)
				return 0;
			if (ha == null && hb != null)
				return -1;
			if (ha != null && hb == null)
				return +1;

			return ha.compareTo(hb);
		}
	}

	public static class DateComparator
			extends BaseComparator
	{
		@Override
		public int compareSorted(FileEntry a, FileEntry b)
		{
			if (a.isSpecialFolder() && !b.isSpecialFolder())
				return -1;

			if (!a.isSpecialFolder() && b.isSpecialFolder())
				return +1;

			long va = a.getTimestamp();
			long vb = b.getTimestamp();
			return va < vb ? -1 : (va > vb ? +1 : 0);
		}
	}

	public static class SizeComparator
			extends BaseComparator
	{
		@Override
		public int compareSorted(FileEntry a, FileEntry b)
		{
			long va = a.getFileSize();
			long vb = b.getFileSize();
			return va < vb ? -1 : (va > vb ? +1 : 0);
		}
	}

	/**
	 * Compares the shown names in lower case (getNameToLower) in runs of digits and non-digits, so "a9"
	 * sorts before "a10".
	 */
	public static class NaturalComparator
			extends BaseComparator
	{
		/**
		 * One-slot out-parameter through which scanChunk reports whether its run was digits. It is
		 * read right after each call, so one instance must not serve two sorts at once.
		 */
		public boolean[] tempBool = new boolean[1];

		@Override
		public int compareSorted(FileEntry a, FileEntry b)
		{
			String sa = a.getNameToLower();
			String sb = b.getNameToLower();
			int ia = 0, ib = 0;
			int na = sa.length();
			int nb = sb.length();

			while (ia < na && ib < nb)
			{
				int begin = ia;
				int end = scanChunk(sa, begin, tempBool);
				boolean numA = tempBool[0];
				String chunkA = sa.substring(begin, end);
				ia = end;
				int chunkLenA = chunkA.length();

				begin = ib;
				end = scanChunk(sb, begin, tempBool);
				boolean numB = tempBool[0];
				String chunkB = sb.substring(begin, end);
				ib = end;
				int chunkLenB = chunkB.length();

				// Numeric runs compare by value. Leading zeros are skipped, the longer remainder
				// wins, and then the digits compare as text. For "007" against "12", the
				// remainders "7" and "12" have lengths 1 and 2, so 007 sorts first.
				if (numA && numB)
				{
					int offA = 0;
					while (offA < chunkLenA)
					{
						if (chunkA.charAt(offA) != '0') break;
						++offA;
					}

					int offB = 0;
					while (offB < chunkLenB)
					{
						if (chunkB.charAt(offB) != '0') break;
						++offB;
					}

					int cmp = (chunkLenA - offA) - (chunkLenB - offB);
					if (cmp != 0)
						return cmp;

					cmp = chunkA.substring(offA).compareTo(chunkB.substring(offB));
					if (cmp != 0)
						return cmp;

					// When the values are equal, the run with more leading zeros sorts first: with
					// "01" against "1", this gives 1 minus 2, which is -1.
					cmp = (chunkLenB - chunkLenA);
					if (cmp != 0)
						return cmp;
				}
				else
				{
					int cmp = chunkA.compareTo(chunkB);
					if (cmp != 0)
						return cmp;
				}
			}

			// Every compared run matched, so the shorter name comes first. With equal lengths the
			// result is 0, and the base class then compares the names.
			return (na - nb);
		}

		/**
		 * Returns the end of the run of digits or non-digits that starts at begin. begin must lie
		 * inside s, since the first character is read unchecked.
		 */
		public final int scanChunk(String s, int begin, boolean[] cmpResult)
		{
			int off = begin;
			int len = s.length();
			boolean isDigit = Character.isDigit(s.charAt(off));
			cmpResult[0] = isDigit;
			++off;
			while (off < len && Character.isDigit(s.charAt(off)) == isDigit)
				++off;
			return off;
		}
	}
}
