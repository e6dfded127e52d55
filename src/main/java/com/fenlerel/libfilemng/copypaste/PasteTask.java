/*
 * Copies or moves a set of chosen items into a target folder on a background thread, handling
 * local files, remote accounts, DorleRia server-side copies and an encrypted vault. The
 * constructor turns PasteArgs into a PasteState whose stack holds one FolderState per tree level.
 * runPaste pushes the root step and then loops: each pass takes the top step, derives
 * currentSource, previousStep and currentTarget from the stack, and calls pasteItem, which either
 * pushes the last unprocessed child or finishes the item so the loop can pop it. Name clashes go
 * through resolveConflict and failures through handleError, and both block on dialogs from the
 * IPasteTaskUi. Results collect in pastedEntries and overwrittenEntries and reach the UI in
 * onPostExecute, or through notifyFinished after a cancellation.
 */
package com.fenlerel.libfilemng.copypaste;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.about.ClipboardPrefs;
import app.attribution.Analytics;
import app.util.DialogUtils;
import c.l.H.error.DensityUtils;
import app.ui.BaseApplication;
import app.core.share.ShareCallbacks;
import app.privovia.BasePrivoVia;
import b.a.ui.privovia.TaskProgress;
import app.browser.EntryInfo;
import app.browser.StringIds2;
import com.fenlerel.libfilemng.bookmarks.Bookmarks;
import app.filetasks.FileNameChecker;
import app.filetasks.FileTreeNode;
import app.filetasks.Filter;
import app.filetasks.FolderState;
import app.paste.NameChecker;
import app.filetasks.PasteState;
import app.filetasks.PasteTaskDialogs;
import app.filetasks.SecureFileTask;
import app.filetasks.SecureTaskArgs;
import app.filetasks.StatusPair;
import app.filelist.recent.RecentFilesManager;
import app.secure.crypto.SecureFiles;
import app.crypto.file.FileEncryptor;
import app.connect.api.ApiTaskImpl;
import app.files.FileApi;
import app.util.AppUtils;
import app.common.lang.text.Log2;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaUIConnection;
import com.fenlerel.connect.common.api.Files;
import com.fenlerel.connect.common.files.FileOpProgress;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.io.ProgressNotificationInputStream;
import app.resources2.UriOps;
import com.fenlerel.libfilemng.cryptography.FileEncryptionException;
import com.fenlerel.libfilemng.entry.ContentEntry;
import com.fenlerel.libfilemng.entry.FileListEntry;
import com.fenlerel.libfilemng.entry.ZipFileEntry;
import com.fenlerel.libfilemng.fragment.registration2.FeaturesCheck;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.vault.VAsyncKeygen;
import com.fenlerel.libfilemng.vault.Vault;
import com.fenlerel.office.AccountMethodUtils;
import com.fenlerel.office.exceptions.Message;
import com.fenlerel.office.exceptions.NotEnoughStorageException;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import app.fileitems.FileEntry;
import com.fenlerel.office.jalbeVex.AccountType;
import com.fenlerel.office.jalbeVex.accounts.BaseAccount;
import com.fenlerel.util.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Runs as a background task: compute is the worker body, publishProgress hands TaskProgress
 * snapshots to onProgressUpdate, and updateProgress receives byte counts from the
 * ProgressNotificationInputStream that wraps each copied stream.
 */
public class PasteTask extends BasePrivoVia implements ProgressNotificationInputStream.ProgressListener
{
    // Task state and outcome
    public final PasteArgs args;            // Initial parameters of the paste task.
    /**
     * Built once through createPasteState, and its stack drives the whole traversal. optionFlag
     * comes from args.isCut, so it is true when the paste moves items. dirty is tri-state: null
     * means the current item has not been checked for clashes, true means it may be written, and
     * false is set by finishItem once it has been written.
     */
    public final PasteState pasteState;
    /**
     * Holds a BaseAccount for account targets and the scheme string for ftp, smb and storage
     * targets, and stays null otherwise; isLocalPaste treats null as a file-system paste, and
     * getAccount returns only the BaseAccount case.
     */
    @Deprecated
    public Object accountHandle;

    // State of the currently processed item

    public FolderState currentStep;     // Step of currentSource in the tree.
    /**
     * When set, dialogs show this name instead of the location name of currentTarget; pasteItem
     * sets it while a file is redirected to a marker folder and clears it before the next item.
     */
    public String pendingName;          // Display name of the target folder, used in dialogs.

    // Tasks optimization
    public boolean sameRemote;
    /**
     * Passed to every loadChildren call, so it decides which children of a folder take part in the
     * paste.
     */
    @Nullable
    public Filter filter;

    // Current item
    public FileEntry currentSource;         // The actual entry that is being copied, resolved from the source tree.
    /**
     * Taken from previousStep.folderUri on each pass; pasteItem may point it at a marker folder
     * for one file and restores it before returning.
     */
    public Uri currentTarget;            // The URI where currentSource will be placed.
    /**
     * Null while the root step is on top, because the root has no step below it.
     */
    public FolderState previousStep; // Step whose folder is currentTarget.

    // User options
    @NonNull public OverwriteType overwriteType;
    /**
     * Reset to Skip at the start of each pass. pasteItem sets Overwrite when an item with the
     * target name already exists, resolveConflict may change it, its msStrategy drives DorleRia
     * server copies, and finishItem uses it to file the result as overwritten or newly pasted.
     */
    public String customTitle;
    public String shareAccess;
    /**
     * A string resource id; values above zero replace the default preparation message in
     * getPrepMessageRes.
     */
    public int customPrepMsg;
    /**
     * Receives the first pasted or overwritten entry in onPostExecute; when it is set, DorleRia
     * file copies also take the copy-and-share path.
     */
    public ShareCallbacks.Callback resultCallback;

    // Encrypted items
    public boolean[] vaultCancelFlag;
    /**
     * Set by handleError after a PasswordInvalidException; the local copy path uses it once to
     * open a ZipFileEntry and then clears it.
     */
    public String password;

    // Status or completion
    public final TaskProgress progressInfo = new TaskProgress();
    /**
     * Reset to false on each pass; while true, the final delete step skips deleteSync on the
     * source.
     */
    public boolean movedInPlace;            // Moved in place on ms cloud or file system => already deleted original.
    /**
     * Cleared once that folder's children have been checked, so the next folder is traversed
     * normally.
     */
    public boolean dorleRiaCopy;               // The folder was copied on the MS Cloud server, so its children are not pasted one by one.
    /**
     * Only top-level items land here and in overwrittenEntries, because finishItem records an
     * entry only when the stack holds exactly two steps, the root and the item.
     */
    public final ArrayList<FileEntry> pastedEntries = new ArrayList<>();
    public final Map<Uri, FileEntry> overwrittenEntries = new HashMap<>();
    public final Set<Uri> processedUris = new HashSet<>();
    /**
     * Volatile because compute sets it on the worker thread while notifyFinished reads and clears
     * it on the main thread; clearing it makes ui.onFinished(true, ...) run at most once after
     * each completion.
     */
    public volatile boolean finished = false;

    // Encrypted items
    @Deprecated
    public boolean destinationSecured; /* the destination folder is secured */
    /**
     * When set, a single leading dot is removed from each item name before it is pasted.
     */
    @Deprecated
    public boolean unhide;                     // strip a leading dot from names

    /**
     * Collects source URIs that pasteCurrentItem sends to a marker folder, and is handed to
     * SecureFileTask.processDirectory and renameEntry.
     */
    @Deprecated
    public final ArrayList<Uri> hiddenUris = new ArrayList<>();

    /**
     * Filled by SecureFileTask.processDirectory while folders are pasted, then applied from the
     * last entry to the first by applySecureEntries at the end of runPaste.
     */
    public final List<SecureTaskArgs> pendingSecure = new ArrayList<>();
    public final Map<Uri, SecureTaskArgs> securePairs = new HashMap<>();
    /**
     * URIs that copyToVault adds to SecureFileTask.decryptedUris; onPostExecute and onCancelled
     * remove exactly these again.
     */
    public final List<Uri> registeredUris = new ArrayList<>();

    // UI
    public long lastProgressTime = 0;
    /**
     * Every dialog and progress report goes through this object; setUi replaces it, and execute
     * hands it the service connection before the task starts.
     */
    @NonNull public IPasteTaskUi ui = new PasteTaskDialogs();
    /**
     * Last snapshot delivered on the main thread; reportProgress does nothing until the first one
     * arrives.
     */
    public TaskProgress progress;
    /**
     * Caches for getTitle2 and getDirErrorText, filled from resources on first use.
     */
    public CharSequence cachedTitle;
    public CharSequence cachedErrorText;
    
    /**
     * Checks names against the children of previousStep, the folder currently being pasted into.
     */
    public final FolderEntryLookup folderLookup = new FolderEntryLookup();
    /**
     * Captured at construction so that the assertion in the vault-add path can report where this
     * task was created.
     */
    public final Throwable creationTrace = new Throwable();

    /**
     * Each shorter constructor forwards with defaults: not secured, no unhide, no custom title, a
     * preparation message of 0 so the default is used, no save mode and no callback.
     */
    public PasteTask(Uri root, List<Uri> chosen, boolean isOnClipboard, Uri targetFolder)
    {
        this(root, chosen, isOnClipboard, targetFolder, false, false,
                null, 0);
    }
    
    public PasteTask(Uri root, List<Uri> chosen, boolean isOnClipboard, Uri targetFolder, boolean secure)
    {
        this(root, chosen, isOnClipboard, targetFolder, secure, false,
                null, 0);
    }
    
    public PasteTask(Uri root, List<Uri> chosen, boolean isOnClipboard, Uri targetFolder, boolean secure, boolean alsoUnhide)
    {
        this(root, chosen, isOnClipboard, targetFolder, secure, alsoUnhide,
                null, 0);
    }
    
    public PasteTask(Uri root, List<Uri> chosen, boolean isOnClipboard, Uri targetFolder, boolean secure, boolean alsoUnhide,
         @Nullable String customTitle, int customPrepMsg)
    {
        this(root, chosen, isOnClipboard, targetFolder, secure, alsoUnhide,
             customTitle, customPrepMsg, null, null);
    }
    
    public PasteTask(Uri root, List<Uri> chosen, boolean isOnClipboard, Uri targetFolder, boolean secure, boolean alsoUnhide,
         @Nullable String customTitle, int customPrepMsg, @Nullable String saveMode, @Nullable ShareCallbacks.Callback cb)
    {
        this(new PasteArgs(root, chosen, isOnClipboard, targetFolder, secure, alsoUnhide, customTitle, customPrepMsg, saveMode, cb));
    }
    
    public PasteTask(PasteArgs args)
    {
        this.args = args;

        // A vault URI at either end marks this as a vault paste; the one-element flag array is
        // later shared with key generation so that cancel can interrupt it.
        if (Vault.contains(args.base.uri) || Vault.contains(args.targetFolder.uri))
        {
            args.vault = true;
            vaultCancelFlag = new boolean[1];
        }

        // A hook, so subclasses can supply their own PasteState.
        pasteState = createPasteState(args.base.uri, args.filesToPaste.arr, args.isCut, args.targetFolder.uri);
        destinationSecured = args.isDestinationFolderSecured;
        unhide = args.unhide;
        customTitle = args.customTitle;
        shareAccess = args.shareAfterSaveAccess;
        resultCallback = args.listener;
        customPrepMsg = args.customPrepareMsg;
    }

    /**
     * Returns a display name for source: the vault title for vault URIs, otherwise the last path
     * segment of its location description. It falls back to the description's own name when there
     * is no usable segment, and returns null when there is no description.
     */
    public static String getLocationName(Uri source)
    {
        if (Vault.contains(source))
            return BaseApplication.instance.getString(StringIds2.fc_vault_title);

        EntryInfo locationDescription = UriOps.getLocationDescription(source);
        if (locationDescription == null)
            return null;

        // Last segment of the path, ignoring trailing slashes.
        String path = locationDescription.path;
        String res = null;
        if (path != null)
        {
            // e moves back past trailing slashes and s walks back to just after the previous
            // slash; for /sdcard/Download/ this gives Download, and for abc it gives abc.
            int e = path.length();
            while (e > 0 && path.charAt(e - 1) == '/')
                e--;
            int s = e - 1;
            while (s > 0 && path.charAt(s - 1) != '/')
                s--;
            // A path made only of slashes drives e to 0, so res stays null and the fallback name
            // is used.
            if (e > 0)
                res = path.substring(s, e);
        }
        else
            res = path;

        return res == null ? locationDescription.getName() : res;
    }

    // -------------------------------------------------------------------------------------------
    // Move/copy files from one folder to another.

    @Override
    public final Void compute(Void... noParams)
    {
        Thread.currentThread().setName("PasteTask");

        Throwable err = null;
        try
        {
            // A vault paste first publishes the vault-creation message, then runs runPaste through
            // Vault.threadLocalPropIfOpen with this task's cancel flag installed.
            if (args.vault)
            {
                progressInfo.completed = true;
                progressInfo.message = BaseApplication.getStringById(StringIds2.fc_creating_vault);
                publishProgress(progressInfo);

                // Installs this task's flag for the current thread, so that cancel, which sets
                // flag[0] and signals the active block, can stop a key generation in progress.
                VAsyncKeygen.threadCancelFlags.set(vaultCancelFlag);
                try
                {
                    Vault.threadLocalPropIfOpen(this::runPaste);
                }
                catch (VAsyncKeygen.BlockCancelled cancelled)
                {
                    // BlockCancelled is expected only after the task was cancelled; the assertion
                    // checks that, and the exception is otherwise swallowed.
                    Debug.assrt(isCancelled());
                    // Pass
                }
            }
            else
            {
                runPaste();
            }
        }
        catch (Throwable ex)
        {
            err = ex;
        }
        // Errors that escape runPaste, such as the nesting check, are shown through handleError
        // unless the task was cancelled; its answer is ignored because nothing remains to retry.
        if (err != null && !isCancelled())
            handleError(err, false, null, null);

        // finished is set only after the onBeforeRun hook. On cancellation notifyFinished is
        // posted to the main thread, and onCancelled also calls it, so the finished flag stops the
        // report from repeating.
        onBeforeRun();
        finished = true;
        if (isCancelled())
            BaseApplication.mainHandler.post(this::notifyFinished);

        return null;
    }

    public void onBeforeRun()
    {
        // The default is nothing.
    }

    /**
     * Builds the source tree and walks it depth-first with the explicit stack in pasteState, one
     * item per pass, then applies the secure renames queued along the way.
     */
    public void runPaste() throws Throwable
    {
        progressInfo.completed = true;
        progressInfo.message = BaseApplication.instance.getString(getPrepMessageRes());
        publishProgress(progressInfo);

        // Create entries for the chosen uris.
        List<FileEntry> entries = new ArrayList<>(pasteState.sources.size());
        // A source that cannot be resolved is retried for as long as handleError returns true;
        // once the user declines, it is left out of the tree.
        for (Uri u : pasteState.sources)
        {
            FileEntry e;
            // content URIs always get a ContentEntry; other schemes go through UriOps.createEntry.
            if (u.getScheme().equals("content"))
                e = new ContentEntry(u, null);
            else
            {
                e = UriOps.createEntry(u, "");
                if (e == null)
                {
                    String name = UriOps.getFileName(u);
                    while (e == null && handleError(new FileNotFoundException(name), false, name, getLocationName(pasteState.target)))
                        e = UriOps.createEntry(u, "");
                }
            }
            if (e != null)
                entries.add(e);
        }

        // When DensityUtils.isDescendantUri links the source root and the target, each entry is
        // checked as well, and any match aborts the whole paste with the incest_err message before
        // anything is copied.
        if (DensityUtils.isDescendantUri(pasteState.source, pasteState.target))
        {
            for (FileEntry child: entries)
            {
                if (DensityUtils.isDescendantUri(child.getUri(), pasteState.target))
                    throw new Message(BaseApplication.instance.getString(StringIds2.incest_err), false, false);
            }
        }

        // The root step wraps the whole tree and uses the target folder as its folderUri, so
        // top-level items are pasted into it; the progress maximum comes from getItemSize of the
        // root node.
        FileTreeNode fileTree = new FileTreeNode(this, pasteState.source, entries);
        FolderState rootState = new FolderState(fileTree);
        rootState.folderUri = pasteState.target;

        pasteState.push(rootState);
        progressInfo.completed = false;
        progressInfo.max = getItemSize(rootState.owner);

        Uri target = pasteState.target;
        // The target scheme decides accountHandle; any scheme not listed here leaves it null, so
        // isLocalPaste returns true.
        if (target.getScheme().equals("account"))
            accountHandle = AccountMethodUtils.getAccount(target);
        else if (target.getScheme().equals("ftp"))
            accountHandle = target.getScheme();
        else if (target.getScheme().equals("smb"))
            accountHandle = target.getScheme();
        else if (target.getScheme().equals("storage"))
            accountHandle = target.getScheme();

        // Set sameRemote, hint to allow move-within-account operations without touching the actual file.
        if (Vault.contains(pasteState.target))
        {
            // Vault targets always start with sameRemote false, which rules out renames and
            // server-side operations for them.
            sameRemote = false;
        }
        else
        {
            BaseAccount sourceAcc = null;
            if (pasteState.source.getScheme().equals("account"))
                sourceAcc = AccountMethodUtils.getAccount(pasteState.source);

            // For a local paste, sameRemote holds when the source is also a plain file-system URI,
            // which allows renames. Two DorleRia accounts count as one remote so the server can
            // copy or move. Otherwise the accounts must be equal, which a scheme string never is
            // against an account or null.
            if (isLocalPaste())
                sameRemote = sourceAcc == null && !pasteState.source.getScheme().equals("ftp") && !pasteState.source.getScheme().equals("smb") && !pasteState.source.getScheme().equals("storage");
            else if (accountHandle instanceof BaseAccount && sourceAcc != null
                    && ((BaseAccount) accountHandle).getType() == AccountType.DorleRia && sourceAcc.getType() == AccountType.DorleRia)
            {
                // Massage ms cloud accounts to look as a single source.
                sameRemote = true;
            }
            else
                sameRemote = accountHandle.equals(sourceAcc);
            
            // The debug flag forces the streamed copy path even where a rename or server operation
            // would apply.
            if (DebugFlags.SLOW_PASTE.on)
                sameRemote = false;
        }

        do
        {
            // Each pass starts from clean per-item state, and overwriteType defaults to Skip until
            // pasteItem finds a clash.
            currentStep = pasteState.top();
            previousStep = null;

            currentTarget = null;
            currentSource = null;
            movedInPlace = false;
            overwriteType = OverwriteType.Skip;

            try
            {
                // Only steps above the root carry a source entry; the target is the folderUri of
                // the step below, which finishItem set to the item created for the parent folder.
                if (pasteState.stack.size() > 1)
                {
                    Debug.wtf(currentStep.owner.entry == null);
                    Debug.wtf(!currentStep.isRunning);
                    currentSource = currentStep.owner.entry;
                    previousStep = pasteState.stack.get(pasteState.stack.size() - 2);
                    currentTarget = previousStep.folderUri;

                    // Names are derived only while dirty is null, so a duplicate name chosen by
                    // resolveConflict survives when the same item is retried.
                    if (pasteState.dirty == null)
                    {
                        String name = currentStep.owner.entry.getName();
                        // With unhide set, .profile becomes profile; only one leading dot is
                        // removed.
                        if (unhide)
                        {
                            if (name.startsWith("."))
                                name = name.substring(1);
                        }

                        pasteState.targetName = pasteState.sourceName = name;
                        // Inside the vault the stored name is a hash of the visible name, while
                        // sourceName keeps the readable form used for dialogs and the progress
                        // title.
                        if (Vault.contains(currentTarget))
                            pasteState.targetName = Vault.hashName(pasteState.sourceName);
                    }
                }

                progressInfo.title = pasteState.sourceName;
                progressInfo.progress = pasteState.offset;

                publishProgress(progressInfo);

                // pasteItem returns true when the item and all its children are done; false means
                // it pushed a child, already popped the step after a skip, or stopped on
                // cancellation.
                if (pasteItem() && !isCancelled())
                    pasteState.pop();
            }
            catch (Throwable ex)
            {
                // A true answer from handleError leaves the step on the stack, so the same item is
                // tried again; otherwise the step is marked failed, which also keeps its source
                // from being deleted, and popped.
                if (!isCancelled())
                {
                    boolean isDir = currentStep.owner.directory;
                    String sourceName = pasteState.sourceName;
                    String targetName = pendingName != null ? pendingName : getLocationName(currentTarget);
                    if (!handleError(ex, isDir, sourceName, targetName))
                    {
                        currentStep.hasFailed = true;
                        pasteState.pop();
                    }
                }
            }
        } while (!isCancelled() && !pasteState.stack.isEmpty());

        // Hiding work queued while folders were pasted runs only after the traversal ends.
        applySecureEntries();
    }

    /**
     * Hooks for subclasses: the size used as the progress maximum, the preparation message, the
     * PasteState factory and the local-paste test.
     */
    public long getItemSize(FileTreeNode node)
    {
        return node.size;
    }

    public int getPrepMessageRes()
    {
        return customPrepMsg > 0 ? customPrepMsg : StringIds2.paste_prep_msg;
    }
    
    public PasteState createPasteState(Uri currentUri, List<Uri> files, boolean optionFlag, Uri target)
    {
        return new PasteState(currentUri, files, optionFlag, target);
    }

    /**
     * True when accountHandle is null; runPaste sets it only for account, ftp, smb and storage
     * targets.
     */
    public boolean isLocalPaste()
    {
        return accountHandle == null;
    }

    // Generate a unique name from the given name, using the nameChecker to check for conflicts.
    public static String makeUniqueName(String name, NameChecker checker)
    {
        // Repeats until checker reports the name as free, bumping a trailing number each round:
        // report.txt gains (1) through Log2.concat, and report (1).txt becomes report (2).txt by
        // parsing the 1 between the last parentheses.
        while (true)
        {
            if (checker.exists2(name))
            {
                // The extension is everything from the last dot, so for archive.tar.gz only .gz is
                // set aside, and a name like .bashrc leaves an empty base.
                String ext = "";
                if (name.contains("."))
                {
                    ext = name.substring(name.lastIndexOf('.'));
                    name = name.substring(0, name.lastIndexOf('.'));
                }

                if (name.length() > 0 && name.lastIndexOf(')') == name.length() - 1)
                {
                    // With no '(' present lastIndexOf gives -1, so start is 0 and everything
                    // before ')' is parsed; text that is not a number falls back to adding (1), so
                    // draft (v2) is followed by (1).
                    int start = name.lastIndexOf('(') + 1;
                    try
                    {
                        // Numbers too large for an int also throw NumberFormatException and take
                        // the (1) path.
                        int num = Integer.parseInt(name.substring(start, name.lastIndexOf(')')));
                        name = name.substring(0, start);
                        name += Integer.toString(num + 1) + ")";
                    }
                    catch (NumberFormatException e)
                    {
                        name = Log2.concat(name, " (1)");
                    }
                }
                else
                    name = Log2.concat(name, " (1)");

                // The extension set aside earlier is reattached after the base has been changed.
                name = Log2.concat(name, ext);
            }
            else
                return name;
        }
    }

    /**
     * Resolves names against previousStep's listing through getPreviousEntries; the remote paths
     * use it to detect clashes.
     */
    private class FolderEntryLookup implements NameChecker
    {
        @Override
        public boolean exists2(String name)
        {
            // Matches getFileName ignoring case; a failed listing is reported and treated as no
            // clash.
            try
            {
                for (FileEntry fi : getPreviousEntries())
                    if (fi.getFileName().equalsIgnoreCase(name))
                        return true;
            }
            catch (Throwable ex)
            {
                Debug.wtf(ex);
            }

            return false;
        }

        /**
         * Unlike exists2, this matches on getName and lets listing errors propagate to the
         * caller's error handling.
         */
        public @Nullable FileEntry findEntryByName(String name) throws Throwable
        {
            for (FileEntry fi : getPreviousEntries())
                if (fi.getName().equalsIgnoreCase(name))
                    return fi;

            return null;
        }
    }

    // -------------------------------------------------------------------------------------------
    // AsyncTask methods

    @Override
    public void onProgressUpdate(TaskProgress... values)
    {
        // Runs on the main thread with the latest snapshot and forwards it to the UI.
        progress = values[0];
        reportProgress();
    }

    @Override
    public void onCancelled()
    {
        // Drops the decrypted-URI registrations this task added, then reports the cancellation.
        SecureFileTask.decryptedUris.removeAll(registeredUris);
        ui.onCancelledUi();
        notifyFinished();
    }

    @Override
    public void onPostExecute(Void unused)
    {
        // When the clipboard holds a cut, it is cleared once the paste completes.
        if (ClipboardPrefs.isCut())
            ClipboardPrefs.clearClipboard();

        SecureFileTask.decryptedUris.removeAll(registeredUris);
        ui.onFinished(false, pastedEntries, overwrittenEntries, processedUris, args);

        // The callback gets one entry, the first pasted or else an overwritten one; pastes with
        // sameRemote set skip it, and the assertion flags a completed paste that produced nothing.
        if (resultCallback != null && !sameRemote && Debug.assrt(pastedEntries.size() > 0 || overwrittenEntries.size() > 0))
        {
            if (pastedEntries.size() > 0)
                resultCallback.onEntrySelected(pastedEntries.get(0));
            else if (overwrittenEntries.size() > 0)
                resultCallback.onEntrySelected(overwrittenEntries.values().iterator().next());
        }
    }

    // -------------------------------------------------------------------------------------------
    // Progress

    @Override
    public void updateProgress(long numBytes)
    {
        // Progress is counted in KiB from the item's starting offset and capped at the top step's
        // totalSize; for an offset of 100 and 5000 bytes read, n is 100 + 4 = 104.
        long n = pasteState.offset + numBytes / 1024;
        FolderState step = pasteState.stack.get(pasteState.stack.size() - 1);
        if (n > step.totalSize)
            n = step.totalSize;

        // Unchanged values are skipped, and publishing happens at most once every 16 ms.
        if (n == progressInfo.progress)
            return;
        progressInfo.progress = n;

        long now = System.currentTimeMillis();
        if (now - lastProgressTime > 16) { // Throttle to max 60fps
            lastProgressTime = now;
            publishProgress(progressInfo);
        }
    }

    @Deprecated
    public void setPendingName(String name)
    {
        pendingName = name;
    }

    @Override
    public boolean isCanceled()
    {
        return isCancelled();
    }

    @Override
    public void reportProgress()
    {
        if (progress == null) // not sent yet by onProgressUpdate
            return;
        ui.mtcReportProgress(progress);
    }

    // -------------------------------------------------------------------------------------------
    // Error handling and overwrite support.

    /**
     * @param err - the Throwable to inspect for cause of failure
     * @param directory - whether we are currently handling a directory
     * @param currentName - name of the current item
     * @param targetName - name of the destination folder
     * @return whether the failure can be ignored and paste will continue
     */
    public final boolean handleError(@NonNull Throwable err, boolean directory, String currentName, String targetName)
    {
        // A wrong password prompts for a new one. A non-null answer returns true so the item is
        // retried with it, and a dismissed prompt cancels the whole task.
        if (err instanceof PasswordInvalidException)
        {
            password = ui.waitForDialogAskForPassword(this);
            if (password == null)
                cancel(true);

            return password != null;
        }

        // For a DorleRia target while logged out, the logged-out message is shown instead of the
        // message derived from err.
        String errMsg = null;
        if (UriOps.isDorleRiaUri(pasteState.target))
            if (!BaseApplication.getLogin().isLoggedIn())
                errMsg = BaseApplication.instance.getString(StringIds2.ms_cloud_paste_error_logged_out);

        if (errMsg == null)
            errMsg = DensityUtils.getErrorMessage(err, null, null);

        // Running out of space on a licensed install shows the premium dialog and always ends the
        // task.
        if (err instanceof NotEnoughStorageException && FeaturesCheck.isLicensed())
        {
            ui.waitForPremiumDialog(this, errMsg, directory, currentName, targetName);
            cancel(true);
            return false;
        }

        // The positive button retries, the negative one cancels everything, and any other choice
        // returns false so the caller skips the item.
        int option = ui.waitForDialogShowError(this, errMsg, directory, currentName, targetName);

        if (option == DialogInterface.BUTTON_NEGATIVE)
            cancel(true); // Cancel all

        return option == DialogInterface.BUTTON_POSITIVE;
    }

    /**
     * Decides what happens when the target name is taken. It returns true only when the item was
     * skipped, in which case the step is already marked failed and popped and the caller must
     * stop. False means continue, with dirty set and, for a duplicate, new names in pasteState.
     */
    public boolean resolveConflict(boolean dir, NameChecker conflictChecker) throws Message
    {
        FileEntry check;
        // lastEntry holds the existing target item here; pasting a folder over a file, or a file
        // over a folder, is refused with a Message.
        if ((check = currentStep.lastEntry) != null)
        {
            if (dir && !check.isDirectory())
                throw new Message(BaseApplication.instance.getString(StringIds2.folder_over_file_msg), false, false);

            if (!dir && currentStep.lastEntry.isDirectory())
                throw new Message(BaseApplication.instance.getString(StringIds2.file_over_folder_msg), false, false);
        }

        String itemName = pasteState.sourceName;
        // For storage targets the source folder is converted to its SAF form before comparing, so
        // a paste back into the source folder is still recognised.
        Uri folder = currentSource.getParentUri();
        if ("storage".equals(pasteState.target.getScheme()))
        {
            Uri u = SafRequestOp.toSafUri(currentSource.getParentUri());
            if (u != null)
                folder = u;
        }

        // Pasting into the folder the item came from duplicates without asking whenever
        // allowDuplicate returns true, which it does here.
        if (folder.equals(pasteState.target) && allowDuplicate())
            overwriteType = OverwriteType.Duplicate;
        else
        {
            // Folders and files keep separate apply-to-all answers, overwriteDefault and
            // overwriteOption; a null value means the user is asked.
            overwriteType = dir ? pasteState.overwriteDefault : pasteState.overwriteOption;
            if (overwriteType == null)
            {
                String targetName = pendingName != null ? pendingName : getLocationName(currentTarget);
                // Positive means overwrite, negative means skip and neutral means duplicate; with
                // applyToAll the answer is stored for later items of the same kind.
                StatusPair sp = ui.askForOverwriteUi(this, dir, itemName, targetName);
                int action = sp.code;
                boolean applyToAll = sp.flag;
                
                if (action == DialogInterface.BUTTON_POSITIVE)
                {
                    overwriteType = OverwriteType.Overwrite;
                    if (applyToAll)
                    {
                        if (dir)
                            pasteState.overwriteDefault = overwriteType;
                        else
                            pasteState.overwriteOption = overwriteType;
                    }
                }
                else if (action == DialogInterface.BUTTON_NEGATIVE)
                {
                    overwriteType = OverwriteType.Skip;
                    if (applyToAll)
                    {
                        if (dir)
                            pasteState.overwriteDefault = overwriteType;
                        else
                            pasteState.overwriteOption = overwriteType;
                    }
                }
                else if (action == DialogInterface.BUTTON_NEUTRAL)
                {
                    overwriteType = OverwriteType.Duplicate;
                    if (applyToAll)
                    {
                        if (dir)
                            pasteState.overwriteDefault = overwriteType;
                        else
                            pasteState.overwriteOption = overwriteType;
                    }
                }
                else
                    Debug.wtf();
            }
        }

        // Overwrite continues into the existing item; any other choice except Duplicate is handled
        // as a skip.
        if (overwriteType == OverwriteType.Overwrite)
            pasteState.dirty = true;
        else if (overwriteType != OverwriteType.Duplicate)
        {
            // A cancelled task returns false without marking the step, so runPaste's loop simply
            // ends.
            if (isCancelled())
                return false;

            currentStep.hasFailed = true;
            pasteState.pop();
            return true;
        }
        else
        {
            // Duplicate picks a free name through conflictChecker, turning photo.jpg into photo
            // (1).jpg, and rehashes the stored name for vault targets.
            pasteState.dirty = true;

            pasteState.sourceName = pasteState.targetName = makeUniqueName(pasteState.sourceName, conflictChecker);
            
            if (Vault.contains(currentTarget))
                pasteState.targetName = Vault.hashName(pasteState.sourceName);
        }

        return false;
    }

    // -------------------------------------------------------------------------------------------
    // Pasting a single item.

    public boolean pasteItem() throws Throwable
    {
        // When the destination is marked secured and the session is unlocked, non-decryptable
        // files take the deprecated hiding path instead; the source is deleted only for a cut that
        // has neither moved in place nor failed.
        if (destinationSecured && SecureFiles.isSessionUnlocked() && currentSource != null && !currentSource.isDirectory() && !currentSource.canDecrypt())
        {
            boolean deleteSource = pasteState.optionFlag && !movedInPlace && !currentStep.hasFailed;
            return pasteCurrentItem(currentTarget, deleteSource);
        }

        // Proceed next to dest folder based on whether current is a folder or file.
        boolean result = true;
        // Files: copy the single item, then undo any redirection made for it.
        if (currentSource != null && !currentSource.isDirectory())
        {
            // Saved so that the redirect to a marker folder below can be undone at the end of this
            // branch.
            FolderState childParent = previousStep;
            Uri childTarget = currentTarget;
            
            // A decryptable item pasted outside the vault goes to the marker folder
            if (SecureFiles.isSessionUnlocked() && currentSource.canDecrypt() && !Vault.contains(previousStep.folderUri) && !Vault.contains(currentSource.getUri()))
            {
                // A decryptable file pasted outside the vault while the session is unlocked goes
                // into a marker folder inside the target; dialogs show the decoded folder name
                // while the parent step points at the marker folder.
                FileEntry decFolder = AppUtils.findOrCreateMarkerFolder(previousStep.folderUri, getAccount());
                if (decFolder != null)
                {
                    childParent = previousStep;
                    childTarget = currentTarget;
    
                    pendingName = getLocationName(childTarget);
                    pendingName = AppUtils.decodeFolderNameOrSelf(pendingName, true);

                    // Use the decrypted name for the paste target.
                    pasteState.targetName = currentSource.getFileName();

                    previousStep.folderUri = decFolder.getUri();
                    currentTarget = previousStep.folderUri;
                }
            }

            // If we are target a Vault folder, we keep the name hashed.
            if (Vault.contains(currentTarget))
                pasteState.targetName = Vault.hashName(pasteState.sourceName);

            // A null or true dirty value means the file may still be written; false, set by
            // finishItem, skips straight to the restore and delete steps.
            if (pasteState.dirty == null || pasteState.dirty) // don't ask again for the same file
            {
                // Cutting a file into its own folder needs no work: movedInPlace keeps the source
                // from being deleted, and no entry is recorded because finishItem is not reached.
                if (pasteState.optionFlag && currentTarget.equals(currentSource.getParentUri()))
                    movedInPlace = true;
                else
                {
                    // If currentFile extension is different from current sourceName extension, then append extension to name
                    String ext = currentSource.getExtension();
                    // Adds the real extension when the display name lacks it, so sourceName Report
                    // with extension pdf becomes Report.pdf; docx extensions and names ending in
                    // .dotx are left alone.
                    if (ext != null && ext.length() > 0)
                    {
                        // Not for docx and dotx names.
                        if (!pasteState.sourceName.toLowerCase(Locale.ENGLISH).endsWith('.' + ext) && !"docx".equals(ext) && !pasteState.sourceName.toLowerCase(Locale.ENGLISH).endsWith(".dotx"))
                            pasteState.targetName = pasteState.sourceName = pasteState.sourceName + "." + ext;
                    }

                    // Local paste: the file system is checked directly for a clash.
                    if (isLocalPaste())
                    {
                        String dstPath = currentTarget.getPath();
                        File checkFile = new File(dstPath, pasteState.targetName);

                        currentStep.reset();

                        // An existing folder with the same name is an error, while an existing
                        // file counts as overwrite and is offered for resolution.
                        if (checkFile.isDirectory())
                            throw new Message(BaseApplication.instance.getString(StringIds2.file_over_folder_msg), false, false);

                        if (checkFile.isFile())
                            overwriteType = OverwriteType.Overwrite;

                        // result stays false if the labelled block is left early for a skip or a
                        // cancel.
                        result = false;
                        localFile:
                        {
                            // The clash is resolved only once per item; afterwards dirty is true,
                            // so a retry of the same item goes straight to copying.
                            if (pasteState.dirty == null)
                            {
                                if (overwriteType == OverwriteType.Overwrite && resolveConflict(false, new FileNameChecker(currentTarget.getPath())))
                                    break localFile;
                                pasteState.dirty = true;
                            }

                            // Rebuilt because resolveConflict may have chosen a new duplicate
                            // name.
                            checkFile = new File(currentTarget.getPath(), pasteState.targetName);

                            // fromVault holds whether the target is in the vault and toVault
                            // whether the source is; a rename is attempted only when both agree.
                            boolean fromVault = Vault.contains(currentTarget);
                            boolean toVault = Vault.contains(currentSource.getUri());

                            // A rename is tried only for a cut with sameRemote set; when
                            // overwriting, the existing target must be deleted first, and a failed
                            // delete falls back to copying.
                            movedInPlace = sameRemote && pasteState.optionFlag &&
                                           fromVault == toVault &&
                                           (overwriteType == OverwriteType.Overwrite ? UriOps.delete(checkFile) : true);

                            if (movedInPlace)
                            {
                                if (isCancelled())
                                    break localFile;

                                // Only FileListEntry sources can be renamed; the media store is
                                // told about both the old and new paths, and a failed rename also
                                // falls back to copying.
                                if (currentSource instanceof FileListEntry)
                                {
                                    File f = ((FileListEntry) currentSource).getFile();
                                    movedInPlace = UriOps.rename(f, checkFile);
                                    if (movedInPlace)
                                    {
                                        UriOps.updateMediaStore(((FileListEntry) currentSource).getFile());
                                        UriOps.updateMediaStore(checkFile);

                                        currentStep.lastEntry = new FileListEntry(checkFile);
                                        result = finishItem();
                                        break localFile;
                                    }
                                }
                                else
                                    movedInPlace = false;
                            }

                            ProgressNotificationInputStream progressNotificationInputStream = null;
                            InputStream inputStream = null;
                            try
                            {
                                // Trying to decrypt before uploading
                                if (password != null && currentSource instanceof ZipFileEntry)
                                {
                                    // The password obtained by handleError opens a protected zip
                                    // entry once and is then cleared.
                                    ZipFileEntry zipFileEntry = (ZipFileEntry)currentSource;
                                    inputStream = zipFileEntry.openStream(password);
                                    password = null;
                                }

                                // Into the vault, content is encrypted under the visible name,
                                // unless it is already vault data with an unchanged name, which is
                                // copied raw. Out of the vault the decrypted content stream is
                                // used; anywhere else the raw bytes are used.
                                if (fromVault)
                                {
                                    if (toVault && pasteState.sourceName.equals(currentSource.getName()))
                                        inputStream = currentSource.getRawStream();
                                    else
                                    {
                                        if (inputStream == null)
                                            inputStream = currentSource.getContentStream();
                                        inputStream = Vault.getEncryptingFilter(pasteState.sourceName, inputStream);
                                        if (!toVault)
                                        {
                                            // Vault additions must carry an analytics source; the
                                            // assertion reports the creation trace when it is
                                            // missing.
                                            if (!Debug.JUNIT_MODE)
                                                Debug.assertInternal(args.vaultAddAnalyticsSource != null && !"null".equals(args.vaultAddAnalyticsSource), true, creationTrace, "FC-6114");

                                            Analytics.logEventWithParams2("vault_add_file", "file_extension", currentSource.getExtension(), "source", args.vaultAddAnalyticsSource, "depth", Vault.getDepth(currentTarget));
                                        }
                                    }

                                    // A source copied into the vault has its available-offline
                                    // state switched off.
                                    if (getCurrentEntry().isAvailableOffline())
                                    {
                                        AccountMethodUtils.updateAvailableOffline(getCurrentEntry(), false, false, false, false);
                                    }
                                }
                                else if (toVault)
                                {
                                    inputStream = currentSource.getContentStream();
                                    Analytics.logEvent2("vault_remove_file", "file_extension", currentSource.getExtension());
                                }
                                else if (inputStream == null)
                                    inputStream = currentSource.getRawStream();

                                // Ownership of the stream passes to the progress wrapper; nulling
                                // inputStream keeps the finally block from closing it twice.
                                progressNotificationInputStream = new ProgressNotificationInputStream(inputStream, this);
                                inputStream = null;

                                try
                                {
                                    // A failed upload removes the partial target file before the
                                    // error reaches runPaste.
                                    currentStep.lastEntry = UriOps.uploadFile(currentTarget, pasteState.targetName, progressNotificationInputStream, null, currentSource, null);
                                }
                                catch (Throwable t)
                                {
                                    UriOps.delete(checkFile);
                                    throw t;
                                }

                                // A null entry is turned into an exception so the error dialog
                                // runs for this item.
                                if (currentStep.lastEntry == null)
                                    throw new RuntimeException();

                                UriOps.updateMediaStore(checkFile);
                            }
                            finally
                            {
                                StreamUtils.closeQuietly(inputStream);
                                StreamUtils.closeQuietly(progressNotificationInputStream);
                            }

                            result = finishItem();
                        }
                    }
                    else
                    {
                        // Remote paste: checkExisting looks up the name in the target folder and
                        // may settle the item without copying.
                        currentStep.reset();

                        // A non-null answer ends the item here; it is false after a skip or a
                        // cancel.
                        Boolean existing = checkExisting();
                        if (existing != null)
                            result = existing;
                        else
                        {
                            // Bytes are streamed unless the target is DorleRia with sameRemote
                            // set, where the server copies or moves the file itself.
                            if (!UriOps.isDorleRiaUri(currentTarget) || !sameRemote)
                            {
                                ProgressNotificationInputStream progressNotificationInputStream = null;
                                InputStream inputStream = null;
                                try
                                {
                                    // A zip entry is opened with a null password when none is
                                    // stored; vault sources are read decrypted and all others raw.
                                    if (password == null && currentSource instanceof ZipFileEntry)
                                    {
                                        ZipFileEntry zipFileEntry = (ZipFileEntry)currentSource;
                                        inputStream = zipFileEntry.openStream(null);
                                    }
                                    else if (Vault.contains(currentSource.getUri()))
                                        inputStream = currentSource.getContentStream();
                                    else
                                        inputStream = currentSource.getRawStream();

                                    progressNotificationInputStream = new ProgressNotificationInputStream(inputStream, this);
                                    inputStream = null;
                                    // lastEntry, which checkExisting set to any existing item with
                                    // the same name, is passed along as the entry being replaced.
                                    currentStep.lastEntry = UriOps.uploadFile(currentTarget, pasteState.targetName, progressNotificationInputStream, getAccount(), currentSource, currentStep.lastEntry);

                                    if (currentStep.lastEntry == null)
                                        throw new RuntimeException();
                                }
                                finally
                                {
                                    StreamUtils.closeQuietly(inputStream);
                                    StreamUtils.closeQuietly(progressNotificationInputStream);
                                }
                            }
                            else
                            {
                                // isDorleRiaUri(target) && sameRemote
                                Uri sourceUri = currentSource.getUri();

                                // The server resolves name clashes itself, using the strategy
                                // mapped from overwriteType.
                                Files.DeduplicateStrategy mapped = overwriteType.msStrategy;

                                // A server-side move leaves nothing to delete locally, hence
                                // movedInPlace; copies with no result callback and empty share
                                // access use the plain copy, and the rest copy and share in one
                                // call.
                                if (pasteState.optionFlag)
                                {
                                    // Move
                                    movedInPlace = true;
                                    currentStep.lastEntry = UriOps.moveDorleRia(sourceUri, currentTarget, mapped, false);

                                    // Notify that the file has been moved
                                    UriOps.onFileMoved(currentSource.getUri(), currentStep.lastEntry.getUri(), null);
                                }
                                else if (resultCallback == null && TextUtils.isEmpty(shareAccess))
                                {
                                    // Copy
                                    currentStep.lastEntry = UriOps.copyFileDorleRia(sourceUri, currentTarget, mapped);
                                }
                                else
                                {
                                    // Copy + Share
                                    currentStep.lastEntry = UriOps.copyFileDorleRiaAndShare(sourceUri, currentTarget, mapped, shareAccess, resultCallback);
                                }
                            }
                            result = finishItem();
                        }
                    }
                }
            }

            // Restore the target that may have been redirected to the marker folder
            previousStep = childParent;
            // Undoes the marker-folder redirect and resets the target name and pendingName before
            // the next item.
            currentTarget = childTarget;
            previousStep.folderUri = childTarget;
            pasteState.targetName = pasteState.sourceName;
            pendingName = null;
        }
        else
        {
            // Folders: the folder is created or found in the target, then its children are pushed
            // one by one.
            if (currentSource != null) // is a folder
            {
                // A decryptable folder pasted outside the vault takes its decrypted name.
                if (!Vault.contains(currentSource.getUri()) && !Vault.contains(currentTarget) && currentSource.canDecrypt())
                    pasteState.targetName = currentSource.getFileName();  // Use the decrypted name for the paste target.

                if (pasteState.dirty == null || pasteState.dirty) // don't ask again for the same file
                {
                    if (isLocalPaste())
                    {
                        result = false;
                        localFolder:
                        {
                            // As for files, fromVault refers to the target and toVault to the
                            // source.
                            boolean fromVault = Vault.contains(currentTarget);
                            boolean toVault = Vault.contains(currentSource.getUri());

                            String targetPath = currentTarget.getPath();
                            File dstDir = new File(targetPath);
                            File checkFile = new File(dstDir, pasteState.targetName);

                            // A file in the way is an error; an existing folder counts as
                            // overwrite, so the children are merged into it.
                            if (checkFile.isFile())
                                throw new Message(BaseApplication.instance.getString(StringIds2.folder_over_file_msg), false, false);

                            if (checkFile.isDirectory())
                                overwriteType = OverwriteType.Overwrite;

                            if (pasteState.dirty == null)
                            {
                                // Ask user
                                if (overwriteType == OverwriteType.Overwrite && resolveConflict(true, new FileNameChecker(dstDir)))
                                    break localFolder;
                                pasteState.dirty = true;
                            }

                            checkFile = new File(dstDir, pasteState.targetName);
                            // A cut folder is renamed as a whole only when it is not merged into
                            // an existing folder.
                            movedInPlace = sameRemote && pasteState.optionFlag && fromVault == toVault && (overwriteType != OverwriteType.Overwrite);

                            if (movedInPlace)
                            {
                                if (isCancelled())
                                    break localFolder;

                                // After a successful rename the node's children are cleared, since
                                // the rename already carried them along.
                                File fileForDir = ((FileListEntry) currentSource).getFile();
                                movedInPlace = UriOps.rename(fileForDir, checkFile);
                                if (movedInPlace)
                                {
                                    currentStep.lastEntry = new FileListEntry(checkFile);
                                    UriOps.updateMediaStore((((FileListEntry) currentSource).getFile()));
                                    UriOps.updateMediaStore(checkFile);

                                    currentStep.owner.clearChildren();
                                    result = finishItem();
                                    break localFolder;
                                }
                            }

                            boolean created;
                            // Vault folders are created through Vault.mkdir with the readable
                            // name, and the assertion expects it to return the same file as
                            // checkFile.
                            if (Vault.contains(currentTarget))
                            {
                                File actualFile = checkFile;

                                File useless = Vault.mkdir(dstDir, pasteState.sourceName);
                                if (useless != null)
                                {
                                    Debug.assrt(useless.equals(actualFile));
                                    Analytics.logEvent2("vault_mkdir", "source", args.vaultAddAnalyticsSource, "depth", Vault.getDepth(currentTarget));
                                    created = true;
                                }
                                else
                                    created = false;
                            }
                            else
                                created = UriOps.mkdir(checkFile);

                            // Failing to create the folder is accepted only when merging into an
                            // existing one.
                            if (overwriteType != OverwriteType.Overwrite && !created)
                                throw new IOException();

                            currentStep.lastEntry = new FileListEntry(checkFile);
                            UriOps.updateMediaStore(checkFile);

                            result = finishItem();
                        }
                    }
                    else
                    {
                        // Account paste
                        result = false;
                        accountFolder:
                        {
                            // Account paste: an existing folder of the same name becomes lastEntry
                            // and the clash is resolved; a skip or a cancel leaves the block with
                            // result false.
                            currentStep.lastEntry = folderLookup.findEntryByName(pasteState.sourceName);

                            if (currentStep.lastEntry != null)
                                overwriteType = OverwriteType.Overwrite;

                            if (pasteState.dirty == null)
                            {
                                // Ask user
                                if (overwriteType == OverwriteType.Overwrite && resolveConflict(true, folderLookup) || isCancelled())
                                    break accountFolder;
                                pasteState.dirty = true;
                            }

                            if (UriOps.isDorleRiaUri(currentTarget) && sameRemote)
                            {
                                // Copy folder on MS Cloud uses an asynchronous backend mechanism, so we must monitor it here.
                                dorleRiaCopy = overwriteType != OverwriteType.Overwrite;
                                // After a server-side copy or move, the server handles the
                                // children, so dorleRiaCopy stops them from being pushed. Overwrite
                                // falls back to the per-child merge path.
                                if (dorleRiaCopy)
                                {
                                    Uri sourceUri = currentSource.getUri();
                                    Files.DeduplicateStrategy mapped = overwriteType.msStrategy;

                                    if (pasteState.optionFlag)
                                    {
                                        movedInPlace = true; // Used only to not delete the source at the end.

                                        currentStep.lastEntry = UriOps.moveDorleRia(sourceUri, currentTarget, mapped, true);
                                    }
                                    else
                                    {
                                        // copyDirDorleRia returns an operation id that is polled
                                        // once a second. Reported bytes feed progress, a completed
                                        // operation with an error code is reported and thrown, and
                                        // a cancellation leaves the block with result false.
                                        long nf = UriOps.copyDirDorleRia(sourceUri, currentTarget, mapped);

                                        FileApi api = BaseApplication.getLogin().getFileApi();
                                        
                                        while (true)
                                        {
                                            FileOpProgress fop = (FileOpProgress) ((ApiTaskImpl) api.progress(nf)).execute();
                                            
                                            if (fop.getCompleted() != null)
                                            {
                                                if (fop.getErrorCode() != null)
                                                {
                                                    ApiErrorCode ec = fop.getErrorCode();
                                                    ApiException ase = new ApiException(ec, "");
                                                    DensityUtils.reportError(ase);
                                                    throw ase;
                                                }
                                                // lastEntry becomes the source node's entry, so
                                                // finishItem records that entry and its URI.
                                                currentStep.lastEntry = currentStep.owner.entry;
                                                break;
                                            }

                                            updateProgress(fop.getBytesTransaction());

                                            try
                                            {
                                                Thread.sleep(1000);
                                            }
                                            catch (InterruptedException e)
                                            {
                                                // pass
                                            }
                                            if (isCancelled())
                                                break accountFolder;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Merging keeps the folder that was found; otherwise a new folder
                                // is created.
                                if (overwriteType != OverwriteType.Overwrite)
                                    currentStep.lastEntry = UriOps.createFolder(currentTarget, pasteState.sourceName, getAccount());
                            }

                            // A missing entry becomes an error for the dialog, whether after
                            // creation or after a server operation.
                            if (Debug.wtf(currentStep.lastEntry == null, getAccount()))
                                throw new RuntimeException();

                            result = finishItem();
                        }
                    }
                }

                // Drops any decrypted name chosen for this folder.
                pasteState.targetName = pasteState.sourceName;

                // to keep hidden
                if (SecureFiles.isSessionUnlocked() && !currentSource.canDecrypt() && destinationSecured)
                {
                    // For a secured destination, the folder just pasted, now
                    // currentStep.folderUri, is queued for hiding in pendingSecure.
                    Uri createdUri = currentStep.folderUri;
                    if (createdUri != null)
                    {
                        FileEntry createdEntry = UriOps.createEntry(createdUri, null);
                        if (createdEntry != null)
                            SecureFileTask.processDirectory(createdEntry, SecureTaskMode.Hide, pendingSecure, securePairs, hiddenUris);
                    }
                }
            }

            // Children are pushed one at a time, always the last in the list, and false is
            // returned so runPaste takes the child next; once no child is pushed, the folder
            // itself is done.
            if (result)
            {
                if (isCancelled())
                    return false;

                ArrayList<FileTreeNode> children = currentStep.owner.loadChildren(filter);
                if (children != null && !children.isEmpty())
                {
                    // When pasteState.undone is set, the last child is dropped before choosing.
                    if (pasteState.undone)
                        children.remove(children.size() - 1);

                    // After a DorleRia server-side copy or move the children are not pushed, and
                    // the flag is then cleared.
                    if (!dorleRiaCopy && !children.isEmpty())
                    {
                        FileTreeNode child = children.get(children.size() - 1);
                        FolderState state = new FolderState(child);
                        pasteState.push(state);
                        return false;
                    }

                    dorleRiaCopy = false;
                }
                else
                    dorleRiaCopy = false;
            }
        }

        // Delete original.
        if (currentSource != null && pasteState.optionFlag && !currentStep.hasFailed && !isCancelled())
        {
            // For folders this is reached only on a pass that pushes no child, so a cut folder is
            // deleted after its children; renamed or server-moved items skip deleteSync but still
            // get onFileMoved.
            if (!movedInPlace)
                currentSource.deleteSync();

            FolderState old = currentStep;
            if (old.owner != null && old.lastEntry != null)
                UriOps.onFileMoved(old.owner.uri, old.lastEntry.getUri(), null);
        }

        return result;
    }

    /**
     * Hides a non-decryptable file by encrypting it into a marker folder under dstFolder, or under
     * the file's parent when dstFolder is null, and records the source in hiddenUris; this also
     * changes pasteState.target to the marker folder. Directories are hidden in place through
     * processDirectory and then traversed through advanceToNext.
     */
    @Deprecated
    public boolean pasteCurrentItem(Uri dstFolder, boolean deleteSource) throws Throwable // to keep hidden
    {
        if (getCurrentEntry() != null && !getCurrentEntry().isDirectory() && !getCurrentEntry().canDecrypt())
        {
            Uri dstUri;
            if (dstFolder == null)
            {
                if (getCurrentEntry().isDirectory())
                    dstUri = getCurrentEntry().getUri();
                else
                    dstUri = getCurrentEntry().getParentUri();
            }
            else
                dstUri = dstFolder;

            FileEntry dstEntry = AppUtils.findOrCreateMarkerFolder(dstUri, getAccount());
            // A marker folder is required; without one the item fails through the error dialog.
            if (dstEntry == null)
                throw new RuntimeException();

            hiddenUris.add(getCurrentEntry().getUri());

            // Copy to a secure folder
            pasteState.target = dstEntry.getUri();
            return copyToVault(getCurrentEntry(), dstEntry, deleteSource);
        }
        else if (getCurrentEntry() != null && getCurrentEntry().isDirectory())
        {
            FileEntry entry = getCurrentEntry();
            if (SecureFileTask.processDirectory(entry, SecureTaskMode.Hide, pendingSecure, securePairs, hiddenUris))
                if (getCurrentStep().owner != null)
                    getCurrentStep().owner.reloadChildren(this);

            getCurrentStep().lastEntry = getCurrentEntry();
            finishItem();
        }

        return advanceToNext();
    }

    /**
     * The same child push as at the end of pasteItem: push the last child and return false, or
     * return true when none are left.
     */
    @Deprecated // only needed by pasteCurrentItem
    public boolean advanceToNext()
    {
        ArrayList<FileTreeNode> children = getCurrentStep().owner.loadChildren(filter);
        if (children != null && !children.isEmpty())
        {
            if (isCancelled())
                return false;

            if (pasteState.undone)
                children.remove(children.size() - 1);

            // Simulate a recursive enum of all files.
            if (children.size() > 0)
            {
                FileTreeNode last = children.get(children.size() - 1);
                FolderState state = new FolderState(last);
                pasteState.push(state);
                return false;
            }
        }
        
        return true;
    }

    /**
     * Encrypts srcEntry into targetDir under a random name, registers the source as decrypted for
     * the rest of the task, and updates the secured-file counter, bookmarks and recent files
     * before finishing the item. It returns true without any work when cancelled or when the
     * secure session is locked, which lets the caller pop the step.
     */
    @Deprecated
    public boolean copyToVault(FileEntry srcEntry, FileEntry targetDir, boolean deleteSource) throws Throwable // to keep hidden
    {
        if (isCancelled() || !SecureFiles.isSessionUnlocked())
            return true;

        if (srcEntry.isAvailableOffline())
            AccountMethodUtils.updateAvailableOffline(srcEntry, false, false, false, false);

        Uri srcUri = srcEntry.getUri();
        SecureFileTask.decryptedUris.add(srcUri);
        registeredUris.add(srcUri);

        FileEntry encFile;
        String name = UUID.randomUUID().toString();
        // Random UUID names are drawn until none of the folder's entries matches, ignoring case; a
        // listing error counts as an empty folder.
        while (true)
        {
            FileEntry[] entries = null;
            try
            {
                entries = UriOps.enumFolderImpl(targetDir.getUri(), true, false, false, null);
            }
            catch (Throwable ignored)
            {
            }

            boolean noFile = true;
            if (entries != null && entries.length > 0)
            {
                for (int i = 0; i < entries.length; i++)
                {
                    if (name.equalsIgnoreCase(entries[i].getFileName()))
                    {
                        noFile = false;
                        break;
                    }
                }
            }

            if (noFile)
                break;
            else
                name = UUID.randomUUID().toString();
        }

        encFile = FileEncryptor.encryptEntry(srcEntry, targetDir.getUri(), name, this);
        if (encFile == null)
            throw new FileEncryptionException(BaseApplication.instance.getString(StringIds2.file_cannot_be_secured));

        SecureFiles secureFiles = SecureFiles.INSTANCE;
        secureFiles.securedFileCount++;
        SecureFiles.storeSecuredFileCount(secureFiles.securedFileCount);
        getCurrentStep().lastEntry = encFile;

        // Deleting the source is best-effort; a failure leaves the source in place without failing
        // the item.
        if (deleteSource && SecureFiles.isSessionUnlocked())
        {
            try
            {
                srcEntry.deleteSync();
            }
            catch (Throwable ignored)
            {
            }
        }

        // Bookmarks and recent files are pointed from the source URI to the encrypted file.
        String dataSource = srcEntry.getUri().toString();
        String dataTarget = encFile.getUri().toString();
        Bookmarks.storeBookmarkMetadata(dataSource, dataTarget, encFile.getFileName(), encFile.getTimestamp(), encFile.getFileSize());

        String fileName = srcEntry.getName();
        RecentFilesManager.INSTANCE.updateEntryInfo(dataSource, dataTarget, fileName, "FC");
        RecentFilesManager.INSTANCE.saveToPrefs();

        return finishItem();
    }

    /**
     * Marks the current item as written: its folderUri becomes the new entry's URI so children go
     * inside it, top-level items are recorded, and dirty becomes false. lastEntry must be set
     * before this is called.
     */
    public boolean finishItem()
    {
        // The step's isCancelled field is set for every result except an overwrite.
        currentStep.isCancelled = overwriteType != OverwriteType.Overwrite;
        currentStep.folderUri = currentStep.lastEntry.getUri();
        if (pasteState.stack.size() == 2)
        {
            if (overwriteType == OverwriteType.Overwrite)
                overwrittenEntries.put(currentStep.lastEntry.getUri(), currentStep.lastEntry);
            else
                pastedEntries.add(currentStep.lastEntry);
        }
        pasteState.dirty = false;
        return true;
    }

    // -------------------------------------------------------------------------------------------
    // Paste task API for PrivoViaManager

    public void setUi(@NonNull IPasteTaskUi ui)
    {
        this.ui = ui;
    }

    /**
     * Besides cancelling the task, a vault paste sets the shared flag under VAsyncKeygen.lock and
     * wakes any key-generation block waiting on its condition.
     */
    @Override
    public void cancel()
    {
        cancel(true);
        if (args.vault)
        {
            boolean[] cancelFlag = vaultCancelFlag;
            VAsyncKeygen.lock.lock();
            try
            {
                if (VAsyncKeygen.activeBlock != null)
                {
                    cancelFlag[0] = true;
                    VAsyncKeygen.activeBlock.condition.signalAll();
                }
            }
            finally
            {
                VAsyncKeygen.lock.unlock();
            }
        }
    }

    /**
     * Binds the UI to the service connection before starting on DialogUtils.executor.
     */
    @Override
    public void execute(PrivoViaUIConnection mtc)
    {
        ui.setMtc(mtc);
        executeOnExecutor(DialogUtils.executor);
    }

    /**
     * Reports a cancelled run; it acts only after compute has set finished.
     */
    public final void notifyFinished()
    {
        if (!finished)
            return;
        finished = false;
        ui.onFinished(true, pastedEntries, overwrittenEntries, processedUris, args);
    }

    @Override
    public void onResumed()
    {
        ui.uiResumedUi();
    }

    @Override
    public String getTitle3()
    {
        return customTitle != null ? customTitle : BaseApplication.instance.getString(StringIds2.pasting_notification_title);
    }

    /**
     * Texts for directory errors, cached after the first lookup; getDirErrorResId is a hook for
     * subclasses.
     */
    public CharSequence getTitle2()
    {
        if (cachedTitle == null)
            cachedTitle = BaseApplication.instance.getText(getDirErrorResId());
        return cachedTitle;
    }

    public int getDirErrorResId()
    {
        return StringIds2.file_paste_error_dir;
    }

    public CharSequence getDirErrorText()
    {
        if (cachedErrorText == null)
            cachedErrorText = BaseApplication.instance.getText(StringIds2.dir_paste_error);
        return cachedErrorText;
    }

    /**
     * Looks up the target name in the target folder, and a match becomes lastEntry and means
     * overwrite. It returns false when the item was skipped or the task was cancelled during
     * resolution, and null to continue copying, which is also the answer once dirty is already
     * set.
     */
    public Boolean checkExisting() throws Throwable
    {
        currentStep.lastEntry = folderLookup.findEntryByName(pasteState.sourceName);

        if (currentStep.lastEntry != null)
            overwriteType = OverwriteType.Overwrite;

        if (pasteState.dirty == null)
        {
            // Ask user
            if (!(overwriteType == OverwriteType.Overwrite && resolveConflict(false, folderLookup)) && !isCancelled())
                pasteState.dirty = true;
            else
                return false;
        }

        return null;
    }

    public FileEntry getCurrentEntry()
    {
        return currentSource;
    }

    /**
     * Lists the folder of the step below the current one, so it needs a non-null previousStep.
     */
    @NonNull
    public List<FileEntry> getPreviousEntries() throws Throwable // throws due to enum folder
    {
        return previousStep.listChildren();
    }

    /**
     * Returns the readable name, not the hashed vault name.
     */
    public String getTargetName()
    {
        return pasteState.sourceName;
    }

    public FolderState getCurrentStep()
    {
        return currentStep;
    }

    /**
     * A hook; returning false would make a paste into the source folder go through the normal
     * overwrite question.
     */
    public boolean allowDuplicate()
    {
        return true;
    }

    public @Nullable BaseAccount getAccount()
    {
        return accountHandle instanceof BaseAccount ? (BaseAccount) accountHandle : null;
    }

    public OverwriteType getOverwriteType()
    {
        return overwriteType;
    }

    /**
     * Runs after the traversal while the session is unlocked, renaming the queued entries from the
     * last to the first and stopping on cancellation.
     */
    public void applySecureEntries() throws Throwable // to keep hidden
    {
        if (!SecureFiles.isSessionUnlocked())
            return;

        if (pendingSecure.isEmpty())
            return;

        for (int i = pendingSecure.size() - 1; i >= 0; i--)
        {
            if (isCancelled())
                return;

            SecureTaskArgs arg = pendingSecure.get(i);
            SecureFileTask.renameEntry(arg.entry, arg.mode, hiddenUris);
        }
    }

    public interface Listener
    {
    }
}
