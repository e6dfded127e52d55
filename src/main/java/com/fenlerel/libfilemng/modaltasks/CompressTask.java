/*
 * Builds a ZIP archive of chosen file entries on a background thread and streams it through an
 * upload pipe, reporting progress to a PrivoViaHost and the outcome to a CompressListener taken
 * from that host. state must be set through setData before attach, because attach starts the work
 * at once. compressEntries first resolves the roots, then recounts the total if needed, then
 * writes each root depth-first through writeEntry. After each root is fully written, its URL and
 * subtree size are removed from the shared PersistentCompressState under the task's monitor.
 * getData cancels and returns that state under the same monitor, so the root lists it returns drop
 * only roots that were fully written, and a failed or cancelled run deletes the partial archive.
 */
package com.fenlerel.libfilemng.modaltasks;

import android.os.AsyncTask;

import com.fenlerel.android.ui.modaltaskservice.PrivoVia;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaHost;
import com.fenlerel.android.ui.modaltaskservice.TaskProgressStatus;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import com.fenlerel.list.IntArrayList;
import com.fenlerel.office.Cancelable;
import com.fenlerel.office.exceptions.CanceledException;
import app.fileitems.FileEntry;
import com.fenlerel.util.IOUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;

public final class CompressTask extends AsyncTask<Void, TaskProgressStatus, Void>
		implements PrivoVia, Cancelable {

	/**
	 * The callbacks run on the UI thread, and each one receives the roots whose whole subtree was
	 * written; the set is null if the task was cancelled before compressEntries reached its setup.
	 */
	public static interface CompressListener {

		public void onSuccess3(Set<FileEntry> addedEntries);

		public void onError3(Throwable e, Set<FileEntry> addedEntries);

		public void onCancel2(Set<FileEntry> addedEntries);
	}

	private PrivoViaHost host = null;
	/**
	 * The background thread updates this in place, and it is what getData returns for a later task
	 * to resume from.
	 */
	public PersistentCompressState state;
	private Throwable error;
	private TaskProgressStatus progressStatus;
	private Set<FileEntry> processedEntries;

	/**
	 * The roots to compress; when null, compressEntries fills it from state._rootEntriesURLs via
	 * collectEntriesToCompress.
	 */
	public FileEntry[] entries;

	@Override
	public Serializable getData() {
		// Cancelling first makes the background loop stop before the state is handed over, and the
		// shared monitor keeps this from interleaving with the root-removal block.
		return cancelAndGetState();
	}

	/**
	 * The file the upload pipe produced, kept so that cleanupArchive can delete it after an error
	 * or cancellation.
	 */
	private FileEntry archiveEntry;

	@Override
	protected Void doInBackground(final Void... params) {
		return compressEntries();
	}

	private FileEntry[] allEntries = null;

	private boolean waiting = false;

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// If the host returns no listener, the result is dropped; AsyncTask calls this only for
		// runs that were not cancelled, so cancelled runs go through onCancelled instead.
		CompressListener resList = (CompressListener) host.getResult();
		if (resList == null) {
			return;
		}

		if (error != null) {
			resList.onError3(error, processedEntries);
			return;
		}

		resList.onSuccess3(processedEntries);
	}

	@Override
	protected void onProgressUpdate(final TaskProgressStatus[] values) {
		// The same progressStatus object is published every time, so the host reads whatever
		// fields it holds when the update runs, not a snapshot.
		final TaskProgressStatus status = values[0];
		if (status != null) {
			host.publishStatus(status);
		}
	}

	private Void compressEntries() {
		try {
			if (isCancelled()) {
				return null;
			}

			// if a given entry is already processed it is added to this list
			processedEntries = new HashSet<FileEntry>();

			progressStatus = new TaskProgressStatus();
			progressStatus.cancelable = false;
			progressStatus.message = host.getContext().getString(R.string.compress_file_msg, state._archiveName);
			// The bar stays indeterminate until the total is known, and the progress value resumes
			// from the count already written in a restored state.
			progressStatus.indeterminate = true;
			progressStatus.progress = state._compressedEntriesCount;
			progressStatus.max = state._entriesToCompressCount;

			publishProgress(progressStatus);

			ZipArchiveOutputStream zos = null;
			UriOps.EntryPipeStream pipeStream = null;
			try {
				if (entries == null) {
					if (!isCancelled()) {
						entries = collectEntriesToCompress();
					}
				}

				// Recounts when the saved total is at or below sRecountThreshold (1 by default) or
				// no per-root sizes were saved. For example, with 10 items already written and
				// remaining roots holding 30 items, the new total is 40.
				if (state._entriesToCompressCount <= sRecountThreshold || state._rootEntriesMaxItemsInside == null) {
					int rootEntriesCount = countEntries(entries);
					state._entriesToCompressCount = rootEntriesCount + state._compressedEntriesCount;
				}

				// The ZIP stream writes into a pipe that uploads to state._baseURL under
				// _archiveName, so the archive is produced while it is being written.
				pipeStream = UriOps.createUploadPipe(null, state._baseURL, state._archiveName, state._archiveName,
						false, false);
				zos = new ZipArchiveOutputStream(pipeStream);

				// A single 8 KiB buffer is shared by every writeEntry call, including the
				// recursive ones.
				byte[] data = new byte[8192];

				progressStatus.max = state._entriesToCompressCount;
				progressStatus.indeterminate = false;
				publishProgress(progressStatus);

				for (int i = 0; i < entries.length; i++) {
					if (isCancelled()) {
						break;
					}

					final FileEntry entry = entries[i];

					progressStatus.progress = state._compressedEntriesCount;
					progressStatus.title = entry.getName();

					publishProgress(progressStatus);

					writeEntry(zos, entry, data, "");
					// An entry is added only after its whole subtree is written, so a partly
					// written folder is never reported as processed.
					processedEntries.add(entry);
					// Holding the monitor, cancellation is checked and the entry is removed from
					// both root lists as one step, so getData never returns lists that are only
					// half updated.
					synchronized (this) {
						if (isCancelled()) {
							break;
						}

						// the whole entry was compressed. Remove it from the
						// list of roots
						int index = state._rootEntriesURLs.indexOf(entry.getUri().toString());

						state._rootEntriesURLs.remove(index);
						state._rootEntriesMaxItemsInside.remove(index);
					}
				}
			} catch (CanceledException e) {
				cancel(true);
			} catch (Throwable e) {
				this.error = e;
			} finally {
				// Closing the ZipArchiveOutputStream finishes the archive, writing its central
				// directory, and closes the pipe beneath it.
				IOUtils.closeQuietly(zos);
			}

			if (pipeStream != null) {
				archiveEntry = pipeStream.getResult();
			}

			if (isCancelled() || error != null) {
				cleanupArchive();
			}
			return null;
		} catch (Throwable e) {
			this.error = e;
			return null;
		}
	}

	/**
	 * A failure to delete is ignored, and nothing happens if no archive entry was obtained.
	 */
	private void cleanupArchive() {
		if (archiveEntry != null) {
			try {
				archiveEntry.delete();
			} catch (Throwable e) {
				// do nothing
			}
		}
	}

	/**
	 * Each item gets one ZIP entry: a directory gets a trailing slash and no data, and a file's
	 * bytes are copied in. For example, folder "docs" at the top gives "docs/", and "a.txt" inside
	 * it gives "docs/a.txt". The shared count goes up once per item.
	 */
	private void writeEntry(ZipArchiveOutputStream zos,
			FileEntry entry, byte[] data, String parentPath) throws Throwable {
		if (isCancelled()) {
			return;
		}

		String entryPath = (entry.isDirectory() ? (parentPath + entry
				.getFileName() + "/") : (parentPath + entry.getFileName()));

		InputStream is = null;
		try {
			zos.putArchiveEntry(new ZipArchiveEntry(entryPath));

			if (!entry.isDirectory()) {
				is = entry.getInputStream();
				int l; 
				// A cancel stops the copy partway, but the shortened entry is still closed and
				// counted.
				while (!isCancelled()) {
					l = is.read(data);
					if (l == -1) {
						break;
					}
					zos.write(data, 0, l);
				}
			}
			zos.closeArchiveEntry();

			state._compressedEntriesCount++;
			progressStatus.progress = state._compressedEntriesCount;

			// Republishes progress after each item, so the bar moves within large folders.
			onResult();
		} finally {
			IOUtils.closeQuietly(is);
		}
		// Children are listed only after this entry is closed, so a folder's entry comes before
		// its contents; passing this as the Cancelable lets a long listing be cancelled.
		if (entry.isDirectory()) {
			FileEntry[] children = UriOps.enumFolder(entry.getUri(), true, null, this);
			for (FileEntry child : children) {
				writeEntry(zos, child, data, entryPath);
			}
		}
	}

	/**
	 * Sums the subtree sizes of all roots and saves the size of each root unless cancelled. For
	 * example, a file root and a folder with three files give 1 + 4 = 5.
	 */
	private int countEntries(final FileEntry[] entries) throws Throwable {
		final IntArrayList newRootEntriesMaxItemsInside = new IntArrayList(entries.length);

		int ret = 0;
		for (int i = 0; i < entries.length && !isCancelled(); i++) {
			final int itemsInside = countEntry(entries[i]);

			ret += itemsInside;
			newRootEntriesMaxItemsInside.add(itemsInside);
		}
		synchronized (this) {
			if (!isCancelled()) {
				state._rootEntriesMaxItemsInside = newRootEntriesMaxItemsInside;
			}
			return ret;
		}
	}

	/**
	 * Counts the item itself plus all of its descendants, recursing into folders until cancelled.
	 */
	private int countEntry(FileEntry file) throws Throwable {
		int ret = 1;
		if (file.isDirectory() && !isCancelled()) {
			FileEntry[] children = UriOps.enumFolder(file.getUri(), true, null, this);
			for (FileEntry child : children) {
				ret += countEntry(child);
			}
		}
		return ret;
	}

	/**
	 * A public static, so one value applies to every CompressTask.
	 */
	public static int sRecountThreshold = 1;

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cleanupArchive();

		CompressListener resList = (CompressListener) host.getResult();
		if (resList != null) {
			resList.onCancel2(processedEntries);
		}
	}

	@Override
	public void onCancel() {
		cancel(true);
	}

	private synchronized PersistentCompressState cancelAndGetState() {
		cancel(true);
		return state;
	}

	/**
	 * Blocks on this task's monitor while waiting is set and the task is not cancelled; an
	 * interrupt only re-checks the condition. Roots are the allEntries items whose URI string
	 * matches one of _rootEntriesURLs ignoring case, kept in allEntries order.
	 */
	private FileEntry[] collectEntriesToCompress() {

		ArrayList<FileEntry> ret = new ArrayList<FileEntry>(state._rootEntriesURLs.size());
		waiting = true;
		host.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

		synchronized (this) {
			while (!isCancelled() && waiting) {
				try {
					this.wait();
				} catch (InterruptedException e) {
					// do nothing
				}
				;
			}
		}

		for (FileEntry e : allEntries) {
			final String entryPath = e.getUri().toString();
			for (String s : state._rootEntriesURLs) {
				if (s.equalsIgnoreCase(entryPath)) {
					ret.add(e);
					break;
				}
			}
		}

		return ret.toArray(new FileEntry[ret.size()]);
	}

	@Override
	public String getName() {
		return host.getContext().getString(R.string.compress_progress_message);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(PrivoViaHost newHost) {
		this.host = newHost;
		// AsyncTask allows one execute per instance, so attach can start a given task only once;
		// the thread pool lets it run alongside other tasks.
		super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}

	@Override
	public void onResume() {
		// Republishing the last status lets a host that just came back show current progress right
		// away.
		onResult();
	}

	@Override
	public void onResult() {
		publishProgress(progressStatus);
	}

	@Override
	public void setData(Serializable data) {
		// Must be called before attach, since compressEntries reads state from its first step.
		state = (PersistentCompressState) data;
	}
}
