/*
 * Shows the conflict, retry, password, upgrade and error dialogs a paste task needs, and blocks
 * the worker thread until the user answers. The worker calls waitForUserChoice while holding this
 * object's lock, which sets one of the showing flags, releases the task record's wake lock, waits
 * for an activity and then posts showPendingDialog to the main thread before waiting on this
 * object. showPendingDialog shows the dialog of the first flag set. onClick records the button and
 * the apply-for-all choice, clears the flag and calls notify so the worker loop can end.
 * buildMessage fills sourceName, destName, message and useDirError, which the dialog texts use.
 */
package app.paste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.resources2.DismissWaitListener;
import app.resources2.PasswordDialog;
import com.fenlerel.filemao.R;
import app.fileitems.FileEntry;
import app.inapp.googleplay.LicenseManager;
import app.premium.PremiumUtils;
import app.ui.AppContext;
import b.a.ui.privovia.TaskProgressListener;
import b.a.ui.privovia.TaskRecord;
import app.util.DialogUtils;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.libfilemng.copypaste.PasteArgs;
import com.fenlerel.registration2.types.LicenseLevel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PasteConflictDialogs implements PasteTag, PasswordDialog.Listener, DialogInterface.OnClickListener {

    @MainThread
    public static void dismissSafely(@Nullable Dialog dlg) {
        try {
            if ((dlg != null) && dlg.isShowing())
                dlg.dismiss();
        } catch (Throwable ignored) {
        }
    }

    @MainThread
    public void dispatchPaste(
        boolean start,
        @NonNull List<FileEntry> entries,
        @NonNull Map<Uri, FileEntry> sources,
        @NonNull Set<Uri> merged,
        @Nullable PasteArgs args) {
        // releaseAndGetData yields the stored PasteListener; a null result leaves nothing to tell,
        // so the call returns.
        PasteTask.PasteListener pasteListener = (PasteTask.PasteListener) ((TaskRecord) controller).releaseAndGetData();
        if (pasteListener == null)
            return;

        if (start)
            pasteListener.onPasteStarted(entries, sources, merged, args);
        else
            pasteListener.onPasteFinished(entries, sources, merged, args);
    }

    //region Activity Dialog Management

    public static final CharSequence overwriteMessage =
        AppContext.get().getText(R.string.overwrite_file_msg2);
    public static final CharSequence mergeMessage =
        AppContext.get().getText(R.string.merge_folder_msg);

    /**
     * Replaced in order by sourceName and destName through TextUtils.replace.
     */
    public String[] placeholders = {"%1$s", "%2$s"};

    /**
     * Cast to TaskRecord wherever it is used; it supplies the dialog context, the wake lock and
     * the activity wait.
     */
    public TaskProgressListener controller;

    public String sourceName, destName;
    public boolean useDirError;
    public String message;
    public String extraText;
    public CharSequence dirErrorText, fileErrorText;

    public Activity activity;

    /**
     * One-element arrays, so waitForUserChoice can take the flag to wait on as a parameter and see
     * onClick clear it; each is true while its dialog awaits an answer.
     */
    public boolean[] overwriteShowing = new boolean[1];
    public boolean[] passwordShowing = new boolean[1];
    public boolean[] retryShowing = new boolean[1];
    public boolean[] upgradeShowing = new boolean[1];
    public boolean[] errorShowing = new boolean[1];

    // user result
    public boolean applyForAll;
    /** The password entered in the password dialog; null when it was cancelled. */
    public String password;
    /**
     * Button id from the last onClick, e.g. DialogInterface.BUTTON_POSITIVE.
     */
    public int lastWhich;

    // active dialogs
    public AlertDialog overwriteDialog;
    public AlertDialog mergeDialog;
    public AlertDialog retryDialog;
    public AlertDialog upgradeDialog;
    public AlertDialog errorDialog;

    @MainThread
    public PasteConflictDialogs() {
    }

    /**
     * Fills task.titleText and task.messageText with default texts only when they are null, so later
     * calls reuse them. If either name is empty, the result is just two newlines followed by
     * message.
     */
    @NonNull
    public final SpannableStringBuilder buildMessage(
        @NonNull PasteTask task,
        @NonNull String message,
        boolean useDirError,
        @NonNull String sourceName, @NonNull String destName) {
        // Kept so the dialogs shown later repeat the same names, message and choice of template.
        this.useDirError = useDirError;
        this.sourceName = sourceName;
        this.destName = destName;
        this.message = message;
        if (task.titleText == null)
            task.titleText = AppContext.get().getText(R.string.file_paste_error_dir);
        // task.titleText serves as the file template and task.messageText as the directory
        // template.
        fileErrorText = task.titleText;
        if (task.messageText == null)
            task.messageText = AppContext.get().getText(R.string.dir_paste_error);
        dirErrorText = task.messageText;

        SpannableStringBuilder msg = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(this.sourceName) &&
                !TextUtils.isEmpty(this.destName)) {
            // With useDirError true and names "a" and "b", %1$s in dirErrorText becomes "a" and
            // %2$s becomes "b".
            msg.append(TextUtils.replace(this.useDirError ? dirErrorText : fileErrorText, placeholders, new String[]{this.sourceName, this.destName}));
        }
        msg.append("\n\n");
        msg.append(message);
        return msg;
    }

    @UiThread
    public final synchronized void showPendingDialog() {
        // Flags are checked in a fixed order (overwrite or merge, retry, password, upgrade,
        // error), and only the first one set is shown.
        if (overwriteShowing[0]) {
            // useDirError picks the folder merge dialog over the file overwrite dialog.
            if (useDirError)
                showMergeDialog();
            else
                showOverwriteDialog();
        } else if (retryShowing[0]) {
            showRetryDialog();
        } else if (passwordShowing[0]) {
            String pwPrompt = AppContext.get().getString(R.string.extract_password_prompt);
            PasswordDialog dlg = new PasswordDialog(activity);
            dlg.headline = (pwPrompt);
            dlg.title = (null);
            dlg.prompt = (null);
            // Its dismissal goes to a DismissWaitListener built on this object, not to onClick,
            // which has no branch for it.
            dlg.setOnDismissListener(new DismissWaitListener(this));
            DialogUtils.showDialog(dlg);
        } else if (upgradeShowing[0]) {
            showUpgradeDialog();
        } else if (errorShowing[0]) {
            showErrorDialog();
        } else {
            Debug.failAssert();
        }
    }

    @UiThread
    public final void showErrorDialog(){
        Context ctx = ((TaskRecord) controller).getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setIcon(R.drawable.ic_warning_grey600_24dp);

        String title = ctx.getString(R.string.error_dialog_title);
        builder.setTitle(title);
        // Not cancelable, so the dialog closes only through a button, which reaches onClick and
        // wakes the waiting worker.
        builder.setCancelable(false);

        SpannableStringBuilder msg = new SpannableStringBuilder();
        // Only when both names are present is the filled template put before the message.
        if (Debug.check(!TextUtils.isEmpty(sourceName) &&
                !TextUtils.isEmpty(destName))) {
            msg.append(TextUtils.replace(useDirError ? dirErrorText : fileErrorText, placeholders, new String[]{sourceName, destName}));
            msg.append("\n\n");
        }

        builder.setNeutralButton(ctx.getString(R.string.close), this);
        msg.append(message);
        builder.setMessage(msg);
        errorDialog = builder.create();
        DialogUtils.showDialog(errorDialog);
    }

    @UiThread
    public final void showRetryDialog() {
        // showPendingDialog may be posted again, so an earlier retry dialog still showing is
        // dismissed first.
        dismissSafely(retryDialog);

        Context ctx = ((TaskRecord) controller).getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setIcon(R.drawable.ic_warning_grey600_24dp);

        String title = ctx.getString(R.string.error_dialog_title);
        builder.setTitle(title);
        builder.setCancelable(false);

        SpannableStringBuilder msg = new SpannableStringBuilder();
        // Without both names only OK is offered; otherwise retry, cancel and skip, and the answer
        // is read back from lastWhich.
        if (TextUtils.isEmpty(sourceName) || TextUtils.isEmpty(destName)) {

            builder.setPositiveButton(ctx.getString(R.string.ok), this);
        } else {
            msg.append(TextUtils.replace(useDirError ? dirErrorText : fileErrorText, placeholders, new String[]{sourceName, destName}));
            msg.append("\n\n");

            builder.setPositiveButton(ctx.getString(R.string.retry), this);
            builder.setNegativeButton(ctx.getString(R.string.cancel), this);
            builder.setNeutralButton(ctx.getString(R.string.btn_skip), this);
        }
        msg.append(message);
        builder.setMessage(msg);
        retryDialog = builder.create();
        DialogUtils.showDialog(retryDialog);
    }

    @UiThread
    public final void showMergeDialog() {
        Context ctx = ((TaskRecord) controller).getContext();
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        LayoutInflater li = LayoutInflater.from(b.getContext());
        @SuppressLint("InflateParams")
        View layout = li.inflate(R.layout.ask_overwrite, null);

        b.setIcon(R.drawable.ic_warning_grey600_24dp);
        b.setTitle(R.string.btn_merge);
        b.setView(layout);
        b.setCancelable(false);
        b.setPositiveButton(ctx.getString(R.string.btn_merge), this);
        b.setNeutralButton(ctx.getString(R.string.btn_duplicate), this);
        b.setNegativeButton(ctx.getString(R.string.btn_skip), this);
        mergeDialog = b.create();
        // The views are looked up after showing, once the dialog has installed the inflated
        // layout.
        DialogUtils.showDialog(mergeDialog);

        TextView tv = mergeDialog.findViewById(R.id.ask_message);
        tv.setText(TextUtils.replace(mergeMessage, placeholders, new String[]{sourceName, destName}));

        // Its checked state is read back into applyForAll in onClick.
        CheckBox cb = mergeDialog.findViewById(R.id.apply_for_all);
        cb.setText(R.string.apply_for_all_folders);
    }

    @UiThread
    public final void showOverwriteDialog() {
        Context ctx = ((TaskRecord) controller).getContext();
        AlertDialog.Builder b = new AlertDialog.Builder(ctx);
        @SuppressLint("InflateParams")
        View layout = LayoutInflater.from(ctx).inflate(R.layout.ask_overwrite, null);

        b.setIcon(R.drawable.ic_warning_grey600_24dp);
        b.setView(layout);
        b.setTitle(ctx.getString(R.string.btn_overwrite));
        b.setCancelable(false);
        b.setPositiveButton(ctx.getString(R.string.btn_overwrite), this);
        b.setNeutralButton(ctx.getString(R.string.btn_duplicate), this);
        b.setNegativeButton(ctx.getString(R.string.btn_skip), this);
        overwriteDialog = b.create();
        DialogUtils.showDialog(overwriteDialog);

        TextView tv = overwriteDialog.findViewById(R.id.ask_message);
        tv.setText(TextUtils.replace(overwriteMessage, placeholders, new String[]{sourceName, destName}));

        CheckBox cb = overwriteDialog.findViewById(R.id.apply_for_all);
        cb.setText(R.string.apply_for_all);
    }

    @UiThread
    public final void  showUpgradeDialog(){
        Context ctx = ((TaskRecord) controller).getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        builder.setIcon(R.drawable.ic_warning_grey600_24dp);

        String title = ctx.getString(R.string.error_dialog_title);
        builder.setTitle(title);
        builder.setCancelable(false);

        SpannableStringBuilder msg = new SpannableStringBuilder();
        if (Debug.check(!TextUtils.isEmpty(sourceName) &&
                !TextUtils.isEmpty(destName))) {
            msg.append(TextUtils.replace(useDirError ? dirErrorText : fileErrorText, placeholders, new String[]{sourceName, destName}));
            msg.append("\n\n");
        }

        builder.setPositiveButton(ctx.getString(R.string.upgrade), this);
        builder.setNeutralButton(ctx.getString(R.string.cancel), this);

        msg.append(message);
        builder.setMessage(msg);
        upgradeDialog = builder.create();
        DialogUtils.showDialog(upgradeDialog);
    }

    @WorkerThread
    public final void waitForUserChoice(
        @NonNull PasteTask task,
        @NonNull final boolean[] showing,
        final CharSequence errorMessage) {
        // The caller must hold this object's monitor, which wait() below requires.
        Debug.check(Thread.holdsLock(this));

        // Set before posting, so showPendingDialog knows which dialog to show.
        showing[0] = true;
        TaskRecord record = (TaskRecord) controller;
        // The wake lock is released under the record's lock, and any failure to release is
        // ignored.
        synchronized (record) {
            // release the controller's lock while waiting for the user
            try {
                record.wakeLock.release();
            } catch (Throwable t) {
                // ignore
            }
        }

        try {
            // The activity returned here owns the password dialog.
            activity = controller.awaitActivity(errorMessage);
            // Each pass posts showPendingDialog and waits. An interrupt is ignored, so the flag is
            // checked again and the dialog is posted anew if still pending.
            while (showing[0]) {
                AppContext.mainHandler.post(this::showPendingDialog);
                try {
                    wait();
                } catch (InterruptedException e) {
                    // ignore
                }
                // A cancelled task leaves through a RuntimeException, still running the finally
                // block.
                if (task.isCancelled())
                    throw new RuntimeException();
            }
        } finally {
            // Runs whether the user answered or the task was cancelled.
            activity = null;

            // show progress when finishing with the user choice
            ((TaskRecord) controller).showProgress();
        }
    }

    @Override
    @UiThread
    public synchronized void onClick(DialogInterface dialog, int which) {
        // Synchronized, because notify() needs the monitor and the worker reads the flags and
        // results under it.
        lastWhich = which;

        // Both conflict dialogs clear overwriteShowing, since showPendingDialog shows either one
        // under that flag.
        if (dialog == overwriteDialog || dialog == mergeDialog) {
            AlertDialog ad = (AlertDialog) dialog;
            CheckBox applyForAll = ad.findViewById(R.id.apply_for_all);
            this.applyForAll = applyForAll.isChecked();

            if (dialog == overwriteDialog)
                overwriteDialog = null;
            else if (dialog == mergeDialog)
                mergeDialog = null;
            overwriteShowing[0] = false;

        } else if (dialog == retryDialog) {
            retryDialog = null;
            retryShowing[0] = false;

        } else if (dialog == upgradeDialog) {
            // Only the upgrade button opens the premium screen; the string passed differs by
            // whether the current license is pro.
            if(which == DialogInterface.BUTTON_POSITIVE) {
                if(LicenseManager.peekInstance().license.level == LicenseLevel.pro) {
                    PremiumUtils.startGoPremiumFCActivity(((TaskRecord) controller).getContext(), "fc_drive_upload_pro");
                }else {
                    PremiumUtils.startGoPremiumFCActivity(((TaskRecord) controller).getContext(), "fc_drive_upload");
                }

            }
            upgradeDialog = null;
            upgradeShowing[0] = false;
        } else if (dialog == errorDialog) {
            errorDialog = null;
            errorShowing[0] = false;
        } else {
            Debug.failAssert();
        }

        // Wakes the worker in waitForUserChoice, which then checks its flag again.
        notify();
    }

    //endregion
}
