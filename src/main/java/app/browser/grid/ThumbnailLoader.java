/*
 * Produces and caches file thumbnails for list holders. A ThumbnailTask binds to one
 * EntryViewHolder and runs on the shared executor. If it is still bound when it finishes, it sets
 * the bitmap on the holder's view, then detaches. Results go to bitmapCache and to memoryCache, an
 * LRU measured in kilobytes and keyed by size-specific key, where PLACEHOLDER marks failed loads.
 * While the loader is suspended, new tasks wait in queuedTasks until setSuspended(false) or run()
 * starts them.
 */
package app.browser.grid;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.async.AsyncTaskBase;
import app.fileitems.FileEntry;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.ImageViewThemed;
import com.fenlerel.debug.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThumbnailLoader implements Runnable
{
	/**
	 * Sentinel compared by identity. A cached PLACEHOLDER means the load failed, so lookups return
	 * null without loading again.
	 */
	public static final Object PLACEHOLDER = ThumbnailLoader.class;

	public final Executor executor;
	public final ConcurrentMap<String, Bitmap> bitmapCache;
	public final LruCache<String, Object> memoryCache;
	/**
	 * Holds the bound task for each key. A key is present exactly while its task has a holder, and
	 * bindHolder keeps this rule.
	 */
	public final HashMap<String, ThumbnailTask> pendingTasks;

	public List<ThumbnailTask> queuedTasks;
	public static int taskCounter;
	public boolean suspended;

	public ThumbnailLoader()
	{
		int threads = Runtime.getRuntime().availableProcessors() + 1;
		executor = Executors.newFixedThreadPool(threads);
		bitmapCache = new ConcurrentHashMap<>();
		pendingTasks = new HashMap<>();
		queuedTasks = new ArrayList<>();

		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// maxMemory is converted to kilobytes, and one eighth of it becomes the LRU limit: a 256
		// MB heap gives 32768 KB.
		final int cacheSize = maxMemory / 8;
		memoryCache = new LruCache<String, Object>(cacheSize)
		{
			@Override
			public int sizeOf(String key, Object value)
			{
				// The cache size will be measured in kilobytes
				return (value == PLACEHOLDER ? 0 : ((Bitmap) value).getByteCount() / 1024);
			}
			@Override
			public void entryRemoved(boolean evicted, String key, Object oldValue, Object newValue)
			{
				// LruCache also calls this when an entry is replaced, not only when one is
				// evicted. The key is cut at the NUL separator to get the base key. bitmapCache
				// drops that entry only if it still holds this same value, so a newer bitmap
				// survives.
				int sep = key.indexOf("\0");
				if (Debug.check(sep > 0))
					key = key.substring(0, sep);
				if (bitmapCache.remove(key, oldValue))
					log("fb-evict", null, -1, key);
			}
		};
	}

	/**
	 * The timestamp and last-modified time are part of the key, so a changed file no longer
	 * matches its old thumbnails.
	 */
	public static String getKey(FileEntry entry)
	{
		return new StringBuilder()
				.append(entry.getUri().toString())
				.append("_").append(entry.getTimestamp())
				.append("_").append(entry.getLastModified())
				.toString();
	}

	public static String getSizedKey(int reqWidth, int reqHeight, String baseKey)
	{
		return baseKey + "\0" + "____" + reqWidth + "_" + reqHeight;
	}

	/**
	 * Prints only when the thumbnail debug flag is on. A null holder or a negative taskId prints
	 * as blank.
	 */
	public static void log(String sEvent, EntryViewHolder holder, int taskId, String bitmapKey)
	{
		if (!DebugFlags.THUMBS_MGR_LOGS.on)
			return;

		String h_id = holder != null ? String.valueOf(holder.uniqueId) : "";
		String t_id = taskId >= 0 ? String.valueOf(taskId) : "";
		bitmapKey = bitmapKey.replace("\0", "_");
		System.out.printf("ThumbsMgr   %-8s   task:%3s   holder:%3s   %s\n", sEvent, t_id, h_id, bitmapKey);
	}

	public class ThumbnailTask extends AsyncTaskBase<Bitmap> implements Runnable
	{
		public final FileEntry entry;
		public final String key, bitmapKey;
		public final int taskId;
		public final int reqWidth, reqHeight;

		public @Nullable EntryViewHolder holder;
		public boolean initializing;

		/**
		 * holder must not be null, because its size is read after binding. The initializing flag
		 * makes bindHolder log a start instead of a retarget. The task then runs at once or waits
		 * in queuedTasks.
		 */
		public ThumbnailTask(EntryViewHolder holder, FileEntry entry, String key, String bitmapKey)
		{
			taskId = taskCounter++;
			initializing = true;

			this.key = key;
			this.bitmapKey = bitmapKey;
			this.entry = entry;

			bindHolder(holder);
			reqWidth = holder.thumbWidth;
			reqHeight = holder.thumbHeight;

			if (suspended)
				queuedTasks.add(this);
			else
				run();

			initializing = false;
		}

		/**
		 * Uses the size captured at construction, so retargeting the task to another holder leaves
		 * the request unchanged.
		 */
		@Override
		public @Nullable Bitmap compute()
		{
			return entry.getThumbnail(reqWidth, reqHeight);
		}

		/**
		 * Moves the task to holder, or detaches it when holder is null. The task's old holder is
		 * released first. If the new holder is owned by another task, that task detaches, so each
		 * holder has at most one task.
		 */
		public void bindHolder(EntryViewHolder holder)
		{
			if (this.holder == holder)
			{
				Debug.check(false);
				return;
			}

			if (holder != null)
				// New`holder`
				log(initializing ? (suspended ? "init-sus" : "init-exe") : "retarget", holder, taskId, key);
			else
				// No more `holder` for this task.
				log("cancel", this.holder, taskId, key);

			if (this.holder != null)
			{
				Debug.check(pendingTasks.remove(key) == this);
				Debug.check(this.holder.recycleCallback == this);
				this.holder.recycleCallback = null;
				this.holder = null;
			}

			if (holder != null)
			{
				if (holder.recycleCallback != null)
				{
					Debug.check(holder.recycleCallback != this);
					holder.recycleCallback.bindHolder(null);
				}

				Debug.check(pendingTasks.put(key, this) == null);
				Debug.check(holder.recycleCallback == null);
				this.holder = holder;
				this.holder.recycleCallback = this;
			}
		}

		@Override
		public void onPostExecute(@Nullable Bitmap result)
		{
			// A failure is cached as PLACEHOLDER under key, so findThumbnail returns null for that
			// size until the entry leaves the cache.
			if (result == null)
			{
				log("failed", holder, taskId, key);
				memoryCache.put(key, PLACEHOLDER);
				if (holder != null)
					bindHolder(null);
			}
			else
			{
				log("write", holder, taskId, key);
				bitmapCache.put(bitmapKey, result);
				memoryCache.put(key, result);

				// The view is set only if a holder is still bound. A detached task still fills
				// both caches.
				if (holder != null)
				{
					log("win", holder, taskId, key);
					setThumbnailView(holder.thumbnailView, result);
					bindHolder(null);
				}
			}
		}

		@Override
		public void run()
		{
			// A task that was detached before starting, for example while it sat in the queue,
			// never executes.
			if (holder == null)
				return; // All clients disappeared ?

			log("exec", holder, taskId, key);
			executeOnExecutor(executor);
		}
	}

	public Bitmap getThumbnail(int reqWidth, int reqHeight, FileEntry entry)
	{
		return findThumbnail(reqWidth, reqHeight, entry, entry.getUri());
	}

	/**
	 * Looks up without loading. It checks the sized memoryCache entry first, then bitmapCache by
	 * base key, which may hold a bitmap of another size. With a null entry the result is always
	 * null.
	 */
	public Bitmap findThumbnail(int reqWidth, int reqHeight, @Nullable FileEntry entry, @NonNull Uri fallbackUri)
	{
		Uri u = (entry != null ? entry.getUri() : fallbackUri);
		if (u == null)
			return null;

		String key = null;

		if (entry != null)
		{
			key = getKey(entry);
			String sizedKey = getSizedKey(reqWidth, reqHeight, key);

			Object val = memoryCache.get(sizedKey);
			if (val == PLACEHOLDER)
				return null;

			if (val != null)
				return (Bitmap) val;
		}

		if (key == null)
		{
			// Without an entry there is no key to look up in the bitmap cache
			return null;
		}

		Bitmap bmp = bitmapCache.get(key);
		if (bmp != null)
			return bmp;

		return null;
	}

	/**
	 * Loads on the calling thread and fills both caches as a finished task would, or caches
	 * PLACEHOLDER on failure.
	 */
	public Bitmap createThumbnail(int reqWidth, int reqHeight, FileEntry entry)
	{
		String key = getKey(entry);
		String cacheKey = getSizedKey(reqWidth, reqHeight, key);

		Bitmap bmp = entry.getThumbnail(reqWidth, reqHeight);
		if (bmp == null)
		{
			memoryCache.put(cacheKey, PLACEHOLDER);
			return null;
		}

		bitmapCache.put(key, bmp);
		memoryCache.put(cacheKey, bmp);
		return bmp;
	}

	public final void setThumbnailView(ImageView thView, Bitmap bmp)
	{
		if (thView instanceof ImageViewThemed)
			((ImageViewThemed) thView).setMakeWhite(false);
		thView.setImageBitmap(bmp);
	}

	/**
	 * Acts only on a change. Resuming runs the queued tasks in queue order and then clears the
	 * queue; tasks detached in the meantime do nothing.
	 */
	public void setSuspended(boolean suspended)
	{
		if (this.suspended != suspended)
		{
			this.suspended = suspended;
			String mode = (suspended ? "suspending" : "resuming");
			if (DebugFlags.THUMBS_MGR_LOGS.on)
				System.out.printf("ThumbsMgr   %-8s\n", mode);
			if (suspended)
				return;

			for (ThumbnailTask task : queuedTasks)
				task.run();
			queuedTasks.clear();
		}
	}

	/**
	 * Resumes loading, so the loader can be posted as a Runnable.
	 */
	@Override
	public void run()
	{
		setSuspended(false);
	}

	public void setPaused(boolean paused)
	{
		setSuspended(paused);
	}

	public Bitmap getCached(int reqWidth, int reqHeight, FileEntry entry)
	{
		return getThumbnail(reqWidth, reqHeight, entry);
	}

	public Bitmap getCachedForUri(int reqWidth, int reqHeight, @Nullable FileEntry entry, @NonNull Uri fallbackUri)
	{
		return findThumbnail(reqWidth, reqHeight, entry, fallbackUri);
	}

	public Bitmap loadFull(int reqWidth, int reqHeight, FileEntry entry)
	{
		return createThumbnail(reqWidth, reqHeight, entry);
	}

	public Bitmap loadThumbnail(int reqWidth, int reqHeight, FileEntry entry)
	{
		return createThumbnail(reqWidth, reqHeight, entry);
	}
}
