/*
 * Builds the rows of the storage analyzer list for the fragment's folder. loadData copies the
 * fragment's settings into fields, asks fragment.refresh() for a mode and builds one of four
 * listings: a summary per category from the shared category cache, per-folder rows for one
 * category, or the folder's own files and folders, optionally filtered by category and sized
 * through the shared DirSizeCache. Items skipped as hidden are tallied in fields that are reset on
 * every load, and they are shown as one trailing row. While started, the loader watches
 * StorageMonitor and reloads on each mount or unmount.
 */
package com.fenlerel.libfilemng.fragment.analyze;

import android.net.Uri;
import android.view.View;

import com.fenlerel.android.ui.VersionCompatibilityUtils;
import com.fenlerel.libfilemng.ResourceIds;
import com.fenlerel.libfilemng.StorageMonitor;
import com.fenlerel.libfilemng.cryptography.util.FolderFiles;
import com.fenlerel.libfilemng.entry.AnalyzeCategoryEntry;
import com.fenlerel.libfilemng.entry.AnalyzeListEntry;
import com.fenlerel.libfilemng.entry.HiddenFilesEntry;
import app.browser.grid.BaseLibraryLoader;
import app.browser.grid.DirLoadResult;
import app.browser.grid.LoadParams;
import com.fenlerel.libfilemng.fragment.ListResult;
import com.fenlerel.libfilemng.servers.VisibilityChecker;
import com.fenlerel.office.exceptions.ExceptionHandler;
import app.fileitems.FileEntry;
import com.fenlerel.office.filesList.SDCardUnmountedException;
import com.fenlerel.util.FileUtils;
import com.fenlerel.util.StorageVolumes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

final class AnalyzeDirLoader extends BaseLibraryLoader implements StorageMonitor.Observer
{
	private AnalyzeDirFragment fragment;
	private LoadingCache.Source<File, DirSizeCache> sizeCache;
	private LoadingCache.Source<File, Map<Category, CategoryStats>> categoryCache;
	/**
	 * Written from outside the load; loadData copies it into showHidden so that a single load sees
	 * one value throughout.
	 */
	volatile boolean showHiddenRequested;
	private boolean showHidden;
	/**
	 * Total space of the volume that holds the folder; every percentage in the list is formatted
	 * against it.
	 */
	private long folderKey;
	private int hiddenCount;
	private long hiddenBytes;
	private long categoryBytes;
	private int categoryCount;
	private boolean warnedMissingSd = false;

	private static final ListResult<FileEntry> EMPTY_RESULT = new ListResult<FileEntry>(Collections.<FileEntry>emptyList());

	public AnalyzeDirLoader(AnalyzeDirFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Tallies only the direct child files of the folder, as merged by FolderFiles, that fall into
	 * the category. The result is left in categoryBytes and categoryCount for the caller to read
	 * right away, and an unreadable folder leaves both at zero.
	 */
	private void countCategoryFiles(Category category, File folder)
	{
		categoryBytes = 0;
		categoryCount = 0;
		File[] children = FolderFiles.listMergedFiles(folder);
		if (children == null)
			return;

		for (File f: children)
		{
			if (f.isFile() && CategoryClassifier.categorize(f) == category)
			{
				categoryBytes += f.length();
				categoryCount++;
			}
		}
	}

	/**
	 * Each folder in the category's stats becomes a row sized by its own direct files of that
	 * category. Files of the category that lie directly in the fragment's folder are then
	 * appended. No size cache is passed, because the filter drops every folder before a size is
	 * looked up.
	 */
	private ListResult<FileEntry> buildCategoryEntries(Category category)
	{
		Map<Category, CategoryStats> map = AnalyzeCaches.INSTANCE.getCategoryMap(categoryCache);
		CategoryStats stats = map.get(category);

		if (stats == null)
			return new ListResult<FileEntry>(new ArrayList<FileEntry>(0));

		ArrayList<FileEntry> entries = new ArrayList<FileEntry>(stats.folders.size() + stats.sameFolderCount);
		for (File folder : stats.folders)
		{
			countCategoryFiles(category, folder);

			// Unlistable folders are dropped, except hidden ones while showHidden is set; a hidden
			// folder that is dropped still adds its category bytes to the hidden totals.
			if (!VisibilityChecker.isListableFile(folder))
			{
				if (VisibilityChecker.isHiddenFile(folder))
				{
					if (!showHidden)
					{
						hiddenBytes += categoryBytes;
						hiddenCount++;
						continue;
					}
				}
				else
					continue;
			}

			// Only the row for the fragment's own folder is given the fragment's list loader.
			boolean sameDir = folder.equals(fragment.dir);
			AnalyzeListEntry entry = new AnalyzeListEntry(
					folder,
					sameDir ? fragment.getListLoader() : null,
					category.getPluralText(categoryCount, FileUtils.formatFileSize(categoryBytes)),
					categoryBytes,
					AnalyzeDirFragment.formatPercent(folderKey, categoryBytes));
			entry.cat = category;
			entries.add(entry);
		}

		addEntries(fragment.dir.listFiles(), entries, category, null, folderKey);

		return new ListResult<FileEntry>(entries);
	}

	/**
	 * Appends one row per file or folder in files, skipping symbolic links and the marker file;
	 * with a filter, only files of that category pass. Folder sizes come from sizeCache, whose
	 * getSize yields -1 for a folder it does not hold.
	 */
	private void addEntries(File[] files, ArrayList<FileEntry> into, Category filter, final DirSizeCache sizeCache, long dirKey)
	{
		if (files == null)
			return;

		for (File f : files)
		{
			if (DirSizeCache.isSymbolicLink(f))
				continue;

			if (filter != null && (f.isDirectory() || CategoryClassifier.categorize(f) != filter))
				continue;

			// skip the app's marker file
			if (f.getName().equals(".file_commander_files_do_not_delete"))
				continue;

			if (!VisibilityChecker.isListableFile(f))
			{
				if (VisibilityChecker.isHiddenFile(f))
				{
					if (!showHidden)
					{
						if (f.isDirectory())
							hiddenBytes += sizeCache.getSize(f);
						else
							hiddenBytes += f.length();
						hiddenCount++;
						continue;
					}
				}
				else
					continue;
			}

			AnalyzeListEntry entry;
			if (f.isDirectory())
			{
				long size = sizeCache.getSize(f);
				entry = new AnalyzeListEntry(f, size, AnalyzeDirFragment.formatPercent(dirKey, size));
			}
			else
				entry = new AnalyzeListEntry(f, AnalyzeDirFragment.formatPercent(dirKey, f.length()));
			entry.cat = filter;
			into.add(entry);
		}
	}

	private ListResult<FileEntry> buildFilteredEntries(Category filter)
	{
		// Before listing, the folder's storage is checked. On the external SD card a missing
		// folder is reported on every load; elsewhere, a path outside the monitored storage is
		// reported only once per loader through warnedMissingSd. Both cases give an empty list.
		Uri fromUri = Uri.fromFile(fragment.dir);
		if (VersionCompatibilityUtils.hasExternalSdCard() && fragment.dir.getPath().startsWith(VersionCompatibilityUtils.get().getExternalSdCardPath()))
		{
			// on removable storage, a missing folder means the card is gone
			if (!fragment.dir.exists())
			{
				SDCardUnmountedException e = new SDCardUnmountedException(getContext().getString(ResourceIds.string.sd_card_removed_msg));
				ExceptionHandler.handle(fragment.getActivity(), e, null);
				return EMPTY_RESULT;
			}
		}
		else
		{
			StorageMonitor storageMonitor = StorageMonitor.getInstance();
			if (!storageMonitor.isUnderStorage(fromUri.getPath()))
			{
				if (!warnedMissingSd)
				{
					// report the missing storage only once
					SDCardUnmountedException e = new SDCardUnmountedException(getContext().getString(ResourceIds.string.sd_card_removed_msg));
					ExceptionHandler.handle(fragment.getActivity(), e, null);
					warnedMissingSd = true;
				}
				return EMPTY_RESULT;
			}
		}

		// Pending path refreshes are applied inside getSizeCache before the cache for this source
		// is looked up or scanned.
		DirSizeCache sizeCache = AnalyzeCaches.INSTANCE.getSizeCache(this.sizeCache);
		File[] files = FolderFiles.listMergedFiles(fragment.dir);

		if (files == null || files.length == 0)
			return EMPTY_RESULT;

		ArrayList<FileEntry> entries = new ArrayList<FileEntry>(files.length);
		addEntries(files, entries, filter, sizeCache, folderKey);
		return new ListResult<FileEntry>(entries);
	}

	@Override
	public final DirLoadResult loadData(LoadParams params) throws Throwable
	{
		showHidden = showHiddenRequested;
		this.sizeCache = fragment.dirSizeCache;
		this.categoryCache = fragment.categoryInfoCache;
		this.folderKey = StorageVolumes.getTotalSpace2(fragment.dir.toString());
		this.hiddenBytes = 0;
		this.hiddenCount = 0;

		// The returned mode selects the listing; any mode other than ALL, ONE and FLT lists the
		// folder unfiltered.
		AnalyzeDirFragment.CategoryMode usept = fragment.refresh();

		ListResult<FileEntry> result;

		if (usept == AnalyzeDirFragment.CategoryMode.ALL)
		{
			Map<Category, CategoryStats> map = AnalyzeCaches.INSTANCE.getCategoryMap(categoryCache);
			ArrayList<FileEntry> list = new ArrayList<FileEntry>(map.size());
			for (Map.Entry<Category, CategoryStats> entry : map.entrySet())
			{
				FileEntry e = new AnalyzeCategoryEntry(
						fragment.getCurrentUri(),
						entry.getKey().getDisplayName(),
						entry.getKey().getPluralText(entry.getValue().count,
						FileUtils.formatFileSize(entry.getValue().totalSize)),
						entry.getValue().totalSize,
						entry.getKey(),
						AnalyzeDirFragment.formatPercent(folderKey, entry.getValue().totalSize),
						AnalyzeDirFragment.CategoryMode.ALL);
				list.add(e);
			}
			result = new ListResult<FileEntry>(list);
		}
		else if (usept == AnalyzeDirFragment.CategoryMode.ONE)
		{
			result = buildCategoryEntries(fragment.getErrorDetailsView());
		}
		else if (usept == AnalyzeDirFragment.CategoryMode.FLT)
		{
			result = buildFilteredEntries(fragment.getErrorDetailsView());
		}
		else
		{
			result = buildFilteredEntries(null);
		}

		// Receives the bytes of the hidden items skipped in this load, not the bytes of the listed
		// ones.
		fragment.listedSize = hiddenBytes;
		// The hidden-files row is appended after all other rows of the chosen listing.
		if (hiddenCount > 0)
		{
			// small message on bottom for hidden files
			FileEntry msg = new HiddenFilesEntry(hiddenCount, new Runnable()
			{
				@Override
				public final void run()
				{
					fragment.getCurrentListView();
				}
			});
			result.getItems().add(msg);
		}

		return new DirLoadResult(result.getItems());
	}

	@Override
	public final void onStartLoading()
	{
		StorageMonitor.getInstance().registerObserver(this);
		super.onStartLoading();
	}

	@Override
	public final void onStopLoading()
	{
		super.onStopLoading();
		// Stopping releases both cache sources taken from the fragment and stops storage
		// notifications until the next start.
		fragment.dirSizeCache.release();
		fragment.categoryInfoCache.release();
		StorageMonitor.getInstance().unregisterObserver(this);
	}

	@Override
	public final void onMediaMounted()
	{
		// Any mount or unmount forces a full reload, which runs the storage check again.
		forceLoad();
	}

	@Override
	public final void onMediaUnmounted()
	{
		forceLoad();
	}
}
