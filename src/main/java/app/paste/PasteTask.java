/*
 * Copies or moves a list of source uris into a target folder on a worker thread, covering local
 * files, vault folders, storage (SAF) uris, ftp, smb, account and cloud destinations. runPaste
 * pushes a base PasteItem onto the stack in pasteState and then loops over the top item:
 * pasteEntry writes one file or folder, pushes a folder's next child, and completeEntry records
 * top-level results, while items are popped as they finish or are skipped. Name clashes and
 * failures block the worker in resolveOverwrite and handlePasteError until the user answers a
 * dialog kept by PasteConflictDialogs, whose monitor onDetach also uses. Byte counts flow from
 * ProgressNotificationInputStream through onProgress to the listener given in setListener.
 * onPostExecute or notifyCancelled passes the collected results to dispatchPaste.
 */
package app.paste;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import app.ui.AppContext;
import app.base.ui.listeners.StorageListener;
import b.a.ui.privovia.PrivoViaBase;
import b.a.ui.privovia.TaskProgress;
import b.a.ui.privovia.TaskProgressListener;
import app.about.AccountManager;
import com.fenlerel.office.FileClipboard;
import app.analytics.AnalyticsFactory;
import app.util.DialogUtils;
import app.accounts.cache.FileIdUtils;
import app.fileitems.FileEntry;
import app.login.files.UserInfoHandle;
import app.promo.HelpLauncher;
import app.files2.FileExtUtils;
import app.resources2.AccountInfo;
import com.fenlerel.filemao.R;
import app.resources2.UriOps;
import app.filemng.ftp.FtpBridge;
import app.storage.saf.SafHelper;
import app.smb.network.SmbProvider;
import app.vault.SecureVault;
import app.vault.VaultManager;
import app.inapp.googleplay.IntentUtils;
import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileOpProgress;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.io.ProgressNotificationInputStream;
import com.fenlerel.libfilemng.copypaste.OverwriteType;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.entry.DocumentFileEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.ZipFileEntry;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.exceptions.NotEnoughStorageException;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The task is built from PasteArgs and started by setListener. work() runs on the executor's
 * thread, and progress, cancel and result handling come back through the overridden base-class
 * hooks below.
 */
public class PasteTask extends PrivoViaBase
        implements ProgressNotificationInputStream.ProgressListener {
    /**
     * The constructor sets vault to true on these arguments when either end is a vault uri, and
     * work() and cancel() read that flag.
     */
    public final PasteArgs pasteArgs;

    /**
     * When set, cloud copies go through copyCloudEntryAndShare, and onPostExecute hands it one
     * pasted entry unless moving was allowed.
     */
    public StorageListener.TaskListener resultCallback;
    /**
     * A non-empty value also routes cloud copies through copyCloudEntryAndShare with this access
     * string.
     */
    public String shareAccess;
    public String customTitle;
    /**
     * String resource for the preparing message; runPaste falls back to paste_prep_msg when it is
     * zero or negative.
     */
    public int prepareMsgRes;

    public CharSequence titleText;
    public CharSequence messageText;

    /**
     * A single progress object is reused for every publishProgress call. runPaste switches it from
     * indeterminate to a bar whose max is the base node's size.
     */
    public final TaskProgress progress = new TaskProgress();
    /**
     * Only top-level results are collected here (see completeEntry): new entries go in this list
     * and overwritten ones in pastedByUri, keyed by uri. All three collections go to dispatchPaste
     * at the end.
     */
    public final ArrayList<FileEntry> pastedEntries = new ArrayList<>();
    public final Map<Uri, FileEntry> pastedByUri = new HashMap<>();
    public final Set<Uri> pastedUris = new HashSet<>();

    /**
     * Initialized to PasteConflictDialogs, and every use casts to that type, so assigning another
     * PasteTag would end in ClassCastException. Its monitor guards the dialog state that the
     * worker waits on.
     */
    @NonNull public PasteTag callbacks = new PasteConflictDialogs();
    /**
     * Time of the last throttled publish in onProgress, in milliseconds since the epoch.
     */
    public long lastPublishTime = 0;
    /**
     * Written by work() on the worker thread and read by notifyCancelled on the main thread, hence
     * volatile.
     */
    public volatile boolean finished = false;
    /**
     * Acts only after work() has set finished, then clears the flag. Because it is reached both
     * from the post in work() and from onCancelled, whichever runs second finds finished false, so
     * dispatchPaste with the cancelled flag runs at most once per finish.
     */
    public final void notifyCancelled() {
        if (!finished) {
            return;
        }

        finished = false;
        ((PasteConflictDialogs) callbacks).dispatchPaste(true, pastedEntries, pastedByUri, pastedUris, pasteArgs);
    }

    /**
     * The item stack plus the per-item name, path, remembered overwrite answers and byte count
     * that the runPaste loop works on.
     */
    public final PasteBatch pasteState;

    /**
     * Copies the caller's options into fields. The vault flag and the one-element cancelFlag are
     * set only when the base or target folder is a vault uri, so non-vault tasks keep cancelFlag
     * null.
     */
    public PasteTask(PasteArgs pa) {
        new ArrayList<>();
        pasteArgs = pa;
        if (VaultManager.isVaultUri(pa.base.uri) ||
                VaultManager.isVaultUri(pa.targetFolder.uri)) {
            pa.vault = true;
            cancelFlag = new boolean[1];
        }
        pasteState = new PasteBatch(pa.base.uri, pa.filesToPaste.arr, pa.isCut, pa.targetFolder.uri);
        customTitle = pa.customTitle;
        shareAccess = pa.shareAfterSaveAccess;
        resultCallback = pa.progressCallback;

        prepareMsgRes = pa.customPrepareMsg;
    }

    /**
     * Wakes the worker if any conflict dialog is marked as showing, so a thread blocked in
     * waitForUserChoice is released when the listener detaches. notifyAll must be called while
     * holding the dialogs monitor, hence the synchronized block.
     */
    @Override
    public void onDetach() {
        PasteConflictDialogs dialogs = (PasteConflictDialogs) callbacks;
        synchronized (dialogs) {
            if ((dialogs.overwriteDialog != null && dialogs.overwriteShowing[0]) ||
                    (dialogs.mergeDialog != null && dialogs.overwriteShowing[0]) ||
                    (dialogs.retryDialog != null && dialogs.retryShowing[0]) ||
                    (dialogs.upgradeDialog != null && dialogs.upgradeShowing[0]) ||
                    (dialogs.errorDialog != null && dialogs.errorShowing[0])) {
                dialogs.notifyAll();
            }
        }
    }

    /**
     * Stores the listener as the dialogs' progress controller and then starts the task on the
     * executor held in DialogUtils.blinkAnimation, so this call is what launches the paste.
     */
    @Override
    public void setListener(TaskProgressListener progressListener) {
        ((PasteConflictDialogs) callbacks).controller = progressListener;
        executeOnExecutor(DialogUtils.blinkAnimation);
    }

    @Override
    public String getTickerText() {
        return this.customTitle != null ? this.customTitle : AppContext.get().getString(R.string.pasting_notification_title);
    }

    /**
     * Builds a short label for a destination used in dialogs. It is the vault title for vault
     * uris, otherwise the last segment of the storage location key, or the location title when the
     * key yields nothing. Returns null when there is no storage location info.
     */
    public static String getDisplayName(Uri uri) {
        if (VaultManager.isVaultUri(uri))
            return AppContext.get().getString(R.string.fc_vault_title);

        AccountInfo sli = UriOps.getStorageLocationInfo(uri);
        if (sli == null) {
            return null;
        }

        String path = sli.key;
        String entryFileName = null;
        if (path != null) {
            // skip trailing slashes, then take the last path segment
            int j = path.length();
            while (j > 0 && path.charAt(j - 1) == '/')
                j--;

            // For the key "/docs/report/", j stops at 12, before the trailing slash, and i walks
            // back to 6, just after "/docs/", giving "report". For "/", j ends at 0 and the title
            // is used instead.
            int i = j - 1;
            while (i > 0 && path.charAt(i - 1) != '/')
                i--;

            if (j > 0)
                entryFileName = path.substring(i, j);
        }
        else
            entryFileName = path;

        // Reached when the key is null or consists only of slashes.
        if (entryFileName == null)
            entryFileName = sli.getTitle();

        return entryFileName;
    }

    /**
     * Returns name unchanged if the checker reports it free. Otherwise it numbers the base part
     * until the checker accepts it, for example "report.pdf" to "report (1).pdf" to "report
     * (2).pdf". It ends only when isNameTaken returns false, so a checker that treats errors as
     * free ends the search.
     */
    public static String makeUniqueName(String name, NameChecker checker, boolean isDir) {
        String ext;
        String base;
        if (!isDir) {
            // A file's extension, taken with its dot, stays at the end so that the number goes
            // before it; folders number the whole name.
            ext = name.substring(name.length() - FileExtUtils.getExtensionWithDot(name).length());
            base = name.substring(0, name.length() - ext.length());
        } else {
            ext = "";
            base = name;
        }

        // append " (1)" or increase an existing "(n)" suffix until the name is free
        for (; checker.isNameTaken(name); name = base + ext) {
            // A base ending in ")" has the number after the last "(" increased, so "a (3)" becomes
            // "a (4)". Any other base gets " (1)" appended.
            int close = base.lastIndexOf(')');
            if (close == base.length() - 1) {
                int open = base.lastIndexOf('(') + 1;
                try {
                    int number = Integer.parseInt(base.substring(open, close));
                    base = base.substring(0, open) + Integer.toString(number + 1) + ")";
                } catch (NumberFormatException e) {
                    // A bracketed part that is not a number, such as "a (x)", gets " (1)" appended
                    // instead, giving "a (x) (1)".
                    base = base + " (1)";
                }
            } else {
                base = base + " (1)";
            }
        }
        return name;
    }

    /**
     * Runs the paste and turns any failure that escapes runPaste into one error dialog. It then
     * sets finished and, if the task was cancelled, posts notifyCancelled to the main handler.
     * Always returns null.
     */
    @Override
    public Void work(Void... ignored) {
        Thread.currentThread().setName("PasteTask");
        Throwable th;

        try {
            // Vault pastes run inside Vault.runInVault, with this task's cancel flag stored in
            // VAsyncKeygen.threadFlags first so that cancel() can reach a key generation wait. A
            // BlockCancelled thrown there is only expected after cancellation.
            if (pasteArgs.vault) {
                progress.indeterminate = true;
                progress.message = AppContext.getStringRes(R.string.fc_creating_vault);
                publishProgress(progress);

                VAsyncKeygen.threadFlags.set(this.cancelFlag);
                try {
                    Vault.runInVault(this::runPaste);
                } catch (VAsyncKeygen.BlockCancelled e) {
                    Debug.check(isCancelled());
                }
            } else {
                runPaste();
            }
            th = null;
        } catch (Throwable e) {
            th = e;
        }

        // Only errors thrown before the item loop, such as the incest_err Message, reach here. The
        // dialog's answer is not used, but a negative answer cancels the task, which then takes
        // the cancelled path below.
        if (th != null && !isCancelled()) {
            handlePasteError(th, false, null, null);
        }
        // Must be set before notifyCancelled is posted, because notifyCancelled does nothing while
        // finished is false.
        finished = true;

        if (isCancelled()) {
            AppContext.HANDLER.post(this::notifyCancelled);
        }

        return null;
    }

    /**
     * Decides what happens to a name clash for the current item, asking the user when no answer is
     * remembered. Returns true only when the item was skipped and already popped; callers then end
     * the item without writing or popping again. A file-versus-folder clash throws a Message for
     * runPaste's error handler.
     */
    public boolean resolveOverwrite(boolean isDir, NameChecker pathValidator) throws Message {
        boolean done = false;
        if (currentItem.entry != null) {
            if (isDir && !currentItem.entry.isDirectory()) {
                throw new Message(AppContext.get().getString(R.string.folder_over_file_msg), false, false);
            } else if (!isDir && currentItem.entry.isDirectory()) {
                throw new Message(AppContext.get().getString(R.string.file_over_folder_msg), false, false);
            }
        }

        String name = pasteState.name;
        Uri srcParentUri = sourceEntry.getParentUri();
        // For a storage destination, the source parent is converted to its SAF form first, so
        // pasting into the same folder is still recognised as a duplicate.
        if ("storage".equals(pasteState.destUri.getScheme())) {
            Uri uri = SafRequestOp.convertToSafUri(sourceEntry.getParentUri());
            if (uri != null)
                srcParentUri = uri;
        }
        // Pasting into the folder the item came from, or a forced duplicate, never asks: the copy
        // gets a new numbered name.
        if (srcParentUri.equals(pasteState.destUri) || pasteArgs.forceDuplicate) {
            overwriteType = OverwriteType.Duplicate;
        } else {
            // Folder and file clashes keep separate remembered answers, so "apply to all" on a
            // merge does not decide later file overwrites.
            overwriteType = isDir ? pasteState.defaultOverwrite : pasteState.overwriteMode;

            if (overwriteType == null) {
                String destName = this.folderName != null ? this.folderName : getDisplayName(destUri);
                PasteConflictDialogs dialogs = (PasteConflictDialogs) callbacks;
                synchronized (dialogs)
                {
                    dialogs.useDirError = isDir;
                    dialogs.sourceName = name;
                    dialogs.destName = destName;

                    CharSequence message = isDir ? PasteConflictDialogs.mergeMessage : PasteConflictDialogs.overwriteMessage;
                    String[] namePattern = dialogs.placeholders;
                    String[] replaceSrc = new String[] { dialogs.sourceName, dialogs.destName };

                    message = TextUtils.replace(message, namePattern, replaceSrc);

                    // Blocks this worker until the dialog reports a button in lastWhich. Positive
                    // means overwrite (merge for folders), negative means skip, and neutral means
                    // keep both under a new name; applyForAll stores the choice for the rest of
                    // the batch.
                    dialogs.waitForUserChoice(this, dialogs.overwriteShowing, message);
                    switch (dialogs.lastWhich) {

                    case DialogInterface.BUTTON_POSITIVE:
                        overwriteType = OverwriteType.Overwrite;
                        if (dialogs.applyForAll) {
                            if (isDir)
                                pasteState.defaultOverwrite = overwriteType;
                            else
                                pasteState.overwriteMode = overwriteType;
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        overwriteType = OverwriteType.Skip;
                        if (dialogs.applyForAll) {
                            if (isDir)
                                pasteState.defaultOverwrite = overwriteType;
                            else
                                pasteState.overwriteMode = overwriteType;
                        }
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                        overwriteType = OverwriteType.Duplicate;
                        if (dialogs.applyForAll) {
                            if (isDir)
                                pasteState.defaultOverwrite = overwriteType;
                            else
                                pasteState.overwriteMode = overwriteType;
                        }
                        break;

                    default:
                        Debug.failAssert();
                    }
                }
            }
        }

        // pasteState.cancelled works as a three-state marker for the current item: null until a
        // clash is decided, true once writing may go ahead, and false after completeEntry.
        // runPaste resets the item name only while it is null.
        if (overwriteType == OverwriteType.Overwrite) {
            pasteState.cancelled = true;
        } else if (overwriteType == OverwriteType.Duplicate) {
            pasteState.cancelled = true;
            // The new name is checked against pathValidator, which is the disk for local folders
            // and the cached listing in TargetFinder otherwise. Vault targets keep an encoded path
            // next to the plain name.
            pasteState.name = makeUniqueName(pasteState.name, pathValidator, isDir);
            pasteState.path = pasteState.name;
            if (VaultManager.isVaultUri(destUri)) {
                pasteState.path = Vault.getEncodedName(pasteState.name);
            }
        } else {
            // When the dialog ended because of cancellation, nothing is popped and false is
            // returned; the runPaste loop then stops on isCancelled.
            if (isCancelled())
                return done;

            // Skip pops the item here and returns true, so pasteEntry reports false and runPaste
            // does not pop it a second time.
            currentItem.isSkipped = true;
            pasteState.popItem();
            done = true;
        }
        return done;
    }

    /**
     * Callback pair whose four parameters match the three result collections of this task plus the
     * paste arguments.
     */
    public static interface PasteListener {
        public void onPasteStarted(
            @NonNull List<FileEntry> top, @NonNull Map<Uri, FileEntry> topMove, @NonNull Set<Uri> updated, @NonNull PasteArgs pa);

        public void onPasteFinished(
                @NonNull List<FileEntry> top, @NonNull Map<Uri, FileEntry> topMove,
                @NonNull Set<Uri> updated, @NonNull PasteArgs pa);
    }

    /**
     * Processes the item on top of the stack. For a file it resolves clashes and writes by rename,
     * server move or copy, or a stream upload. For a folder it creates or merges the folder once,
     * then pushes its children one at a time on later visits. Returns true when runPaste may pop
     * the item, and false when it was skipped (already popped), a child was pushed, or the task
     * was cancelled.
     */
    public boolean pasteEntry() throws Throwable {
        boolean success = true;
        InputStream stream = null;
        ArrayList<CopySizeNode> children = null;

        // File branch. A null sourceEntry (the base item) or a directory goes to the folder branch
        // below.
        if (sourceEntry != null && !sourceEntry.isDirectory()) {
            // Saved here and restored after the labelled block, together with a reset path and
            // folderName, so the next loop step starts from consistent values.
            PasteItem removeItem = this.parentItem;
            Uri oldDestUri = this.destUri;
            if (VaultManager.isVaultUri(oldDestUri)) {
                pasteState.path = Vault.getEncodedName(pasteState.name);
            }

            pasted:
            if (pasteState.cancelled == null || pasteState.cancelled) {
                // Moving a file into the folder it already lives in writes nothing and only marks
                // it as moved, so the move handling at the end does not call download2() on it.
                if (pasteState.isMove && destUri.equals(sourceEntry.getParentUri())) {
                    movedFile = true;
                } else {
                    // The value from getHash() is used as an extension: a name that lacks it gets
                    // "." plus that value appended, so "scan" with "pdf" becomes "scan.pdf". The
                    // check ignores case.
                    String ext = sourceEntry.getHash();
                    if (ext != null && ext.length() > 0 && !pasteState.name.toLowerCase(Locale.ENGLISH).endsWith("." + ext)) {
                        pasteState.name = pasteState.name + "." + ext;
                        pasteState.path = pasteState.name;
                        if (VaultManager.isVaultUri(destUri)) {
                            pasteState.path = Vault.getEncodedName(pasteState.name);
                        }
                    }

                    // No account means a plain local path, handled with java.io.File.
                    if (hasNoAccount()) {
                        File destFile = new File(destUri.getPath(), pasteState.path);
                        currentItem.isSkipped = false;
                        currentItem.isMerged = false;
                        if (destFile.isDirectory()) {
                            throw new Message(AppContext.get().getString(R.string.file_over_folder_msg), false, false);
                        }

                        // An existing file at the target path turns this into an overwrite clash,
                        // resolved just below.
                        if (destFile.isFile()) {
                            overwriteType = OverwriteType.Overwrite;
                            reportOverwrite(destFile.length());
                        }

                        skipped:
                        {
                            if (pasteState.cancelled == null) {
                                // A true result means the user chose skip and the item is already
                                // popped, so nothing is written and success becomes false.
                                if (overwriteType == OverwriteType.Overwrite && resolveOverwrite(false, new DirNameChecker(destUri.getPath()))) {
                                    break skipped;
                                }
                                pasteState.cancelled = true;
                            }

                            File tmpFile = new File(destUri.getPath(), pasteState.path);
                            boolean dstVault = VaultManager.isVaultUri(destUri);
                            boolean srcVault = VaultManager.isVaultUri(sourceEntry.getUri());
                            // A rename is tried only when moving is allowed, both ends are on the
                            // same side of the vault boundary, and any file being overwritten was
                            // deleted first.
                            movedFile = canMove && pasteState.isMove && (srcVault == dstVault)
                                    && (overwriteType != OverwriteType.Overwrite || UriOps.deleteFile(tmpFile));

                            if (movedFile) {
                                if (isCancelled())
                                    break skipped;

                                if (sourceEntry instanceof FileListEntry) {
                                    // If the rename fails, execution falls through to the stream
                                    // copy below with movedFile false, so the move handling at the
                                    // end treats the source as not yet moved.
                                    movedFile = UriOps.renameFile(((FileListEntry) sourceEntry)._file, tmpFile);
                                    if (movedFile) {
                                        UriOps.scanFileAsync(((FileListEntry) sourceEntry)._file);
                                        UriOps.scanFileAsync(tmpFile);
                                        currentItem.entry = new FileListEntry(tmpFile);
                                        completeEntry();
                                        break pasted;
                                    }
                                } else {
                                    movedFile = false;
                                }
                            }

                            try {
                                // A password from the password dialog is used for one zip entry
                                // and then cleared.
                                if (password != null && sourceEntry instanceof ZipFileEntry) {
                                    ZipFileEntry sourceEnt = (ZipFileEntry) sourceEntry;
                                    stream = sourceEnt._zip.getInputStream(sourceEnt._entry, password);
                                    password = null;
                                } else if (dstVault) {
                                    // Copying within the vault under the same name reuses the raw
                                    // stream. Otherwise the content stream gets a header from the
                                    // active vault prepended.
                                    if (srcVault && pasteState.name.equals(sourceEntry.getName())) {
                                        stream = sourceEntry.openInputStream();
                                    } else {
                                        stream = sourceEntry.getContentStream();

                                        SecureVault vault = VaultManager.getActiveVault();
                                        stream = vault == null ? null : vault.prependHeader(pasteState.name, stream);

                                        if (!srcVault) {
                                            if (!Debug.testMode) {
                                                Debug.assertInternal(pasteArgs.vaultAddAnalyticsSource != null && !"null".equals(pasteArgs.vaultAddAnalyticsSource), true, creationTrace2, "FC-6114");
                                            }
                                            Debug.checkFalse(sourceEntry.getHash() == null);
                                            AnalyticsFactory.logCustomEventWith4("vault_add_file", "storage", Vault.getStorageName(false), "file_extension", this.sourceEntry.getHash(), "source", pasteArgs.vaultAddAnalyticsSource, "depth", Vault.getVaultRelativePath(destUri));
                                        }
                                    }
                                    if (sourceEntry.isReadable()) {
                                        AccountManager.setAvailableOffline(sourceEntry, false, false, false, false);
                                    }
                                } else if (srcVault) {
                                    stream = sourceEntry.getContentStream();

                                    AnalyticsFactory.logCustomEvent("vault_remove_file", "storage", Vault.getStorageName(false), "file_extension", this.sourceEntry.getHash());
                                } else {
                                    stream = sourceEntry.openInputStream();
                                }
                                // Every read is reported to onProgress, which drives the progress
                                // bar and throttles the updates.
                                stream = new ProgressNotificationInputStream(stream, this);

                                try {
                                    currentItem.entry = UriOps.uploadFile(destUri, pasteState.path,
                                            stream, null,
                                            sourceEntry,
                                            null);
                                } catch (Throwable th) {
                                    // A failed upload deletes the partial target before
                                    // rethrowing.
                                    UriOps.deleteFile(tmpFile);
                                    throw th;
                                }

                                // A null result is treated as a failure, so runPaste's error
                                // handler offers a retry.
                                if (currentItem.entry == null) {
                                    throw new RuntimeException();
                                }
                                UriOps.scanFileAsync(tmpFile);
                            } catch (Throwable th) {
                                IoUtils.closeQuietly(stream);
                                throw th;
                            }
                            IoUtils.closeQuietly(stream);
                            completeEntry();
                            break pasted;
                        }
                        // Reached only by breaking out of the skipped block, when the item was
                        // skipped or the task was cancelled before the rename.
                        success = false;
                    } else {
                        currentItem.isSkipped = false;
                        currentItem.isMerged = false;
                        // Remote targets look up a name clash in the parent's cached listing,
                        // ignoring case.
                        currentItem.entry = finder.findExisting(pasteState.name);
                        if (currentItem.entry != null) {
                            overwriteType = OverwriteType.Overwrite;
                            reportOverwrite(currentItem.entry.getLastModified());
                        }

                        if (pasteState.cancelled == null) {
                            // Skipping or cancellation ends the item with false, so runPaste does
                            // not pop it a second time.
                            if (overwriteType == OverwriteType.Overwrite && resolveOverwrite(false, finder) || isCancelled()) {
                                success = false;
                                break pasted;
                            }
                            pasteState.cancelled = true;
                        }

                        boolean dstVault = VaultManager.isVaultUri(destUri);
                        boolean srcVault = VaultManager.isVaultUri(sourceEntry.getUri());
                        boolean dstBackups = UriOps.isBackupsUri(destUri);
                        boolean srcBackups = UriOps.isBackupsUri(sourceEntry.getUri());
                        // A server-side copy or move is used only for a DorleRia destination when
                        // moving is allowed and both ends agree on being backups. Every other case
                        // streams the bytes through uploadFile, passing the existing entry found
                        // above, if any.
                        if (!UriOps.isDorleRiaUri(destUri) || !canMove || srcBackups != dstBackups) {
                            try {
                                if (password == null && sourceEntry instanceof ZipFileEntry) {
                                    ZipFileEntry sourceEnt = (ZipFileEntry) sourceEntry;
                                    stream = sourceEnt._zip.getInputStream(sourceEnt._entry, null);
                                } else if (!dstVault) {
                                    if (srcVault) {
                                        stream = sourceEntry.getContentStream();
                                        AnalyticsFactory.logCustomEvent("vault_remove_file", "storage", Vault.getStorageName(false), "file_extension", this.sourceEntry.getHash());
                                    } else {
                                        stream = sourceEntry.openInputStream();
                                    }
                                } else {
                                    if (srcVault && pasteState.name.equals(sourceEntry.getName())) {
                                        stream = sourceEntry.openInputStream();
                                    } else {
                                        stream = sourceEntry.getContentStream();

                                        SecureVault vault = VaultManager.getActiveVault();
                                        stream = vault == null ? null : vault.prependHeader(pasteState.name, stream);

                                        if (!srcVault) {
                                            if (!Debug.testMode) {
                                                Debug.assertInternal(pasteArgs.vaultAddAnalyticsSource != null && !"null".equals(pasteArgs.vaultAddAnalyticsSource), true, creationTrace2, "FC-6114");
                                            }
                                            Debug.checkFalse(sourceEntry.getHash() == null);
                                            AnalyticsFactory.logCustomEventWith4("vault_add_file", "storage", Vault.getStorageName(false), "file_extension", this.sourceEntry.getHash(), "source", pasteArgs.vaultAddAnalyticsSource, "depth", Vault.getVaultRelativePath(destUri));
                                        }
                                    }
                                    if (sourceEntry.isReadable()) {
                                        AccountManager.setAvailableOffline(sourceEntry, false, false, false, false);
                                    }
                                }
                                stream = new ProgressNotificationInputStream(stream, this);

                                currentItem.entry = UriOps.uploadFile(destUri, pasteState.path, stream, getAccount(), sourceEntry, currentItem.entry);
                                if (currentItem.entry == null) {
                                    throw new RuntimeException();
                                }
                            } catch (Throwable th) {
                                IoUtils.closeQuietly(stream);
                                throw th;
                            }
                            IoUtils.closeQuietly(stream);
                            completeEntry();
                        } else {
                            Uri uri = sourceEntry.getUri();
                            // The overwrite choice is mapped to a server deduplicate strategy
                            // through msStrategy.
                            Files.DeduplicateStrategy msStrategy = overwriteType.msStrategy;
                            if (pasteState.isMove) {
                                movedFile = true;
                                currentItem.entry = UriOps.moveCloudEntry(uri, destUri, msStrategy, false);
                                // Recent-file records follow the moved file to its new uri.
                                UriOps.updateRecentFileUri(sourceEntry.getUri(), currentItem.entry.getUri());
                            } else if (resultCallback == null && TextUtils.isEmpty(shareAccess)) {
                                currentItem.entry = UriOps.copyCloudEntry(uri, destUri, msStrategy);
                            } else {
                                currentItem.entry = UriOps.copyCloudEntryAndShare(uri, destUri, msStrategy, shareAccess, resultCallback);
                            }
                            completeEntry();
                        }
                    }
                }
            }

            this.parentItem = removeItem;
            this.destUri = oldDestUri;
            pasteState.path = pasteState.name;
            this.folderName = null;
        } else {
            // Folder branch, which also handles the base item. The branch is entered again every
            // time the folder returns to the top of the stack after a child is popped.
            long lastAccess;
            boolean handled;
            if (sourceEntry != null) {
                lastAccess = sourceEntry.getTimestamp();

                // Outside the vault, a source whose isBookmark() is true is created under
                // getFileName() rather than under the item name.
                if (!VaultManager.isVaultUri(sourceEntry.getUri()) && !VaultManager.isVaultUri(destUri) && sourceEntry.isBookmark()) {
                    pasteState.path = sourceEntry.getFileName();
                }

                handled = true;
                folder:
                if (pasteState.cancelled == null || pasteState.cancelled) {
                    if (hasNoAccount()) {
                        boolean dstVault = VaultManager.isVaultUri(destUri);
                        boolean srcVault = VaultManager.isVaultUri(sourceEntry.getUri());

                        File destDir = new File(destUri.getPath());
                        File destFile = new File(destDir, pasteState.path);
                        // A file in the way is an error, while an existing folder counts as a
                        // merge and is recorded as Overwrite.
                        if (destFile.isFile()) {
                            throw new Message(AppContext.get().getString(R.string.folder_over_file_msg), false, false);
                        }

                        if (destFile.isDirectory()) {
                            overwriteType = OverwriteType.Overwrite;
                        }

                        if (pasteState.cancelled == null) {
                            if (overwriteType == OverwriteType.Overwrite && resolveOverwrite(true, new DirNameChecker(destDir))) {
                                handled = false;
                                break folder;
                            }
                            pasteState.cancelled = true;
                        }

                        File tmpFile = new File(destDir, pasteState.path);
                        // Unlike files, a folder is renamed only when nothing exists at the
                        // target. Merging into an existing folder always copies child by child.
                        movedFile = canMove && pasteState.isMove && (srcVault == dstVault) && overwriteType != OverwriteType.Overwrite;

                        if (movedFile) {
                            if (isCancelled()) {
                                handled = false;
                                break folder;
                            }

                            movedFile = UriOps.renameFile(((FileListEntry) sourceEntry)._file, tmpFile);
                            if (movedFile) {
                                currentItem.entry = new FileListEntry(tmpFile);
                                UriOps.scanFileAsync(((FileListEntry) sourceEntry)._file);
                                UriOps.scanFileAsync(tmpFile);
                                // The folder's contents moved with it, so its child list is
                                // dropped and the child handling below pushes nothing.
                                currentItem.owner.children = null;
                                completeEntry();
                                break folder;
                            }
                        }

                        boolean created;
                        if (dstVault) {
                            // Vault folders are created through Vault.createDir, whose result is
                            // checked to be the same path as tmpFile.
                            File vaultDir = Vault.createDir(destDir, pasteState.name);
                            if (vaultDir != null) {
                                Debug.check(vaultDir.equals(tmpFile));
                                AnalyticsFactory.logCustomEventWith3("vault_mkdir", "storage", Vault.getStorageName(false), "source", pasteArgs.vaultAddAnalyticsSource, "depth", Vault.getVaultRelativePath(destUri));
                                created = true;
                            } else {
                                created = false;
                            }
                        } else {
                            created = UriOps.mkdir(tmpFile);
                        }

                        // When merging into an existing folder, a failed mkdir is expected and
                        // ignored.
                        if (overwriteType != OverwriteType.Overwrite && !created) {
                            throw new IOException();
                        }
                        currentItem.entry = new FileListEntry(tmpFile);
                        UriOps.scanFileAsync(tmpFile);
                        completeEntry();
                    } else {
                        currentItem.entry = finder.findExisting(pasteState.name);
                        if (currentItem.entry != null) {
                            overwriteType = OverwriteType.Overwrite;
                        }

                        if (pasteState.cancelled == null) {
                            if (overwriteType == OverwriteType.Overwrite && resolveOverwrite(true, finder) || isCancelled()) {
                                handled = false;
                                break folder;
                            }
                            pasteState.cancelled = true;
                        }

                        boolean dstVault = VaultManager.isVaultUri(destUri);
                        created:
                        if (UriOps.isDorleRiaUri(destUri) && canMove) {
                            keepExisting = overwriteType != OverwriteType.Overwrite;
                            if (keepExisting) {
                                Uri uri = sourceEntry.getUri();
                                Files.DeduplicateStrategy msStrategy = overwriteType.msStrategy;
                                if (!pasteState.isMove) {
                                    long opId = UriOps.startCloudCopy(uri, destUri, msStrategy);
                                    UserInfoHandle client = AppContext.getLogin().getSettings();
                                    // poll the server copy until it completes
                                    while (true) {
                                        FileOpProgress opProgress = client.progress(opId).await();
                                        // A non-null getCompleted() ends the polling. An error
                                        // code is reported and thrown; otherwise the result
                                        // becomes the new entry and the labelled block is left,
                                        // which skips the move call below.
                                        if (opProgress.getCompleted() != null) {
                                            if (opProgress.getErrorCode() != null) {
                                                ApiException e = new ApiException(opProgress.getErrorCode());
                                                HelpLauncher.reportException(e);
                                                throw e;
                                            }
                                            currentItem.entry = UriOps.createCloudEntry(AppContext.getLogin().getUserId(), opProgress.getRootResult());
                                            break created;
                                        }
                                        onProgress(opProgress.getBytesTransaction());
                                        try {
                                            // Polls once a second. An interrupt restores the
                                            // thread's flag and leaves the folder unhandled.
                                            Thread.sleep(1000L);
                                        } catch (InterruptedException ignored) {
                                            Thread.currentThread().interrupt();
                                            handled = false;
                                            break folder;
                                        }
                                    }
                                }
                                movedFile = true;
                                currentItem.entry = UriOps.moveCloudEntry(uri, destUri, msStrategy, true);
                            }
                        } else if (overwriteType != OverwriteType.Overwrite) {
                            if (dstVault) {
                                File vaultDir;
                                // Vault folders on storage uris are created from the full
                                // filesystem path. Any scheme other than storage or file leaves no
                                // entry, which fails the check further down.
                                if ("storage".equals(destUri.getScheme())) {
                                    vaultDir = Vault.createDir(new File(SafHelper.getFullPathFromUri(destUri)), pasteState.name);
                                } else if (!"file".equals(destUri.getScheme())) {
                                    Debug.unexpected(destUri);
                                    vaultDir = null;
                                } else {
                                    vaultDir = Vault.createDir(new File(destUri.getPath()), pasteState.name);
                                }

                                if (vaultDir != null) {
                                    DocumentFile df = SafHelper.getDocumentFile(vaultDir);
                                    currentItem.entry = new DocumentFileEntry(df);
                                    AnalyticsFactory.logCustomEventWith3("vault_mkdir", "storage", Vault.getStorageName(false), "source", pasteArgs.vaultAddAnalyticsSource, "depth", Vault.getVaultRelativePath(destUri));
                                }
                            } else {
                                String name = pasteState.name;
                                BaseAccount destAccount = getAccount();
                                String scheme = destUri.getScheme();
                                FileEntry newFolder;
                                if (scheme.equals("ftp")) {
                                    newFolder = FtpBridge.INST.createFolder(null, destUri, name);
                                } else if (scheme.equals("smb")) {
                                    // smb folders are addressed by the encoded name followed by a
                                    // trailing slash.
                                    Uri uri = destUri.buildUpon().appendEncodedPath(name + "/").build();
                                    newFolder = SmbProvider.INST.createFolder(uri);
                                } else if (scheme.equals("storage")) {
                                    DocumentFile df = SafHelper.findDocumentFile(destUri, null).createDirectory(name);
                                    if (df != null) {
                                        newFolder = new DocumentFileEntry(df, destUri);
                                    } else {
                                        newFolder = null;
                                    }
                                    if (newFolder != null) {
                                        UriOps.scanPathAsync(SafHelper.getFullPathFromUri(newFolder.getUri()));
                                    }
                                } else if (scheme.equals("account")) {
                                    newFolder = AccountManager.createFolder(destUri, destAccount == null ? AccountManager.findAccount(destUri) : destAccount, name);
                                } else {
                                    if (!scheme.equals("file")) {
                                        throw new IllegalArgumentException(destUri.toString());
                                    }
                                    // Local creation reuses a folder that already exists and gives
                                    // null when mkdirs leaves nothing behind.
                                    File file = new File(destUri.getPath(), name);
                                    if (file.exists()) {
                                        newFolder = new FileListEntry(file);
                                    } else {
                                        file.mkdirs();
                                        if (!file.exists()) {
                                            newFolder = null;
                                        } else {
                                            UriOps.scanFileAsync(file);
                                            newFolder = new FileListEntry(file);
                                        }
                                    }
                                }
                                currentItem.entry = newFolder;
                            }
                        }

                        // A missing entry at this point becomes an error for runPaste's handler.
                        if (Debug.checkFalseWith(currentItem.entry == null, getAccount())) {
                            throw new RuntimeException();
                        }
                        completeEntry();
                    }
                }

                pasteState.path = pasteState.name;
            } else {
                // The base item has no source: nothing is created for it, and it only walks its
                // children.
                handled = true;
                lastAccess = -1;
            }

            // After a folder is created, and on each later visit, the next child is pushed.
            // Children are taken from the end of the list and removed once the last pushed one is
            // done.
            if (handled) {
                boolean nextPushed = false;
                boolean cancelled = isCancelled();
                if (!cancelled) {
                    CopySizeNode parent = this.currentItem.owner;
                    if (parent.children != null) {
                        if (parent.children.isEmpty()) {
                            parent.children = null;
                        } else {
                            FileEntry file = parent.children.get(0).file;
                            children = parent.children;
                        }
                    }

                    if (children != null && !children.isEmpty()) {
                        if (pasteState.done) // the child pushed last has been pasted and popped
                            children.remove(children.size() - 1);

                        // keepExisting means the server already handled the whole folder, so no
                        // children are pushed. The flag is cleared for the next item.
                        if (!keepExisting && !children.isEmpty()) {
                            CopySizeNode newNode = children.get(children.size() - 1);
                            PasteItem newItem = new PasteItem(newNode);
                            pasteState.pushItem(newItem);
                            nextPushed = true;
                        } else {
                            keepExisting = false;
                        }
                    } else {
                        keepExisting = false;
                    }
                }

                // Returning false stops runPaste from popping this folder while a child is on top
                // or the task is cancelled.
                if (nextPushed || cancelled)
                    return false;
            }

            // With no children left, the folder gets the source's timestamp, so it is applied only
            // after every child is done. The check rules out the base item's -1.
            if (this.sourceEntry != null && currentItem.entry != null) {
                if (Debug.check(lastAccess != -1)) {
                    this.currentItem.entry.setLastModified(lastAccess);
                }
            }
            success = handled;
        }

        PasteItem item = currentItem;
        // For a move, download2() is called on the source only when a rename or server move has
        // not already taken it away. Skipped items and a cancelled paste are left alone.
        if (sourceEntry != null && pasteState.isMove && !item.isSkipped && !isCancelled()) {
            if (!movedFile) {
                sourceEntry.download2();
            }

            // The recent-file record of the source node's uri is pointed at the new entry.
            if (currentItem.owner != null && currentItem.entry != null) {
                UriOps.updateRecentFileUri(currentItem.owner.uri, currentItem.entry.getUri());
            }
        }
        return success;
    }

    /**
     * Finishes the current item: it stores the new entry's uri, records top-level results and
     * marks the item as written. Always returns true.
     */
    public boolean completeEntry() {
        currentItem.isMerged = overwriteType != OverwriteType.Overwrite;
        currentItem.uri = currentItem.entry.getUri();
        // A stack of two is the base plus one top-level item, so only top-level results are
        // collected. A file inside a pasted folder sits at depth three and is not added.
        if (pasteState.items.size() == 2) {
            if (overwriteType == OverwriteType.Overwrite)
                pastedByUri.put(currentItem.entry.getUri(), currentItem.entry);
            else
                pastedEntries.add(currentItem.entry);
        }
        // false marks the item as written, so a revisit of a folder skips creation.
        pasteState.cancelled = false;

        return true;
    }

    /**
     * Looks up an existing target by name, ignoring case. The parent's listing is fetched once and
     * cached in parent.children. Vault targets are checked on disk under their encoded name
     * instead.
     */
    public class TargetFinder implements NameChecker {
        /**
         * A lookup failure is logged and the name counts as free, so makeUniqueName stops at that
         * name.
         */
        @Override
        public boolean isNameTaken(String outTarget) {
            try {
                return findExisting(outTarget) != null;
            } catch (Throwable e) {
                Debug.wtf(e);
                return false;
            }
        }

        @Nullable
        public final FileEntry findExisting(String outTarget) throws Throwable {
            // Vault folders are checked on disk under the encoded name, without using the cache.
            if (VaultManager.isVaultUri(destUri)) {
                outTarget = Vault.getEncodedName(outTarget);
                String fName = SafHelper.getFullPathFromUri(destUri);
                File file = new File(fName, outTarget);
                if (!file.exists())
                    return null;

                DocumentFile df = SafHelper.getDocumentFile(file);
                return new DocumentFileEntry(df);
            }

            PasteItem parent = parentItem;
            List<FileEntry> files = parent.children;
            // The listing is fetched once per parent item and cached, so later lookups for the
            // same parent only scan the list.
            if (files == null) {
                FileEntry[] entries = UriOps.listEntries(parent.uri, true, null);
                (parent.children = new ArrayList<>(entries.length)).addAll(Arrays.asList(entries));
                files = parent.children;
            }
            for (FileEntry file : files) {
                if (file.getFileName().equalsIgnoreCase(outTarget))
                    return file;
            }

            return null;
        }
    }

    /**
     * Reads the task's current parentItem and destUri when called, so one instance serves every
     * item.
     */
    public final TargetFinder finder = new TargetFinder();
    /**
     * The stack entry under currentItem, i.e. the folder being written into; null while the base
     * item is on top.
     */
    public PasteItem parentItem;

    /**
     * uri of parentItem, the folder the current item is written into; null for the base item.
     */
    public Uri destUri;
    public FileEntry sourceEntry;
    /**
     * Reset to Skip at every loop step, set to Overwrite when a clash is found, and replaced by
     * resolveOverwrite's choice.
     */
    @NonNull public OverwriteType overwriteType;
    /**
     * True when the item was moved by a rename or by the server, so the move handling at the end
     * of pasteEntry does not call download2().
     */
    public boolean movedFile;
    /**
     * When set, used as the destination name in dialogs instead of getDisplayName(destUri).
     */
    public String folderName;
    /**
     * Set for a server-side folder copy or move so that its children are not pushed; cleared once
     * the folder's child handling runs.
     */
    public boolean keepExisting;

    /**
     * The item on top of the stack, taken fresh at each loop step.
     */
    public PasteItem currentItem;
    /**
     * Computed once in runPaste from the source and destination kinds; false disables renames and
     * server moves.
     */
    public boolean canMove;
    /**
     * Holds a BaseAccount for account destinations, the scheme string for ftp, smb and storage,
     * and null for plain file paths.
     */
    @Deprecated public Object account;
    /**
     * Set from the password dialog after a PasswordInvalidException and used for the next zip
     * entry read.
     */
    public String password;

    /**
     * Captured when the task is created and passed to an internal assertion as the creating stack.
     */
    public final Throwable creationTrace2 = new Throwable();
    /**
     * One-element flag shared with VAsyncKeygen; allocated only for vault tasks.
     */
    public boolean[] cancelFlag;

    /**
     * Resolves the sources, rejects a destination inside a source, pushes the base item, and
     * decides the account and canMove. It then loops: take the top item, paste it, and pop it on
     * success or skip. Errors inside the loop go through handlePasteError; the loop ends on
     * cancellation or an empty stack.
     */
    public void runPaste() throws Throwable {
        progress.indeterminate = true;

        progress.message = AppContext.get().getString(prepareMsgRes > 0 ? prepareMsgRes : R.string.paste_prep_msg);
        publishProgress(progress);

        // sources may be content:// uris
        ArrayList<FileEntry> sourceEntries = new ArrayList<>(pasteState.sourceUris.size());
        for (Uri s : pasteState.sourceUris) {
            FileEntry entry;
            if (s.getScheme().equals("content")) {
                // A content uri that maps to a local file is resolved as that file; otherwise it
                // is read through a ContentEntry.
                Uri localUri = UriOps.getLocalFileFromUri(s);
                if (localUri == null) {
                    entry = new ContentEntry(s, null);
                } else {
                    entry = resolveEntry(localUri);
                }
            } else {
                entry = resolveEntry(s);
            }

            // Sources still unresolved after the retry dialog are dropped, and the paste continues
            // with the rest.
            if (entry != null) {
                sourceEntries.add(entry);
            }
        }

        // check if destination is inside source (e.g. folder or subfolder!)
        for (FileEntry s : sourceEntries) {
            // Thrown before the loop, so it reaches work(), which shows it once through
            // handlePasteError.
            if (IntentUtils.isSameOrChildUri(s.getUri(), pasteState.destUri))
                throw new Message(AppContext.get().getString(R.string.incest_err), false, false);
        }

        // The base node is built from all resolved sources, and its size becomes the progress
        // maximum.
        CopySizeNode baseNode = new CopySizeNode(this, pasteState.sourceUri, sourceEntries);
        PasteItem base = new PasteItem(baseNode);
        // The base item's uri is the destination, so top-level items are written there.
        base.uri = pasteState.destUri;
        pasteState.pushItem(base);

        progress.indeterminate = false;
        progress.max = base.owner.size;

        Uri destUri = pasteState.destUri;
        if (destUri.getScheme().equals("account")) {
            account = AccountManager.findAccount(destUri);
        } else if (destUri.getScheme().equals("ftp")) {
            account = destUri.getScheme();
        } else if (destUri.getScheme().equals("smb")) {
            account = destUri.getScheme();
        } else if (destUri.getScheme().equals("storage")) {
            account = destUri.getScheme();
        }

        // Rules for canMove: never into the vault; into a local path only from a local source;
        // between two DorleRia accounts only when both ends agree on being backups; otherwise only
        // when both ends have the same account.
        if (VaultManager.isVaultUri(pasteState.destUri)) {
            canMove = false;
        } else {
            BaseAccount entrAccount = null;
            if ("account".equals(pasteState.sourceUri.getScheme()))
                entrAccount = AccountManager.findAccount(pasteState.sourceUri);

            if (hasNoAccount()) {
                canMove = (entrAccount == null && !"ftp".equals(pasteState.sourceUri.getScheme())
                        && !"smb".equals(pasteState.sourceUri.getScheme())
                        && !"storage".equals(pasteState.sourceUri.getScheme()));
            } else if (account instanceof BaseAccount && entrAccount != null
                    && ((BaseAccount) account).getType() == AccountType.DorleRia
                    && entrAccount.getType() == AccountType.DorleRia) {
                canMove = UriOps.isBackupsUri(pasteState.sourceUri) == UriOps.isBackupsUri(pasteState.destUri);
            } else
                canMove = account.equals(entrAccount);
            if (DebugFlags.SLOW_PASTE.on)
                canMove = false;
        }

        do {

            currentItem = pasteState.items.get(pasteState.items.size() - 1);
            this.parentItem = null;
            this.destUri = null;
            sourceEntry = null;
            movedFile = false;
            overwriteType = OverwriteType.Skip;
            try {

                // Any item above the base has a source node and a parent to write into; the base
                // item keeps sourceEntry and destUri null.
                if (pasteState.items.size() > 1) {
                    Debug.checkFalse(currentItem.owner.file == null);
                    Debug.checkFalse(!currentItem.isDirectory);
                    sourceEntry = currentItem.owner.file;

                    parentItem = pasteState.items.get(pasteState.items.size() - 2);
                    this.destUri = parentItem.uri;

                    // Only a fresh item takes its name from the source. After a clash decision or
                    // completeEntry, the name in pasteState is kept.
                    if (pasteState.cancelled == null) {
                        pasteState.name = currentItem.owner.file.getName();
                        pasteState.path = pasteState.name;
                        if (VaultManager.isVaultUri(this.destUri)) {
                            pasteState.path = Vault.getEncodedName(pasteState.name);
                        }
                    }

                }

                progress.title = pasteState.name;
                progress.progress = pasteState.totalBytes;
                publishProgress(progress);

                boolean done = pasteEntry();
                // A cancelled task leaves the stack unchanged, and the loop condition then ends
                // the run.
                if (done && !isCancelled()) {
                    pasteState.popItem();
                }
            } catch (Throwable th) {
                if (!isCancelled()) {
                    boolean dirError = currentItem.owner.isDirectory;
                    String name = pasteState.name;
                    String pathTo = folderName != null ? folderName : getDisplayName(this.destUri);
                    boolean resolved = handlePasteError(th, dirError, name, pathTo);
                    // continue in a do-while re-checks the condition and, with the stack
                    // unchanged, retries the same item.
                    if (resolved)
                        continue;

                    // Any answer other than retry skips the failed item.
                    currentItem.isSkipped = true;
                    pasteState.popItem();
                }
            }
        } while (!isCancelled() && !pasteState.items.isEmpty());
    }

    /**
     * Shows the dialog for one failure and blocks until it is answered. Returns true only when the
     * caller should retry. A negative answer, a declined password or a storage-full case with
     * premium active also cancels the whole task.
     */
    public final boolean handlePasteError(@NonNull Throwable error, boolean isDir, String name, String destDir) {
        PasteConflictDialogs dialogs = (PasteConflictDialogs) callbacks;
        // A wrong zip password asks for a new one. A null answer cancels the task; otherwise the
        // item is retried with the stored password.
        if (error instanceof PasswordInvalidException) {
            synchronized (dialogs) {
                String title = AppContext.get().getString(R.string.extract_password_prompt);

                dialogs.waitForUserChoice(this, dialogs.passwordShowing, title);
                password = dialogs.password;
            }
            if (password == null) {
                cancel(true);
            }
            return password != null;
        }

        // A DorleRia destination while logged out gets a fixed message; every other error uses
        // HelpLauncher's message for the exception.
        String message = UriOps.isDorleRiaUri(pasteState.destUri) && !AppContext.getLogin().isLoggedIn()
                ? AppContext.get().getString(R.string.ms_cloud_paste_error_logged_out_v2)
                : HelpLauncher.getErrorMessage(error, null, null);

        // Storage full with premium active hands the message to FileIdUtils.checkNowFeature
        // instead of the retry dialog, then cancels the task.
        if (error instanceof NotEnoughStorageException && FeaturesCheck.isPremiumActive()) {
            synchronized (dialogs)
            {
                SpannableStringBuilder msg = dialogs.buildMessage(this, message, isDir, name, destDir);
                FileIdUtils.checkNowFeature(new PasteResultHandler(dialogs, this, msg));
            }

            cancel(true);
            return false;
        }

        int which;
        synchronized (dialogs)
        {
            SpannableStringBuilder msg = dialogs.buildMessage(this, message, isDir, name, destDir);
            dialogs.waitForUserChoice(this, dialogs.retryShowing, msg);
            which = dialogs.lastWhich;
        }

        // Negative cancels, positive retries, and any other button skips the item.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            cancel(true);
        }
        return which == DialogInterface.BUTTON_POSITIVE;
    }

    /**
     * A null account marks a plain file destination; runPaste sets one for ftp, smb and storage,
     * and for account uris with a matching account.
     */
    public boolean hasNoAccount() {
        return account == null;
    }

    /**
     * Only account destinations hold a BaseAccount; the scheme strings give null here.
     */
    @Nullable
    public BaseAccount getAccount() {
        if ((this.account instanceof BaseAccount)) {
            return (BaseAccount) this.account;
        }

        return null;
    }

    /**
     * Logs an overwrite event with the destination storage name, the source's last-modified value,
     * the given value and the source's getHash() value, which pasteEntry also uses as the
     * extension.
     */
    public final void reportOverwrite(long fileLength) {
        AnalyticsFactory.logExperimentWith4Params("paste_overwrite", "storage", IntentUtils.getStorageDisplayName(destUri, false), "size1", sourceEntry.getLastModified(), "size2", fileLength, "ext", sourceEntry.getHash());
    }

    /**
     * Looks up the entry for a source uri and, while it is missing, offers retry. A negative
     * answer cancels the task and any non-positive answer returns null, which runPaste drops.
     */
    @Nullable
    public final FileEntry resolveEntry(@NonNull Uri uri) {
        FileEntry ret = UriOps.getEntry(uri, "");
        if (ret != null) {
            return ret;
        }

        String displayName = UriOps.getFileName(uri);

        while (ret == null && handlePasteError(new FileNotFoundException(displayName), false, displayName, getDisplayName(pasteState.destUri))) {
            ret = UriOps.getEntry(uri, "");
        }

        return ret;
    }

    public boolean isAborted()
    {
        return isCancelled();
    }

    /**
     * Key generation for the vault waits on a condition, so the flag is set and the waiters are
     * signalled under VAsyncKeygen.lock.
     */
    @Override
    public void cancel()
    {
        cancel(true);

        // Only vault tasks have a cancelFlag. It is set, and waiters on cvKeyReady are woken, only
        // while a VAsyncKeygen instance exists, under its lock.
        if (pasteArgs.vault) {
            boolean[] cf = cancelFlag;
            VAsyncKeygen.lock.lock();
            try {
                if (VAsyncKeygen.instance != null) {
                    cf[0] = true;
                    VAsyncKeygen.instance.cvKeyReady.signalAll();
                }
            } finally {
                VAsyncKeygen.lock.unlock();
            }
        }
    }

    /**
     * Last published progress, kept so that start() can replay it.
     */
    public TaskProgress lastProgress;

    @Override
    public void onProgressUpdate(TaskProgress... ps) {
        lastProgress = ps[0];
        if (lastProgress != null)
            ((PasteConflictDialogs) callbacks).controller.onProgress(lastProgress);
    }

    /**
     * Replays the last progress to the controller, for a listener that is attached after
     * publishing has begun.
     */
    @Override
    public void start() {
        if (lastProgress != null)
            ((PasteConflictDialogs) callbacks).controller.onProgress(lastProgress);
    }

    /**
     * Converts bytes to kilobytes, adds them to the finished total and caps the result at the top
     * item's size. For example, a total of 100, 5120 bytes and a size of 104 give 104. Publishing
     * is throttled to at most one update every 16 ms.
     */
    @Override
    public void onProgress(long bytes) {
        long x = pasteState.totalBytes + (bytes / 1024);
        long y = pasteState.items.get(pasteState.items.size() - 1).size;

        progress.progress = (x > y) ? y : x;

        long now = System.currentTimeMillis();
        if (now - lastPublishTime > 16) {
            lastPublishTime = now;
            publishProgress(progress);
        }
    }

    /**
     * Runs when the paste ends without cancellation. It clears a clipboard that held folders,
     * dispatches the results, and gives resultCallback one entry when moving was not allowed.
     */
    @Override
    public void onPostExecute(Void result) {
        if (FileClipboard.hasDirsInClipboard()) {
            FileClipboard.clearClipboard();
        }
        ((PasteConflictDialogs) callbacks).dispatchPaste(false, pastedEntries, pastedByUri, pastedUris, pasteArgs);
        // Prefers the first new entry over an overwritten one. The check expects at least one
        // result.
        if (resultCallback != null && !canMove) {
            if (Debug.check(pastedEntries.size() > 0 || pastedByUri.size() > 0)) {
                if (pastedEntries.size() > 0)
                    resultCallback.onFileReady(pastedEntries.get(0));
                else if (pastedByUri.size() > 0) {
                    FileEntry entry = pastedByUri.values().iterator().next();
                    resultCallback.onFileReady(entry);
                }
            }
        }
    }

    /**
     * Closes any open conflict dialogs and then reports the cancellation through notifyCancelled,
     * which acts only once work() has finished.
     */
    @Override
    public void onCancelled() {
        PasteConflictDialogs dialogs = (PasteConflictDialogs) callbacks;
        PasteConflictDialogs.dismissSafely(dialogs.overwriteDialog);
        PasteConflictDialogs.dismissSafely(dialogs.mergeDialog);
        PasteConflictDialogs.dismissSafely(dialogs.retryDialog);
        notifyCancelled();
    }
}
