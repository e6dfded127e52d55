/*
 * Runs the paste machinery to secure files (mode 0) or to de-secure them (any other mode). start()
 * sets the destination and copies the mode into a state subclass whose accepts() and this task's
 * getEntrySize() keep only entries matching the mode. prepare() enumerates the top-level URIs once
 * per state, skipping the reserved folder name, then defers to the superclass. In mode 0 each item
 * goes through pasteCurrent; otherwise secureEntry() decrypts secured files next to their folder,
 * updates bookmarks and recent records, deletes the source and removes an emptied reserved folder,
 * while directories get their encoded names decoded. onPreparePaste() posts a success notification
 * in mode 0.
 */
package com.fenlerel.libfilemng.copypaste;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.ResourceIds;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.bookmarks.Bookmarks;
import com.fenlerel.libfilemng.cryptography.FileEncryptionException;
import com.fenlerel.libfilemng.cryptography.SecureFileSession;
import com.fenlerel.libfilemng.cryptography.util.CipherUtils;
import com.fenlerel.libfilemng.cryptography.util.FolderFiles;
import com.fenlerel.libfilemng.cryptography.util.FolderNames;
import com.fenlerel.libfilemng.fragment.recent.RecentFilesDatabase;
import app.fileitems.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mode 0 secures files; any other mode de-secures them. Each task keeps its own mode, and start()
 * copies it into the state for accepts().
 */
public final class SecureFilesTask extends PasteTask {

    /**
     * State that filters the tree by the copied mode; it declares its own baseUri, separate from
     * the inherited field of the same name.
     */
    private static class PersistentSecureFilesState extends
	    PersistentPasteState {

	@Override
	protected final boolean accepts(FileEntry entry) {

	    // Disabled entries are always rejected. Mode 0 takes anything unsecured except the
	    // reserved folder name; other modes take directories, so they are walked into, and secured
	    // files.
	    if (entry.isEnabled()) {
		if (mode == 0) {
		    if (!".file_commander_files_do_not_delete"
			    .equalsIgnoreCase(entry.getFileName())
			    && !entry.isSecured()) {
			return true;
		    } else {
			return false;
		    }
		} else {
		    if (entry.isDirectory()) {
			return true;
		    } else if (entry.isSecured()) {
			return true;
		    } else {
			return false;
		    }
		}
	    } else {
		return false;
	    }

	}

	/**
	 * Serialized with the state, so a restored state skips enumeration in prepare().
	 */
	public boolean enumerated = false;

	public Uri baseUri = null;

	/**
	 * Copy of the task mode set by start(); it stays 0 if start() never ran, which makes accepts()
	 * behave as in securing mode.
	 */
	int mode;

    }

    private final int mode;

    /**
     * Static, so it is shared by every task instance; the code here only adds to it.
     */
    public static final List<Uri> pastedUris2 = new ArrayList<Uri>();

    private String sourceName;

    private Uri sourceUri;

    private FileEntry sourceEntry;

    @Override
    protected final PersistentPasteState createState() {
	return new PersistentSecureFilesState();
    }

    /**
     * The mode is fixed per task: 0 secures, anything else de-secures.
     */
    public SecureFilesTask(int m) {
	super();
	mode = m;
    }

    @Override
    protected final long getEntrySize(PersistentPasteState.EntryTree entry) {
	// Sums only children whose secured flag fits the mode, e.g. in mode 0 children of size 5
	// (unsecured) and 3 (secured) give 5; a failure in filterChildren() is printed and treated as
	// having no children, so the node itself is then weighed.
	long sum = 0;
	ArrayList<PersistentPasteState.EntryTree> chlds = null;
	try {

	    chlds = entry.filterChildren();

	} catch (Throwable e) {
	    e.printStackTrace();
	}
	if (chlds != null) {
	    for (PersistentPasteState.EntryTree child : chlds) {
		if ((mode == 0 && !child._isSecuredFile)
			|| (mode != 0 && child._isSecuredFile)) {
		    sum += child._size;
		}
	    }
	} else {
	    if ((mode == 0 && !entry._isSecuredFile)
		    || (mode != 0 && entry._isSecuredFile)) {
		sum += super.getEntrySize(entry);
	    }
	}

	return sum;
    }

    @Override
    protected final boolean allowsFolderMerge() {
	return false;
    }

    /**
     * The mode must reach the state here because accepts() reads it during prepare(); sourceEntry
     * must also be set before prepare() dereferences it.
     */
    public final void start(FileEntry entry, Uri to, Uri secureTarget) {

	setupSecurePaste(to, null, false, secureTarget, true);

	((PersistentSecureFilesState) getState()).baseUri = to;
	((PersistentSecureFilesState) getState()).mode = mode;
	this.sourceEntry = entry;

    }

    @Override
    protected final void prepare() throws Throwable {

	// These lists are rebuilt on every prepare(), while enumeration below runs only once per
	// state.
	createdUris = new ArrayList<Uri>();
	pendingUris = new ArrayList<Uri>();
	if (!((PersistentSecureFilesState) getState()).enumerated) {
	    // Holds the task's monitor while the shared lists and the state's _filesToPaste are
	    // rebuilt.
	    synchronized (this) {
		// enumerate the tree
		secureEntries = new ArrayList<PasteItem>();
		secureEntryMap = new HashMap<Uri, PasteItem>();

		((PersistentSecureFilesState) getState())._filesToPaste = new ArrayList<Uri>();
		sourceUri = sourceEntry.getUri();
		sourceName = sourceEntry.getFileName();
		// A directory source is pasted through its children, so its own URI becomes the base and
		// each child URI is queued instead.
		if (sourceEntry.isDirectory()) {
		    // Mode 0 records the folder for later handling; other modes decode the folder's name
		    // right away.
		    if (mode == 0) {
			addEntry(sourceEntry, mode, secureEntries,
				secureEntryMap);
		    } else {
			renameIfNeeded(sourceEntry, mode,
				createdUris);
		    }

		    ((PersistentSecureFilesState) getState()).baseUri = sourceEntry
			    .getUri();
		    FileEntry[] arr;
		    try {
			arr = FolderFiles.listMergedEntries(sourceEntry.getUri(),
				true, this);
			if (arr != null)
			    for (FileEntry ie : arr) {
				if (!(ie.isDirectory() && ie.getFileName().equalsIgnoreCase(
					".file_commander_files_do_not_delete")))
				    ((PersistentSecureFilesState) getState())._filesToPaste
					    .add(ie.getUri());
			    }
		    } catch (Exception e) {
			// If listing fails, the error is passed on and the task does not continue.
			Log.getStackTraceString(e);
			// A listing failure ends preparation with the same exception rather than pasting a
			// partial list.
			throw e;
		    }

		} else {
		    ((PersistentSecureFilesState) getState())._filesToPaste
			    .add(sourceEntry.getUri());
		}
		((PersistentSecureFilesState) getState()).enumerated = true;
	    }
	}

	super.prepare();
    }

    @Override
    protected final boolean processCurrent() throws Throwable {
	// If the secure session went away mid-run, the whole task is canceled instead of processing
	// further items.
	if (!SecureFileSession.isSecureEnabled()) {
	    cancel(true);
	    return true;
	}
	if (mode == 0)
	    return pasteCurrent(null, true);

	// Only secured plain files are decrypted; unsecured files in de-secure mode fall straight
	// through to advanceStack().
	if (currentEntry != null && !currentEntry.isDirectory()
		&& currentEntry.isSecured()) {
	    return secureEntry(currentEntry);
	}

	if (currentEntry != null && currentEntry.isDirectory()) {
	    // A decoded directory name changes its children's URIs, so the node is re-listed before
	    // the walk descends.
	    if (processEntry(currentEntry, mode, secureEntries,
		    secureEntryMap, createdUris)) {
		if (currentFrame._node != null) {
		    currentFrame._node.reload();
		}
	    }
	    currentFrame.entry = currentEntry;
	    finishEntry();
	}
	return advanceStack();
    }

    /**
     * Decrypts one secured file into its folder. Its URI is recorded before the cancel and session
     * checks, so it is listed even when nothing is done; each early exit returns true.
     */
    private boolean secureEntry(FileEntry ie) throws Throwable {
	if (ie == null || !ie.isSecured()) {
	    return true;
	}
	Uri uri = ie.getUri();
	pastedUris2.add(uri);
	pendingUris.add(uri);
	if (isCancelled())
	    return true;

	if (SecureFileSession.isSecureEnabled() == false)
	    return true;

	final Uri dirToPasteTo = ie.getParentUri();
	FileEntry childDir = UriOps.getEntry(dirToPasteTo, null);
	if (childDir == null) {
	    throw new FileEncryptionException(taskHost.getContext().getString(
		    ResourceIds.string.secure_folder_not_found));
	}

	final FileEntry child = ie;
	// A file sitting directly in the reserved folder is written one level up, into that folder's
	// parent; otherwise it stays in its own folder.
	final Uri toBeEncryptedDir = (childDir.getFileName()
		.equalsIgnoreCase(".file_commander_files_do_not_delete") ? childDir
		.getParentUri() : dirToPasteTo);
	((PersistentSecureFilesState) getState())._targetFolderUri = toBeEncryptedDir;

	currentName = child.getName();
	currentDestName = currentName;

	CharSequence userFriendlyToName = getDisplayName(toBeEncryptedDir);
	// Shows the decoded folder name when the destination name is encoded, else the name as
	// reported.
	CharSequence encoded = FolderNames.decodeFolderName(userFriendlyToName
		.toString());
	currentDisplayName = (encoded == null ? userFriendlyToName : encoded);

	// A non-null answer from the overwrite check ends this item without decrypting.
	Boolean decision = prepareOverwriteCheck();
	if (decision != null)
	    return decision;

	// Only a Duplicate overwrite passes the current name on; otherwise null is passed.
	final FileEntry decryptedFile = CipherUtils.decryptEntry(ie,
		toBeEncryptedDir,
		(overwriteType == OverwriteType.Duplicate ? currentName : null),
		this);

	if (decryptedFile == null) {
	    throw new FileEncryptionException(taskHost.getContext().getString(
		    ResourceIds.string.file_cannot_be_desecured));
	}

	SecureFileSession.decrementSecuredCount();

	String key = ie.getUri().toString();
	String value = decryptedFile.getUri().toString();
	String name = decryptedFile.getFileName();

	Bookmarks.addSimple(key, value, name, decryptedFile.getTimestamp(),
		decryptedFile.getSize());

	RecentFilesDatabase.updateRecentInfo(key, value, null,
		decryptedFile.getMimeType());

	// The source file is removed by URI for local targets and then deleted through its entry while
	// the session is still enabled.
	if (isLocalTarget()) {
	    UriOps.deleteUriFile(ie.getUri());
	}

	currentFrame.entry = decryptedFile;
	((PersistentSecureFilesState) getState())._currentProgress = ie.getSize();

	if (SecureFileSession.isSecureEnabled()) {
	    try {
		ie.delete();
	    } catch (Throwable e) {
		new StringBuilder().append(Log.getStackTraceString(e));
	    }
	}

	// After the last file leaves the reserved folder it is removed; a failed listing leaves arr
	// null, which also leads to the delete attempt.
	if (dirToPasteTo.getLastPathSegment().equalsIgnoreCase(
		".file_commander_files_do_not_delete")) {
	    FileEntry[] arr = null;
	    try {
		arr = UriOps.enumFolder(dirToPasteTo, true, null, null);
	    } catch (Exception e) {
		new StringBuilder("getSecureFolderForDir ")
			.append(Log.getStackTraceString(e));
	    }

	    if (arr == null || (arr.length <= 0 && SecureFileSession.isSecureEnabled())) {

		try {
		    FileEntry secureFolder = UriOps.getEntry(dirToPasteTo,
			    null);
		    if (secureFolder != null)
			secureFolder.delete();
		} catch (Throwable e) {
		    e.printStackTrace();
		}

	    }
	}
	return finishEntry();
    }

    @Override
    protected final List<FileEntry> getExistingEntries() throws Throwable {

	// In de-secure mode the name clash check lists the grandparent of the current entry, using a
	// throwaway frame only to reuse its enumerate(); any failure yields an empty list so the check
	// sees no clashes.
	if (mode == 0)
	    return super.getExistingEntries();

	List<FileEntry> items = null;
	try {
	    FileEntry dirToPasteToEntry = UriOps.getEntry(
		    currentEntry.getParentUri(), null);
	    final Uri to = dirToPasteToEntry.getParentUri();
	    PersistentSecureFilesState state = (PersistentSecureFilesState) getState();
	    PersistentPasteState.StackFrame sf = state.new StackFrame();
	    sf._myUri = to;
	    items = sf.enumerate();
	} catch (Throwable e) {
	    e.printStackTrace();
	    items = new ArrayList<FileEntry>();
	}
	return items;
    }

    @Override
    public final String getName() {
	return mode == 0 ? taskHost
		.getContext().getString(ResourceIds.string.secure_notification_title)
		: taskHost.getContext().getString(
		ResourceIds.string.desecure_notification_title);
    }

    @Override
    protected final int getPrepMessageRes() {
	return mode == 0 ? ResourceIds.string.secure_prep_msg : ResourceIds.string.desecure_prep_msg;
    }

    @Override
    protected final int getPasteErrorRes() {
	return mode == 0 ? ResourceIds.string.file_secure_error_dir : ResourceIds.string.file_desecure_error_dir;
    }

    /**
     * Returns true only when a directory was renamed, which in practice means a non-zero mode and
     * a name starting with the folder prefix; mode 0 only records the directory.
     */
    public static boolean processEntry(FileEntry ae, int mode,
	    List<PasteItem> secEntries, Map<Uri, PasteItem> secEntriesMap,
	    ArrayList<Uri> createdUris) throws Throwable {
	if (ae.isDirectory()) {
	    if (mode == 0) {
		addEntry(ae, mode, secEntries, secEntriesMap);
	    } else {
		if (ae.getFileName().startsWith("_FileCommanderFolder_")) {
		    return renameIfNeeded(ae, mode, createdUris);
		}
	    }
	}
	return false;
    }

    /**
     * Keeps one item per URI, so a directory met twice is added once.
     */
    private static void addEntry(FileEntry ae, int mode,
	    List<PasteItem> secEntries, Map<Uri, PasteItem> secEntriesMap) {
	PasteItem item = new PasteItem(ae, mode);
	if (secEntriesMap.get(ae.getUri()) == null) {
	    secEntries.add(item);
	    secEntriesMap.put(ae.getUri(), item);
	}
    }

    /**
     * Encodes (mode 0) or decodes the folder name and renames it to a name no existing sibling
     * uses, checked as plain files under the parent path. The URI taken before the rename is what
     * goes into createdFolders. Mode 0 skips folders whose name is already encoded, and other
     * modes skip names that decodeFolderName() returns null for.
     */
    public static boolean renameIfNeeded(final FileEntry ae, int mode,
	    ArrayList<Uri> createdFolders) throws Throwable {
	boolean wasRenamed = false;
	Uri uri = ae.getUri();
	if (ae.canRename()) {
	    if (mode == 0) {
		String newName = FolderNames.encodeFolderName(ae.getName());
		if (!ae.getFileName().equals(newName)) {
		    final File uplevelPath = new File(ae.getParentUri().getPath());
		    ae.rename(uniqueName(newName, new NameChecker() {
			@Override
			public boolean exists(String name) {
			    return new File(uplevelPath, name).exists();
			}
		    }));
		    if (createdFolders != null) {
			createdFolders.add(uri);
		    }
		    wasRenamed = true;
		}
	    } else { // reverse operation: decode the folder name
		String newName = FolderNames.decodeFolderName(ae.getFileName());
		if (newName != null) {
		    final File uplevelPath = new File(ae.getParentUri().getPath());
		    ae.rename(uniqueName(newName, new NameChecker() {
			@Override
			public boolean exists(String name) {
			    return new File(uplevelPath, name).exists();
			}
		    }));
		    if (createdFolders != null) {
			createdFolders.add(uri);
		    }
		    wasRenamed = true;
		}
	    }
	}
	return wasRenamed;
    }

    @Override
    protected final void onPreparePaste() {
	if (isCancelled())
	    return;

	if (mode != 0)
	    return;

	// The notification is posted only when sourceUri was recorded in createdUris.
	boolean sourceFound = false;
	for (int i = 0; i < createdUris.size(); ++i) {
	    Uri uri = createdUris.get(i);
	    if (uri != null && uri.equals(sourceUri)) {
		sourceFound = true;
		break;
	    }
	}
	if (!sourceFound) {
	    return;
	}
	final String path = sourceEntry.getUri().toString();
	Intent intent = null;
	// The browse target is the parent path, e.g. /a/b/c becomes /a/b.
	final int pos = path.lastIndexOf('/');
	if (pos != -1) {
	    final Uri browseUri = Uri.parse(path.substring(0, pos));
	    intent = new Intent("com.fenlerel.libfilemng.FileBrowserActivity.BROWSE", browseUri);
	    intent.setComponent(new ComponentName(TrackingApplication.get(),
		    "com.fenlerel.files.FileBrowser"));
	}
	if (intent != null) {
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	// Request code 0 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent and
	// replaces its extras.
	PendingIntent pendingIntent = PendingIntent.getActivity(
		TrackingApplication.get(), 0, intent,
		PendingIntent.FLAG_UPDATE_CURRENT);
	String title = TrackingApplication.get()
		.getString(ResourceIds.string.app_name);
	NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
		TrackingApplication.get())
		.setAutoCancel(true)
		.setLocalOnly(true)
		.setSmallIcon(ResourceIds.drawable.notification_icon)
		.setLargeIcon(
			BitmapFactory.decodeResource(TrackingApplication.get()
				.getResources(),
				ResourceIds.drawable.icon)).setContentTitle(title);
	String msg = TrackingApplication.get().getString(
		ResourceIds.string.secured_file_success, sourceName);
	mBuilder.setContentText(msg);
	mBuilder.setStyle(new NotificationCompat.BigTextStyle()
		.setBigContentTitle(title).bigText(msg));
	mBuilder.setContentIntent(pendingIntent);
	NotificationManager mNotifyMgr = (NotificationManager) TrackingApplication
		.get().getSystemService(Context.NOTIFICATION_SERVICE);
	// A fixed id means each new success notification replaces the previous one.
	int notificationId = 1231578824;
	mNotifyMgr.notify(notificationId, mBuilder.build());
    }
}
