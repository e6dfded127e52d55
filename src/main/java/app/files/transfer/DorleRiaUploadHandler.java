package app.files.transfer;

import android.content.DialogInterface;
import android.os.ConditionVariable;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.ui.AppContext;

import com.fenlerel.connect.common.files.FileId;
import com.fenlerel.office.chat.ChatBundle;

/**
 * The user-facing side of one upload of a file to the app's cloud drive: it holds the upload's
 * identity (account, task id, the bundle being uploaded, the server file it would replace) and
 * asks the user what to do when the upload hits a conflict or fails. The upload thread calls
 * ask(handler); the handler's dialog is shown on the main thread with this object as the button
 * and cancel listener, and ask returns the button pressed (0 when the dialog was cancelled or the
 * upload failed meanwhile).
 */
public class DorleRiaUploadHandler implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    /** Shows one question dialog of an upload (overwrite, version conflict, earlier version, failure). */
    public interface DialogHandler {
        void showDialog();
    }

    /** The task record the upload reports to; its context shows the dialogs. */
    public Object listener;
    public String account;
    public int taskId;
    public ChatBundle uploadEntry;
    /** The existing server file that overwrite / add-version act on, when the server named one. */
    @Nullable
    public FileId existingFileId;

    public AlertDialog earlyVersionDialog;
    public AlertDialog overwriteDialog;
    public AlertDialog uploadFailedDialog;
    public AlertDialog versionConflictDialog;

    /** The last button pressed (DialogInterface.BUTTON_*), 0 for none. */
    public volatile int decision;
    public volatile boolean cancelled;
    @Nullable
    public volatile Throwable error;
    public final ConditionVariable answered = new ConditionVariable();

    public DorleRiaUploadHandler(Object listener, String account, ChatBundle uploadEntry, int taskId) {
        this.listener = listener;
        this.account = account;
        this.uploadEntry = uploadEntry;
        this.taskId = taskId;
    }

    public String getFileName() {
        return uploadEntry != null ? uploadEntry._fileName : null;
    }

    public String getDisplayName() {
        return getFileName();
    }

    /**
     * Shows the handler's dialog on the main thread and blocks the calling (upload) thread until
     * the user answers; returns the button pressed, or 0 when cancelled or failed.
     */
    public int ask(DialogHandler handler) {
        answered.close();
        decision = 0;
        cancelled = false;
        AppContext.mainHandler.post(handler::showDialog);
        answered.block();
        return cancelled || error != null ? 0 : decision;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        decision = which;
        dialog.dismiss();
        answered.open();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
        answered.open();
    }

    /** The upload failed (or was refused): a waiting ask() returns 0. */
    public void onError(Throwable e) {
        error = e;
        answered.open();
    }
}
