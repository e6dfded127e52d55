/*
 * Deletes chosen file entries on a background thread in one of three ways. It can move local files
 * into a trash folder recorded in the trash database, remove trash items together with their
 * database rows, or delete them outright. attach starts deleteEntries once host and state are set.
 * Each root is given a progress end value in cumulativeCounts, taken from saved subtree sizes or
 * from a fresh count. Per-item deletions advance progress up to that end, and after the root is
 * done progress jumps to it. Under the task's monitor the root is then removed from the shared
 * PersistentDeleteState, and getData cancels and reads it under the same monitor.
 */
package com.fenlerel.libfilemng.modaltasks;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.fenlerel.android.ui.modaltaskservice.PrivoVia;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaHost;
import com.fenlerel.android.ui.modaltaskservice.TaskProgressStatus;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.TrashFileEntry;
import com.fenlerel.libfilemng.trash.TrashDatabase;
import com.fenlerel.libfilemng.trash.TrashManager;
import com.fenlerel.list.IntArrayList;
import com.fenlerel.office.Cancelable;
import com.fenlerel.office.exceptions.CanceledException;
import app.fileitems.FileEntry;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class DeleteTask extends AsyncTask<Void, TaskProgressStatus, Void> implements
		PrivoVia,
		Cancelable {

	/**
	 * Called on the UI thread with the roots that were fully handled; the set is null if the task
	 * was cancelled before setup.
	 */
	public static interface DeleteListener {

		public void onSuccess(Set<FileEntry> deletedEntries);

		public void onError(Throwable e, Set<FileEntry> deletedEntries);

		public void onCancel(Set<FileEntry> deletedEntries);
	}

	private boolean waiting = false;
	/**
	 * The progress ceiling for the root being deleted, taken from cumulativeCounts.
	 */
	private int entryEndCount;
	/**
	 * The running progress end for each root, indexed like entries.
	 */
	private int[] cumulativeCounts;

	private PrivoViaHost host = null;
	public PersistentDeleteState state;
	private Throwable error;
	private Set<FileEntry> processedEntries;

	private TaskProgressStatus progressStatus;
	private FileEntry[] allEntries = null;

	public FileEntry[] entries;

	@Override
	public Serializable getData() {
		return cancelAndGetState();
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return deleteEntries();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		DeleteListener resList = (DeleteListener) host.getResult();
		if (resList == null) {
			return;
		}
		if (error != null) {
			resList.onError(error, processedEntries);
			return;
		}

		resList.onSuccess(processedEntries);
	}

	@Override
	protected void onProgressUpdate(final TaskProgressStatus[] values) {
		final TaskProgressStatus status = values[0];
		if (status != null) {
			host.publishStatus(status);
		}
	}

	private Void deleteEntries() {
		if (isCancelled()) {
			return null;
		}

		// if a given entry is already processed it is added to this list
		processedEntries = new HashSet<FileEntry>();

		this.progressStatus = new TaskProgressStatus();
		this.progressStatus.cancelable = false;
		// Not cancelable, and indeterminate until the total is known; progress resumes from the
		// count already deleted in a restored state.
		this.progressStatus.indeterminate = true;
		this.progressStatus.message = host.getContext().getString(R.string.progress_message_for_deleting);
		this.progressStatus.progress = state._deletedEntriesCount;
		this.progressStatus.max = state._entriesToDeleteCount;

		publishProgress(this.progressStatus);
		// One TrashManager and its database are reused for every root in this run.
		TrashManager trashManager = new TrashManager(); 
		try {
			if (this.entries == null) {
				if (!isCancelled()) {
					this.entries = collectEntries();
					// Ends are computed from saved sizes only when they exist; the recount below
					// replaces them when it runs.
					if (state._rootEntriesMaxItemsInside != null) {
						computeCumulativeCounts();
					}
				}
			}
			// Recounts when the saved total is at or below sRecountThreshold or no sizes were
			// saved; the new total is the remaining subtree items plus those already deleted.
			if (state._entriesToDeleteCount <= sRecountThreshold || state._rootEntriesMaxItemsInside == null) {
				int rootEntriesCount = countEntries(entries);
				state._entriesToDeleteCount = rootEntriesCount + state._deletedEntriesCount;
			}

			this.progressStatus.indeterminate = false;
			this.progressStatus.max = state._entriesToDeleteCount;
			for (int i = 0; i < entries.length; i++) {
				if (isCancelled()){
					break;
				}

				final FileEntry entry = entries[i];
				entryEndCount = cumulativeCounts[i];
				progressStatus.title = entry.getName();
				publishProgress(progressStatus);
				// Moving to trash is checked first, so when both flags are set the entries go to
				// trash.
				if (state._moveToTrash) {
					// if the user wants to remove entry and store it to trash
					if (entry instanceof FileListEntry) {
						Long folderId = trashManager.getTrashFolderId(entry); 
						File trashFolder = new File(trashManager.trashDb.getFolderPath(folderId));
						if (!trashFolder.exists()) {
							trashFolder.mkdirs();
						}
						// An empty .nomedia file makes the Android media scanner skip the trash
						// folder.
						File noMedia = new File(trashFolder, ".nomedia");
						if (!noMedia.exists()) {
							noMedia.createNewFile();
						}
						final File originalFile = ((FileListEntry) entry)._file;
						TrashDatabase trashDb = trashManager.trashDb;
						String originalName = entry.getFileName();
						String originalLocation = UriOps.getLocalPath(entry);
						// The row is inserted first so its id can name the file. For example, id
						// 12 with extension "pdf" gives "trash_12.pdf", and no extension gives
						// "trash_12".
						ContentValues values = new ContentValues(3);
						values.put("original_name", originalName);
						values.put("original_location", originalLocation);
						values.put("trash_folder_id", folderId);
						long idInTrash = trashDb.insert(values, "trash_entries");
						String ext = entry.getExtension();
						StringBuilder sb = new StringBuilder();
						sb.append("trash_" + idInTrash);
						if (ext != null && ext.length() > 0){
							sb.append("." + ext);
						}
						String nameInTrash = sb.toString();
						ContentValues nameValues = new ContentValues(1);
						nameValues.put("name_in_trash", nameInTrash);
						trashManager.trashDb.openHelper.getWritableDatabase().update("trash_entries", nameValues,
								"_id = ? ", new String[] { String.valueOf(idInTrash) });
						// If the rename fails, the new row is deleted so the database does not
						// list a file that was never moved, and the IOException ends the loop as
						// an error.
						final boolean ok = originalFile.renameTo(new File(trashFolder, nameInTrash));
						if (!ok) {
							trashDb.openHelper.getWritableDatabase().delete("trash_entries", "_id = ? ",
									new String[] { String.valueOf(idInTrash) });
							throw new IOException("Could not move " + originalLocation + " to trash");
						}
						if (ok) {
							UriOps.deleteFile(originalFile);	
						}
					} else {
						throw new IllegalArgumentException();
					}
					
				} else {
					// Permanent removal deletes the trash database row first, then the file
					// through deleteEntry; non-trash entries throw IllegalArgumentException.
					if (state._permanentlyDeleteFromTrash) {
						// remove the entry from the trash database, then delete the entry itself
						if (entry instanceof TrashFileEntry) {
							TrashFileEntry trashFileEntry = (TrashFileEntry)entry;
							TrashDatabase trashDb = trashManager.trashDb;
							trashDb.deleteEntry(trashFileEntry._idInTrash);
						} else {
							throw new IllegalArgumentException();
						}
					}
					deleteEntry(entry);
				}
				// Progress jumps to the root's end even when fewer items were counted on the way,
				// as with the move to trash, which counts none.
				this.progressStatus.progress = entryEndCount;
				publishProgress(this.progressStatus);
				UriOps.forgetEntry(entry);
				processedEntries.add(entry);

				// A cancel seen here returns at once, leaving this root in the state lists even
				// though it was already deleted.
				synchronized (this) {
					if (isCancelled()) {
						return null;
					}

					// the whole entry was deleted. Remove it from the list of roots
					int index = state._rootEntriesURLs.indexOf(entry.getUri().toString());

					state._rootEntriesURLs.remove(index);
					state._rootEntriesMaxItemsInside.remove(index);

					// Overwrites the per-item increments from deleteEntry with the root's end
					// value, so the saved count lines up with cumulativeCounts.
					this.state._deletedEntriesCount = (int) this.progressStatus.progress;
				}
			}
		} catch (CanceledException e) {
			// Turning CanceledException into cancel(true) makes AsyncTask deliver onCancelled
			// rather than onPostExecute.
			cancel(true);
		} catch (Throwable e) {
			this.error = e;
		}
		return null;
	}

	/**
	 * Deletes depth-first, children before their folder, so each folder is empty when its own
	 * delete runs. Each deleted item lowers the secured count if it is encrypted and the feature
	 * is unlocked, and adds one to the deleted count.
	 */
	private void deleteEntry(FileEntry entry) throws Throwable {
		if (isCancelled()) {
			return;
		}

		if (entry.isDirectory()) {
			FileEntry[] children = UriOps.enumFolder(entry.getUri(), true, null, this);
			for (FileEntry child : children) {
				deleteEntry(child);
			}
		}

		if (!isCancelled()) {
			// a secure entry decrements the secured count unless the feature is locked
			if (entry.isEncrypted()) {
				if (!SecureFileSession.isFeatureLocked()) {
					SecureFileSession.decrementSecuredCount();
				}
			}

			entry.delete();

			// Capped at the root's end. For example, with an end of 5, progress at 3 and four
			// items to delete, progress stops at 5.
			if (progressStatus.progress < this.entryEndCount) {
				++progressStatus.progress;
				publishProgress(progressStatus);
			}
			++this.state._deletedEntriesCount;
		}
	}

	public static int sRecountThreshold = 1;

	/**
	 * Counts each root's subtree, fills cumulativeCounts with running totals, and saves the
	 * per-root sizes unless cancelled. Ends start at the count already deleted, e.g. with none
	 * deleted, sizes 1, 4 and 2 give ends 1, 5 and 7.
	 */
	private int countEntries(final FileEntry[] entries) throws Throwable {
		this.cumulativeCounts = new int[entries.length];
		final IntArrayList newRootEntriesMaxItemsInside = new IntArrayList(entries.length);

		int ret = 0;
		for (int i = 0; i < entries.length && !isCancelled(); i++) {
			// Non-directory roots count as 1 without listing anything.
			final int itemsInside = entries[i].isDirectory() ? countEntry(entries[i]) : 1;
			ret += itemsInside;
			this.cumulativeCounts[i] = state._deletedEntriesCount + ret;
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

	@Override
	protected void onCancelled() {
		// Nothing is undone here; deletions and trash moves already made remain.
		super.onCancelled();

		DeleteListener resList = (DeleteListener) host.getResult();
		if (resList != null) {
			resList.onCancel(processedEntries);
		}
	}

	@Override
	public void onCancel() {
		cancel(true);
	}

	/**
	 * The shared monitor keeps this from running while a root is being removed from state.
	 */
	private synchronized PersistentDeleteState cancelAndGetState() {
		cancel(true);
		return state;
	}

	/**
	 * Blocks on this task's monitor while waiting is set and the task is not cancelled. Roots are
	 * the allEntries items whose URI string matches one of _rootEntriesURLs ignoring case, in
	 * allEntries order.
	 */
	private FileEntry[] collectEntries() {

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

	/**
	 * Builds running ends from the saved sizes, indexed like entries. For example, with 2 already
	 * deleted and sizes 3 and 1, the ends are 5 and 6.
	 */
	private void computeCumulativeCounts() {
		this.cumulativeCounts = new int[this.entries.length];

		int ret = state._deletedEntriesCount;
		for (int i = 0; i < this.entries.length; i++) {
			final int itemsInside = this.state._rootEntriesMaxItemsInside.get(i);

			this.cumulativeCounts[i] = ret += itemsInside;
		}
	}

	@Override
	public String getName() {
		return host.getContext().getString(R.string.deleting_notification_title);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(PrivoViaHost newHost) {
		this.host = newHost;
		// AsyncTask allows one execute per instance, so a given task can be attached and started
		// only once.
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
		// Must be called before attach, since deleteEntries reads state from its first step.
		state = (PersistentDeleteState) data;
	}
}
