/*
 * Runs file paste, cut, copy, delete, compress and archive-extract operations through a bound
 * PrivoViaService and reports their outcome to a single PasteCallback. The nested op classes are
 * SAF operations started on opContext; each one's execute2 gets the host's manager, stores a task
 * in pendingOp and calls setShowProgress(true), which either binds to the service or, once bound
 * and connected, calls startOrRebindTask. startOrRebindTask registers the pending task with the
 * service, may open the progress screen and clears pendingOp; with no pending task it reattaches
 * this activity to the task whose id is in the activity's launch intent. Clipboard contents live
 * in the "fileBroserClipboard" preferences, written by saveClipboard and read back by paste. The
 * task listener methods forward results as an OpType and OpResult pair, and release nulls the
 * callback so late results are dropped.
 */
package com.fenlerel.libfilemng.copypaste;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.VisibleForTesting;

import app.browser.AppComponent;
import app.promo.HelpLauncher;
import app.ui.AppContext;
import app.base.ui.listeners.StorageListener;
import b.a.ui.privovia.PrivoVia;
import b.a.ui.privovia.TaskBinder;
import b.a.ui.privovia.PrivoViaService;
import app.resources2.PendingOpActivity;
import com.fenlerel.office.FileClipboard;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsFactory;
import app.fileitems.FileEntry;
import app.premium.PremiumUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.TaskHost;
import app.resources2.UriOps;
import app.files.tasks.CompressState;
import app.files.tasks.CompressTask;
import app.files.tasks.DeleteTask;
import app.storage.saf.SafHelper;
import app.paste.PasteTask;
import app.paste.ZipExtractTask;
import app.paste.task.PasteCallback;
import com.fenlerel.libfilemng.StorageMonitor;
import com.fenlerel.libfilemng.trash.TrashManager;

import com.fenlerel.android.UriArrHolder;
import com.fenlerel.android.UriHolder;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.android.ui.modaltaskservice.PrivoViaProgressActivity;
import com.fenlerel.connect.BroadcastHelper;
import com.fenlerel.libfilemng.fragment.dialog.DeleteConfirmationDialog;
import com.fenlerel.libfilemng.fragment.dialog.DeleteConfirmationDialogWithCheckbox;
import com.fenlerel.libfilemng.safpermrequest.FolderAndEntriesSafOp;
import com.fenlerel.libfilemng.safpermrequest.SafRequestOp;
import com.fenlerel.libfilemng.safpermrequest.SafStatus;
import com.fenlerel.monetization.MonetizationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own ServiceConnection and as the listener for paste, delete and compress tasks, so
 * the service's tasks report straight back here.
 */
public class PrivoViaManager implements ServiceConnection,
        PasteTask.PasteListener,
        DeleteTask.DeleteListener,
        CompressTask.CompressListener {
    public boolean allowHide = true; // when false, the progress screen is started with "no-hide"
    /**
     * The TaskHost given at construction; null when the activity does not implement TaskHost and
     * none is passed in.
     */
    public TaskHost host;
    /**
     * Needed by setTaskActive, unbind, the reattach path of startOrRebindTask and the clipboard
     * toast; binding falls back to the application context only when this is null.
     */
    public Activity activity;
    /**
     * Set from the binder in onServiceConnected and cleared on disconnect or unbind;
     * startOrRebindTask dereferences it without a null check.
     */
    public PrivoViaService service;
    /**
     * True from the moment a bind is requested until unbind, even before onServiceConnected runs,
     * which setShowProgress relies on to avoid binding twice.
     */
    public boolean bound;
    /**
     * Last active state asked for; startOrRebindTask pushes it to the service after reattaching to
     * a running task.
     */
    public boolean taskActive;
    /**
     * When false, startOrRebindTask still registers and starts the task but opens no progress
     * screen.
     */
    public boolean showProgress = true;
    public TaskBinder binder;
    /**
     * Registered with the binder for a task id in notifyTaskDone; while null that call does
     * nothing.
     */
    public TaskBinder.TaskBinderListener taskToken;

    public enum OpResult {
        Success,
        Failure,
        Cancelled
    }

    public enum OpType {
        Paste,
        Delete,
        Compress
    }

    /**
     * Task waiting for the service: set by an op's execute2, then consumed and reset to null by
     * startOrRebindTask.
     */
    public PrivoVia pendingOp;
    /** The activity the SAF access requests of the ops run on. */
    public PendingOpActivity opContext;

    /**
     * Receives every operation result; release sets it to null and each listener method then skips
     * reporting.
     */
    public PasteCallback callback;

    @SuppressWarnings("unused")
    public PrivoViaManager() {
        // Leaves activity, host and callback null and does not bind.
        this(null, null, null);
    }

    /** For an activity that is itself the TaskHost (or none: then host stays null). */
    public PrivoViaManager(Activity activity, @Nullable PasteCallback listener) {
        this(activity, activity instanceof TaskHost ? (TaskHost) activity : null, listener);
    }

    @SuppressWarnings("WeakerAccess")
    public PrivoViaManager(Activity activity, TaskHost host, @Nullable PasteCallback listener) {
        this.activity = activity;
        opContext = activity instanceof PendingOpActivity ? (PendingOpActivity) activity : null;
        this.host = host;
        // A null listener leaves callback as it was rather than clearing it.
        if (listener != null) {
            callback = listener;
        }
        // Binding right away lets onServiceConnected either queue a pending task or reattach to
        // the task named in this activity's launch intent.
        if (activity != null)
            bindToService();
    }

    /**
     * Fails the debug check when the host's task manager is not a PrivoViaManager; the cast would
     * then throw.
     */
    public static PrivoViaManager managerOf(@NonNull TaskHost host) {
        Object tag = host.getTaskManager();
        Debug.check(tag instanceof PrivoViaManager);
        return (PrivoViaManager) tag;
    }

    @Nullable
    public static List<Uri> toUriList(@Nullable Collection<FileEntry> fileEntries) {
        // Null in gives null out; an empty collection gives an empty list, and the URI order
        // follows the collection's iteration.
        if (fileEntries == null) {
            return null;
        }
        ArrayList<Uri> entries = new ArrayList<>(fileEntries.size());
        for (FileEntry e : fileEntries) {
            entries.add(e.getUri());
        }
        return entries;
    }

    //------------------------------------------------------------------------------------------
    // Public API
    //------------------------------------------------------------------------------------------

    public static final PasteCallback uploadListener(final Uri uri) {
        // The lambda ignores args and reads only the outcome and destUris.
        return (opType, opResult, destUris, args) -> {
            // Failure and Cancelled both end in the same upload-failed toast.
            if (opResult != OpResult.Success)
                AppContext.showToast(StringResources.box_net_err_upload_failed);
            else {
                String dest = UriOps.getPathTitle(uri);
                // The plural form is picked by the number of destination URIs, which is also the
                // first format argument; for 3 URIs the quantity is 3 and the text names the path
                // title of uri.
                String msg = AppContext.get()
                        .getResources()
                        .getQuantityString(
                                ResourceIds.files_uploaded_to, destUris.size(),
                                Integer.valueOf(destUris.size()), dest);
                AppContext.showToastText(msg);
                // With no destination URIs only the toast is shown and no broadcast goes out.
                if (destUris.size() <= 0) {
                    return;
                }

                // Only the first destination URI travels with the local broadcast.
                Intent intent = new Intent("file_upload_finished");
                intent.putExtra("file_uri",
                        destUris.iterator().next());
                BroadcastHelper.localBroadcastManager.sendBroadcast(intent);
            }
        };
    }

    public void paste(@NonNull PasteArgs argsBase, PasteCallback listener) {
        // An empty clipboard makes this a no-op: callback is left unchanged and nothing is
        // reported.
        if (FileClipboard.isEmpty())
            return;
        this.callback = listener;
        // The base URI comes from FileClipboard while the file list comes from the preferences
        // below.
        argsBase.base.uri = FileClipboard.getBaseUri();

        UriArrHolder filesToPaste = argsBase.filesToPaste;
        List<Uri> f = new ArrayList<>();
        SharedPreferences sp = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        // The paste list is rebuilt from the stored preferences, not from FileClipboard. Only
        // String values count as URIs, so the "cut" and "hasDirs" booleans and the "size" int fall
        // out on their own. "base_uri" is also a String, so it has to be skipped by key.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();

            if ("base_uri".equals(key)) {
                continue;
            }
            // Example: stored cut, hasDirs, size=2, base_uri and keys "0" and "1" yield exactly
            // two URIs; their order follows the map's iteration, not the numeric keys.
            if (val instanceof String) {
                f.add(Uri.parse((String) val));
            }
        }

        // Replaces any URIs the caller put into argsBase, so the paste always uses the stored
        // clipboard.
        filesToPaste.arr = f;
        argsBase.isCut = FileClipboard.isCut();
        argsBase.hasDir = FileClipboard.hasDirs();

        // Hands the args to a PasteOp started on opContext; its execute2 turns them into the
        // pending PasteTask.
        new PasteOp(argsBase).start(opContext);
    }

    public final void setTaskActive(boolean value) {
        taskActive = value;
        // The task id comes from the activity's launch intent, defaulting to -1, so activity must
        // be non-null here.
        Intent launchIntent = activity.getIntent();
        int id = launchIntent.getIntExtra("taskId",-1);
        // With no connected service only the field changes; startOrRebindTask pushes it after a
        // later reattach.
        if (service != null) {
            service.setTaskActive(id, value);
        }
    }

    public final void setShowProgress(boolean show) {
        showProgress = show;
        // Bound but not yet connected does nothing here, since onServiceConnected will call
        // startOrRebindTask.
        if (bound) {
            if (service != null)
                startOrRebindTask();
        } else {
            // Not bound: bind now, and onServiceConnected picks up pendingOp.
            bindToService();
        }
    }

    public final void unbind() {
        // The flag guards against unbinding twice.
        if (!bound)
            return;
        activity.unbindService(this);
        bound = false;
        service = null;
    }

    @Override
    public void onDeleted(Set<FileEntry> entries) {
        if (callback != null)
            callback.onOperationFinished(OpType.Delete, OpResult.Cancelled, toUriList(entries), null);
    }

    @Override
    public void onPasteFinished(@NonNull List<FileEntry> entries, @NonNull Map<Uri, FileEntry> newEntries, @NonNull Set<Uri> uris, @NonNull PasteArgs pasteState) {
        if (callback == null)
            return; // manager is released

        try {
            // The new destination entries are appended after the source entries; if that throws
            // NullPointerException the debug check fires and an empty list is reported instead.
            entries.addAll(newEntries.values());
        } catch (NullPointerException e) {
            Debug.checkThrowable(e);
            entries = Collections.emptyList();
        }

        callback.onOperationFinished(OpType.Paste, OpResult.Success, toUriList(entries), pasteState);
    }

    @Override
    public void onFinished(Set<FileEntry> entries) {
        // Delete success reports the URIs of the entries the task hands back.
        if (callback != null)
            callback.onOperationFinished(OpType.Delete, OpResult.Success, toUriList(entries), null);
    }

    @Override
    public void onCompressed(FileEntry uri) {
        // A null entry reports a null URI list rather than an empty one.
        if (callback != null)
            callback.onOperationFinished(OpType.Compress, OpResult.Success, uri != null ? Arrays.asList(uri.getUri()) : null, null);
    }

    @Override
    public void onError(Throwable cause) {
        // The error is shown to the user before the callback hears of the failure, and is shown
        // even after release.
        HelpLauncher.showError(activity, cause);
        if (callback != null)
            callback.onOperationFinished(OpType.Compress, OpResult.Failure, null, null);
    }

    @Override
    public void onCancelled2() {
        // Compress cancellation carries no URIs.
        if (callback != null)
            callback.onOperationFinished(OpType.Compress, OpResult.Cancelled, null, null);
    }

    @Override
    public void onError(Throwable cause, Set<FileEntry> undeleted) {
        HelpLauncher.showError(activity, cause);
        // The failed Delete result carries the URIs of the entries left undeleted.
        if (callback != null)
            callback.onOperationFinished(OpType.Delete, OpResult.Failure, toUriList(undeleted), null);
    }

    @Override
    public void onPasteStarted(@NonNull List<FileEntry> sourceEntries, @NonNull Map<Uri, FileEntry> newDestEntries, @NonNull Set<Uri> uncopiedEntries, @NonNull PasteArgs pasteArgs) {
        if (callback != null)
            callback.onOperationFinished(OpType.Paste, OpResult.Cancelled, toUriList(sourceEntries), pasteArgs);
    }

    public void notifyTaskDone(int id) {
        // Registration needs both the token and a connected binder; otherwise it is skipped
        // silently.
        if (taskToken == null || binder == null)
            return;
        binder.register(taskToken, id);
    }

    //------------------------------------------------------------------------------------------
    // Impl
    //------------------------------------------------------------------------------------------

    public final void bindToService() {
        // Falls back to the application context when there is no activity.
        Context context = activity != null ? activity : AppContext.get();
        // BIND_AUTO_CREATE creates the service if it is not running; BIND_IMPORTANT raises its
        // priority while this connection holds.
        int paste_dialog_flags = Context.BIND_AUTO_CREATE
                | Context.BIND_IMPORTANT;
        context.bindService(new Intent(context, PrivoViaServiceImpl.class), this,
                paste_dialog_flags);
        // Set as soon as the bind is requested, before any connection arrives.
        bound = true;
    }

    public void cutItems(final Uri[] selEntries, final Uri currentFolder, final Uri destFolder,
            PasteCallback aListener, boolean hasDirs) {
        // Delegates with openDest false.
        cutItemsTo(selEntries, currentFolder, destFolder, false, aListener, hasDirs);
    }

    public void cutItemsWithOptions(final Uri[] selectedEntries, final Uri currentFolder,
            final Uri destFolder, boolean openDest, PasteCallback listener,
            @Nullable String dialogTitleString, @Nullable String shareLinkToken,
            @Nullable StorageListener.TaskListener progressCallback,
            boolean hasDirs) {
        // The selection is stored with the cut flag false and dismissActivity true, so no toast is
        // shown; paste then takes the cut flag from FileClipboard.
        saveClipboard(false, ResourceIds.number_cut_items, selectedEntries, currentFolder, true, hasDirs);
        PasteArgs argsBase = new PasteArgs();
        argsBase.targetFolder.uri = destFolder;
        argsBase.customTitle = dialogTitleString;
        argsBase.customPrepareMsg = 0;
        argsBase.shareAfterSaveAccess = shareLinkToken;
        argsBase.progressCallback = progressCallback;

        paste(argsBase, listener);
        // Clearing comes after paste has put the URIs into argsBase as a new list, so the queued
        // op keeps its list.
        FileClipboard.clear();
    }

    /**
     * Like cutItemsWithOptions, as a copy: the selection goes onto the clipboard without a toast,
     * is pasted into destFolder at once, and the clipboard is cleared.
     */
    public void copyTo(final Uri[] selectedEntries, Uri currentFolder, final Uri destFolder,
                       PasteCallback listener, boolean hasDirs) {
        saveClipboard(false, ResourceIds.number_copy_items, selectedEntries, currentFolder, true, hasDirs);
        PasteArgs argsBase = new PasteArgs();
        argsBase.targetFolder.uri = destFolder;
        paste(argsBase, listener);
        FileClipboard.clear();
    }

    public void cutItemsTo(final Uri[] selectedEntries, Uri currentFolder, final Uri destFolder,
                              boolean openDest, PasteCallback listener, boolean hasDirs) {
        // openDest is passed through; title, share token and progress callback are null.
        cutItemsWithOptions(selectedEntries, currentFolder, destFolder, openDest, listener,
                null, null, null, hasDirs);
    }

    //------------------------------------------------------------------------------------------
    // Pre-defined ops
    //------------------------------------------------------------------------------------------

    public void cut(final Uri[] selEntries, final Uri currentFolder, final boolean hasDir) {
        // Not silent, so saveClipboard shows a count toast once the op runs.
        new CutOp(selEntries, currentFolder, false, hasDir).start(opContext);
    }

    public void cutSilently(final Uri[] selEntries, final Uri currentFolder) {
        // Silent: no toast, and the selection is saved as having no directories.
        new CutOp(selEntries, currentFolder, true, false).start(opContext);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder nativeBinder) {
        // A binder of another type gives no service reference, so the connection is dropped.
        if (nativeBinder instanceof TaskBinder) {
            binder = (TaskBinder) nativeBinder;
            service = binder.service;
            startOrRebindTask();
        } else {
            unbind();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // bound stays true, so setShowProgress waits for a reconnect rather than binding anew.
        service = null;
    }

    public void deleteItems(final FileEntry[] entriesToDelete, final Uri currentFolder, final boolean maybeTrash, PasteCallback aListener) {
        deleteItemsWithOptions(entriesToDelete, currentFolder, maybeTrash, aListener, null, false);
    }

    public void deleteItemsWithOptions(final FileEntry[] entriesToDelete, final Uri currentFolder, final boolean maybeTrash, PasteCallback aListener, @Nullable String analyticsEventSrc, boolean isFileAnalyzer) {
        // Set before the op so the dialog's cancel handlers, which read manager.callback, report
        // to this listener.
        callback = aListener;
        new DeleteOp(entriesToDelete, currentFolder, maybeTrash, this, analyticsEventSrc, isFileAnalyzer).start(opContext);
    }

    public final void startOrRebindTask() {
        // Two paths: a queued task is registered with the service, otherwise this activity
        // reattaches to a running task.
        if (pendingOp != null) {
            // service is dereferenced without a null check, so it must be connected.
            PrivoViaService svc = service;
            int pendingFlagId = pendingOp.getId();
            Activity act = activity;
            boolean show = showProgress;
            boolean hide = allowHide;

            // register the task in the service and keep the service started for it
            PrivoViaService.TaskHolder handle = svc.new TaskHolder(pendingFlagId, svc, pendingOp, this);
            // Keyed by the task's id, the same id the service intent and the progress screen
            // carry.
            svc.tasks.append(pendingFlagId, handle);
            Intent serviceIntent = new Intent(svc, svc.getClass());
            serviceIntent.putExtra("taskId", pendingFlagId);
            // Starting the service, not just binding it, keeps it running for the task after this
            // activity unbinds.
            AppUtils.startService(serviceIntent);

            if (show) {
                Intent progressIntent = new Intent(svc, PrivoViaProgressActivity.class);
                progressIntent.putExtra("serviceClassName", svc.getClass().getName());
                progressIntent.putExtra("taskId", pendingFlagId);
                // allowHide false adds the no-hide extra to the progress screen.
                if (!hide) {
                    progressIntent.putExtra("no-hide", true);
                }
                if (act != null) {
                    act.startActivity(progressIntent);
                } else {
                    // Outside an activity the progress screen needs FLAG_ACTIVITY_NEW_TASK to be
                    // started from the application context.
                    progressIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.get().startActivity(progressIntent);
                }
            }

            // After the screen is launched the task is attached, the holder finishes its setup and
            // the token is registered; pendingOp is cleared last so a later connect takes the
            // reattach path.
            pendingOp.attach(service, activity);
            handle.finishTask();

            notifyTaskDone(pendingFlagId);
            pendingOp = null;
        } else {
            Intent intent = activity.getIntent();
            // Without a pending task, the id to reattach to comes from the activity's launch
            // intent, defaulting to -1.
            int pendingFlagId = intent.getIntExtra("taskId",-1);
            Activity act = activity;

            // reattach to a task that is already running in the service
            Object task = service.tasks.get(pendingFlagId);
            boolean attached = task != null;
            if (attached) {
                PrivoViaService.TaskHolder handle = (PrivoViaService.TaskHolder) task;
                // Locking the holder makes the attach and field updates one step for threads
                // waiting on its monitor, and notifyAll wakes them afterwards.
                synchronized (handle) {
                    // A holder whose task is null is left untouched, yet it still counts as
                    // attached below.
                    if (handle.task != null) {
                        handle.task.attach(service, act);
                        handle.data = this;
                        handle.activity = act;
                        handle.notifyAll();
                    }
                }
            }
            if (attached) {
                notifyTaskDone(pendingFlagId);
                service.setTaskActive(pendingFlagId, taskActive);
            } else {
                // Nothing to reattach to, so the connection is dropped.
                unbind();
            }
        }
    }

    public void release() {
        // Cleared first so results that arrive from here on are dropped.
        callback = null;
        if (service != null) {
            Activity act = activity;
            // Each registered task holder, read by index, is told to forget this activity.
            for (int id = 0; id < service.tasks.size(); id++) {
                PrivoViaService.TaskHolder existingTask = (PrivoViaService.TaskHolder) service.tasks.valueAt(id);
                service.clearActivity(existingTask, act);
            }
        }
        if (bound)
            unbind();
    }

    public void deactivate() {
        // Both deactivate and activate go through setTaskActive, which needs a non-null activity.
        setTaskActive(false);
    }

    public void activate() {
        setTaskActive(true);
    }

    /**
     * On execute2 the host's manager gets a ZipExtractTask from archive into folder and shows
     * progress; act must be a TaskHost whose task manager is a PrivoViaManager, or a cast fails.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class ExtractOp extends FolderAndEntriesSafOp {
        /**
         * The destination lives in the inherited folder holder; this one holds the archive URI.
         */
        public final UriHolder archive = new UriHolder();

        public ExtractOp(Uri archiveUri, Uri destFolderUri) {
            folder.uri = destFolderUri;
            archive.uri = archiveUri;
        }

        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            TaskHost host = (TaskHost) act;
            PrivoViaManager mgr = managerOf(host);
            mgr.pendingOp = new ZipExtractTask(archive.uri, folder.uri);
            mgr.setShowProgress(true);
        }
    }

    /**
     * Shows a delete confirmation, offering the trash only when the entries and folder allow it,
     * and on confirmation queues a DeleteTask through the host's manager.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class DeleteOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = 2994713321292372008L;
        /**
         * transient, so it is not serialized with the op and can be null after the op is restored,
         * which the cancel handlers check.
         */
        public transient PrivoViaManager manager;
        /**
         * Only a request: the trash is offered when execute2's checks also pass.
         */
        public boolean maybeTrash;

        @Nullable
        public final String opStartAnalyticsSrc;

        /**
         * True suppresses the trash option in the confirmation dialog.
         */
        public boolean isAnalyzer;

        public DeleteOp(FileEntry[] entriesToDelete,
                        final Uri currentFolder,
                        final boolean maybeTrash,
                        final PrivoViaManager new_manager,
                        @Nullable String analyticsEventSrc,
                        boolean isFileAnalyzer) {
            folder.uri = currentFolder;
            this.maybeTrash = maybeTrash;
            entries = entriesToDelete;
            manager = new_manager;
            opStartAnalyticsSrc = analyticsEventSrc;
            isAnalyzer = isFileAnalyzer;
        }

        /**
         * Logs an analytics event only when a source is given, then queues the delete task and
         * asks for the progress screen. The host's task manager must be a PrivoViaManager.
         */
        public static void deleteEntries(DeleteOp op, TaskHost host, boolean trash, boolean srf, String analyticsEventSrc) {
            if (analyticsEventSrc != null) {
                AnalyticsEvent antlogEvent = AnalyticsFactory.newEvent("analyzer_freeup_space_from_card");
                antlogEvent.putParam("freeup_space_from", analyticsEventSrc);
                antlogEvent.logAsEvent();
            }

            DeleteTask task = new DeleteTask();
            // On the srf path task.entries is left unset and only URIs are passed; otherwise both
            // the entries and their URIs go to the task.
            if (srf) {
                ArrayList<Uri> entries = new ArrayList<>();

                for (FileEntry entry : op.entries) {
                    entries.add(entry.getUri());
                }

                Uri folder = op.folder.uri;
                task.initParams(entries, folder, trash);

            } else {
                Uri currentFolderUri = op.folder.uri;
                FileEntry[] entriesToDelete = op.entries;
                task.entries = entriesToDelete;
                ArrayList<Uri> entries = new ArrayList<>();
                for (FileEntry entry : entriesToDelete) {
                    entries.add(entry.getUri());
                }
                task.initParams(entries, currentFolderUri, trash);
            }

            // Queued on the manager; setShowProgress binds or starts it.
            PrivoViaManager mgr = managerOf(host);
            mgr.pendingOp = task;
            mgr.setShowProgress(true);
        }

        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            final TaskHost host = (TaskHost) act;
            boolean showRecycleBtn = false;
            // The trash option needs all of: FM features on, trash enabled in config, every entry
            // a file-list entry, a "file" scheme folder with no writable root path, not the
            // analyzer, and the folder under StorageMonitor's storage.
            if (maybeTrash) {
                boolean trashAvailable = SafHelper.isFmFeaturesEnabled()
                        && ((AppComponent) SafHelper.appComponent).getConfig().isTrashEnabled()
                        && TrashManager.isAllFileListEntries(entries)
                        && "file".equals(folder.uri.getScheme())
                        && SafHelper.getWritableRootPath(folder.uri.getPath()) == null;
                showRecycleBtn = trashAvailable && !this.isAnalyzer && StorageMonitor.getInstance().isUnderStorage(folder.uri.getPath());
            }

            int msg;
            String title = null;
            // The confirm button always reads delete; the message tells trash from permanent.
            int btnText = StringResources.delete;

            // Set messages text and title (if needed) for the permanent and the trash deletion.
            if (entries.length == 1) {
                // A single entry sets the title to its name and is refreshed first so the folder
                // check sees its current state; one folder with the trash offered gives
                // confirm_trash_folder.
                title = entries[0].getName();
                entries[0].refresh();
                if (showRecycleBtn) {
                    msg = entries[0].isDirectory() ?
                            StringResources.confirm_trash_folder :
                            StringResources.confirm_trash;
                } else {
                    msg = entries[0].isDirectory() ?
                            StringResources.delete_folder_permanently_dialog_msg :
                            StringResources.delete_permanently_dialog_msg;
                }
            } else {
                // Zero or several entries get no title and a plural message.
                if (showRecycleBtn) {
                    msg = StringResources.multi_delete_message2;
                } else {
                    msg = StringResources.delete_multiple_files_permanently_dialog_msg;
                }
            }

            final Dialog dialog;
            if (showRecycleBtn) {
                // The delete_permanently text is passed to the checkbox dialog as an extra label.
                String deleteString = AppContext.get().getString(StringResources.delete_permanently);
                dialog = DeleteConfirmationDialogWithCheckbox.createWithCheckbox(act,
                        new DeleteConfirmationDialogWithCheckbox.CheckedConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Plain confirm here deletes without trash and off the srf path.
                                deleteEntries(DeleteOp.this, host, false, false, opStartAnalyticsSrc);
                            }

                            @Override
                            public void onConfirmChecked(boolean isChecked) {
                                // Re-checks trash availability without the writable-root, analyzer
                                // and storage checks; a checked box turns trash off, so checked
                                // means delete permanently.
                                boolean showRecycleBtn = (
                                        SafHelper.isFmFeaturesEnabled()
                                                && ((AppComponent) SafHelper.appComponent)
                                                .getConfig()
                                                .isTrashEnabled()
                                                && TrashManager.isAllFileListEntries(entries)
                                                && "file".equals(folder.uri.getScheme())
                                                && !isChecked
                                );

                                deleteEntries(DeleteOp.this, host, showRecycleBtn, false, opStartAnalyticsSrc);

                                // After a checked-confirm deletion a premium trial may be offered.
                                if (MonetizationUtils.canOfferTrial(true, "AdditionalTrialFromDelete"))
                                    PremiumUtils.startGoPremiumFCActivity(act, "AdditionalTrialFromDelete");
                            }

                            @Override
                            public void onCancel() {
                                // if the listener is unset (manager is released), don't do anything
                                if (DeleteOp.this.manager != null)
                                    if (DeleteOp.this.manager.callback != null)
                                        DeleteOp.this.manager.callback.onOperationFinished(OpType.Delete, OpResult.Cancelled, null, null);
                            }
                        }, title, msg, btnText, deleteString);
            } else {
                dialog = DeleteConfirmationDialog.createDialog(act,
                        new DeleteConfirmationDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The srf path is taken when the folder scheme is "srf"; this
                                // dialog never uses the trash.
                                deleteEntries(DeleteOp.this, host,
                                        false,
                                        "srf".equals(folder.uri.getScheme()),
                                        opStartAnalyticsSrc);
                            }

                            @Override
                            public void onCancel() {
                                // if the listener is unset (manager is released), don't do anything
                                if (DeleteOp.this.manager != null)
                                    if (DeleteOp.this.manager.callback != null)
                                        DeleteOp.this.manager.callback.onOperationFinished(OpType.Delete, OpResult.Cancelled, null, null);
                            }
                        }, title, msg, btnText);
            }

            DialogUtils.show(dialog);
        }
    }

    /**
     * Builds a CompressTask for the entries into an archive named _archiveName in the current
     * folder and queues it on the host's manager.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class CompressOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = 2994713321292372008L;
        public String _archiveName;
        public CompressOp(FileEntry[] entriesToCompress,
                          final Uri currentFolder,
                          final String archiveName) {
            folder.uri = currentFolder;
            entries = entriesToCompress;
            _archiveName = archiveName;
        }

        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            final TaskHost host = (TaskHost) act;
            final CompressTask task = new CompressTask();
            final Uri currentFolder = folder.uri;
            String archiveNameVal = _archiveName;

            task.entries = entries;
            task.state = new CompressState();
            // Entries are recorded as URI strings in the state, next to the output folder, the
            // archive name and a progress of 0.
            for (FileEntry e : task.entries)
                task.state.entryPaths.add(e.getUri().toString());
            task.state.outputUri = currentFolder;
            task.state.zipName = archiveNameVal;
            task.state.progress = 0;
            PrivoViaManager mgr = managerOf(host);
            mgr.pendingOp = task;
            mgr.setShowProgress(true);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class PasteOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = -5432314340948171736L;
        public final PasteArgs args;

        /**
         * Alternative constructor building the paste arguments from single values.
         */
        public PasteOp(final Uri destFolderUri, final ArrayList<Uri> uris, final boolean isMove,
                       final Uri srcFolder, final boolean hasDirs, final boolean finishCurActivity,
                       @Nullable final String customTitle, final int customPrepareMsg) {
            // Passes null for the last two PasteArgs parameters.
            this(new PasteArgs(destFolderUri, uris, isMove, srcFolder, hasDirs,
                    finishCurActivity, customTitle, customPrepareMsg, null, null)
            );
        }

        public PasteOp(PasteArgs argsBase) {
            // The target folder seeds the SAF op's folder, which execute2 copies back.
            folder.uri = argsBase.targetFolder.uri;
            args = argsBase;
        }

        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            final TaskHost host = (TaskHost) act;
            PrivoViaManager mgr = managerOf(host);
            // Copied back so the task uses folder.uri as it is when the op runs, not as it was at
            // construction.
            args.targetFolder.uri = folder.uri;
            mgr.pendingOp = new PasteTask(args);
            mgr.setShowProgress(true);
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    public static class CutOp extends FolderAndEntriesSafOp {
        public static final long serialVersionUID = -4960721062747055405L;

        public final UriArrHolder _entries = new UriArrHolder();
        public boolean silent;
        public boolean hasDir;

        public CutOp(final Uri[] SelEntries, final Uri currentFolder, final boolean silent, final boolean hasDir) {
            _entries.arr = Arrays.asList(SelEntries);
            folder.uri = currentFolder;
            this.silent = silent;
            this.hasDir = hasDir;
        }

        @Override
        public void execute2(@NonNull PendingOpActivity act) {
            final TaskHost host = (TaskHost) act;
            SafStatus requiredSafStatus = SafStatus.CONVERSION_NEEDED;

            List<Uri> converted = new ArrayList<>();

            for (Uri origUri : _entries.arr) {
                // The debug check expects each URI either to need conversion or to be unprotected;
                // any other status is reported by name.
                SafStatus safStatus = SafHelper.checkSafStatus(origUri, act);
                Debug.checkWithMessage(
                        safStatus == requiredSafStatus || safStatus == SafStatus.NOT_PROTECTED,
                        safStatus + ""
                );
                if (safStatus.equals(requiredSafStatus)) {
                    Uri convertedUri = SafRequestOp.convertToSafUri(origUri);
                    // A URI that fails to convert is dropped, so the clipboard may hold fewer
                    // entries than were selected.
                    if (convertedUri != null) {
                        converted.add(convertedUri);
                    }
                } else {
                    converted.add(origUri);
                }
            }

            Uri[] args = converted.toArray(new Uri[converted.size()]);
            // If the SAF request changed the folder, NO_FOLDER_URI is stored as the base; silent
            // doubles as dismissActivity, so a silent cut shows no toast.
            managerOf(host).saveClipboard(true, ResourceIds.number_cut_items, args, folderUriModified ? FileEntry.NO_FOLDER_URI : folder.uri, silent, hasDir);
        }
    }

    // Helpers
    public final void saveClipboard(boolean isCutOp, @PluralsRes int toastPhraseId, Uri[] selected, Uri absFolderUri, boolean dismissActivity, boolean hasDirs) {
        // uris stays null for an empty selection, and then only the cut and hasDirs flags are
        // written.
        List<Uri> uris = null;
        for (Uri uri : selected) {
            if (uris == null) {
                uris = new ArrayList<>();
            }
            uris.add(uri);
        }
        SharedPreferences sp = AppContext.get().getSharedPreferences("fileBroserClipboard", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Clearing first drops any earlier clipboard, so paste's scan of String values sees only
        // this selection.
        editor.clear();
        editor.putBoolean("cut", isCutOp);
        editor.putBoolean("hasDirs", hasDirs);
        if (uris != null) {
            editor.putInt("size", uris.size());
            editor.putString("base_uri", absFolderUri != null ? absFolderUri.toString() : null);
            for (int i = 0; i < uris.size(); i++) {
                // URIs go under keys "0", "1" and so on; two URIs give size 2 and keys "0" and
                // "1".
                editor.putString(String.valueOf(i), uris.get(i).toString());
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a paste that follows reads the new entries.
        editor.apply();
        if (!dismissActivity) {
            // The toast counts the selection as given, not the stored list, so 2 selected gives
            // the plural form for 2; it needs a non-null activity.
            Toast.makeText(activity, activity.getResources().
                    getQuantityString(toastPhraseId, selected.length, selected.length), Toast.LENGTH_SHORT).show();
        }
    }
}
