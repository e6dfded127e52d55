/*
 * Runs background work behind one of three progress dialogs: a spinner, a counter shown in
 * kilobytes, or a byte transfer dialog. A subclass picks the mode with a show method, which
 * records state and publishes a (current, total) pair, and then reports progress with
 * publishCurrentProgress. onProgressUpdate builds the dialog for the mode once, tracked by
 * dialogShown, and updates it on later values. Cancelling a dialog cancels the task, and finishing
 * or cancelling dismisses both dialogs. The show and publish methods do nothing while AppContext
 * has no current activity.
 */
package app.ui.common;

import android.content.DialogInterface;
import android.widget.ProgressBar;

import app.async.SafeTask;
import app.about.TransferProgressDialog;
import app.ui.AppContext;
import app.ui.dialog2.MaterialProgressDialog;
import app.util.DialogUtils;

import com.fenlerel.android.ui.ProgressLar;

public abstract class ProgressDialogTask<Params, Result> extends SafeTask<Params, Long, Result> implements DialogInterface.OnCancelListener {
    /**
     * Holds the spinner or kilobyte dialog, while alertDialog holds the transfer dialog of the
     * determinate state.
     */
    public MaterialProgressDialog progressDialog;
    public TransferProgressDialog alertDialog;

    /**
     * Holds one of the STATE_ constants, set by the show methods and read in onProgressUpdate to
     * pick the dialog.
     */
    public int state;

    private static final int STATE_INDETERMINATE = 0;
    private static final int STATE_COUNT = 1;
    private static final int STATE_DETERMINATE = 2;

    public int titleResId;
    public int messageResId;

    /**
     * When non-null, this replaces messageResId as the dialog message.
     */
    public String message;

    /**
     * The last total announced by a show method (the count, -1 or the total bytes).
     * publishCurrentProgress sends it as the second value.
     */
    public long progress;

    /**
     * True once the dialog for the current state has been built. The show methods clear it on a
     * state change so the next update rebuilds the dialog.
     */
    public boolean dialogShown;

    private static final String byteFormat = "%1s / %2s";

    public ProgressDialogTask(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    /**
     * If dismissing throws, the task is cancelled with false. The reference is dropped either way.
     */
    public void dismissAlertDialog() {
        if (this.alertDialog != null) {
            try {
                this.alertDialog.dismiss();
            } catch (Throwable e) {
                this.cancel(false);
            }
            this.alertDialog = null;
        }
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Throwable e) {
                this.cancel(false);
            }
            this.progressDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog == this.progressDialog) {
            this.progressDialog = null;
        }

        if (dialog == this.alertDialog) {
            this.alertDialog = null;
        }

        this.cancel(true);
    }

    public final void showCountProgress(long count) {
        AppContext context = AppContext.get();
        if (context.getCurrentActivity() == null) {
            return;
        }
        // Unlike the other show methods, this one publishes even while the count dialog is up.
        // Repeated calls therefore keep the dialog and send each new total, with the current value
        // reset to 0.
        if (!dialogShown || state != STATE_COUNT) {
            state = STATE_COUNT;
            dialogShown = false;
        }

        this.publishProgress(0L, count);

        this.progress = count;
    }

    public final void showIndeterminateProgress() {
        AppContext context = AppContext.get();
        if (context.getCurrentActivity() == null) {
            return;
        }
        // A spinner that is already showing is left alone; otherwise the state flips and the next
        // update builds one.
        if (dialogShown && state == STATE_INDETERMINATE) {
            return;
        }

        state = STATE_INDETERMINATE;
        dialogShown = false;

        this.publishProgress(0L, -1L);

        this.progress = -1L;
    }

    public final void showDeterminateProgress(long totalBytes) {
        AppContext context = AppContext.get();
        if (context.getCurrentActivity() == null) {
            return;
        }
        // While the transfer dialog is showing, a new total is ignored and progress keeps the old
        // one.
        if (dialogShown && state == STATE_DETERMINATE) {
            return;
        }

        state = STATE_DETERMINATE;
        dialogShown = false;

        this.publishProgress(0L, totalBytes);

        this.progress = totalBytes;
    }

    /**
     * Pairs the transferred amount with the stored total. A call before any show method sends a
     * total of 0, which the default indeterminate state shows as a spinner.
     */
    public final void publishCurrentProgress(long transferredBytes) {
        AppContext context = AppContext.get();
        if (context.getCurrentActivity() == null) {
            return;
        }
        this.publishProgress(transferredBytes, this.progress);
    }

    @Override
    public void onCancelled() {
        this.dismissAlertDialog();
        this.dismissProgressDialog();
    }

    @Override
    public void onPostExecute(Result result) {
        this.dismissAlertDialog();
        this.dismissProgressDialog();
    }

    @Override
    public void onProgressUpdate(Long... values) {
        // Updates that arrive after cancellation are dropped, so no dialog reappears.
        if (isCancelled())
            return;

        if (state == STATE_DETERMINATE) {
            if (!dialogShown) {
                // The total is read only on the first update of this state. It sets the bar's max
                // now if the bar already exists; otherwise it is kept only in dialog.totalBytes.
                long totalBytes = values[1];
                this.dismissProgressDialog();
                TransferProgressDialog dialog = new TransferProgressDialog(AppContext.get().requireActivity());

                dialog.setTitle(this.titleResId);
                if (message != null) {
                    dialog.setMessage(this.message);
                }
                else {
                    dialog.messageId = this.messageResId;
                }

                dialog.setCancelable(true);
                dialog.setOnCancelListener(this);
                dialog.setCanceledOnTouchOutside(false);

                dialog.totalBytes = totalBytes;
                ProgressLar progressBar = dialog.progressBar;
                if (progressBar != null) {
                    progressBar.setMax(totalBytes);
                    dialog.updateProgress();
                }

                // A failed show cancels the task, yet the dialog is still stored, so
                // dismissAlertDialog can still reach it.
                if (!DialogUtils.showDialog(dialog)) {
                    this.cancel(false);
                }
                this.alertDialog = dialog;
                this.dialogShown = true;
            }
            if (this.alertDialog != null) {
                long transferredBytes = values[0];
                this.alertDialog.progressBar.setProgress(transferredBytes);
                this.alertDialog.updateProgress();
            }
        }
        else {
            if (!dialogShown) {
                if (state == STATE_INDETERMINATE) {
                    this.dismissAlertDialog();
                    this.dismissProgressDialog();
                    MaterialProgressDialog dialog = new MaterialProgressDialog(AppContext.get().requireActivity());

                    dialog.setTitle(this.titleResId);
                    if (message == null)
                        dialog.setMessage(AppContext.get().getString(
                                this.messageResId));
                    else
                        dialog.setMessage(message);
                    dialog.setCancelable(true);
                    dialog.setOnCancelListener(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setIndeterminate(true);
                    dialog.style = 1;

                    if (!DialogUtils.showDialog(dialog)) {
                        this.cancel(false);
                    }
                    this.progressDialog = dialog;
                    this.dialogShown = true;
                } else {
                    // Count state uses the same dialog as the spinner but with byte formatting,
                    // and it is not forced indeterminate here; the values that follow decide.
                    this.dismissAlertDialog();
                    this.dismissProgressDialog();
                    this.progressDialog = new MaterialProgressDialog(AppContext.get().requireActivity());

                    this.progressDialog.setTitle(this.titleResId);
                    if (message == null)
                        this.progressDialog.setMessage(AppContext.get().getString(
                                this.messageResId));
                    else
                        this.progressDialog.setMessage(message);
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.setOnCancelListener(this);
                    this.progressDialog.style = 1;
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.useBytes = true;
                    this.progressDialog.progressFormat = byteFormat;
                    if (!DialogUtils.showDialog(this.progressDialog)) {
                        this.cancel(false);
                    }
                    this.dialogShown = true;
                }
            }
            if (this.progressDialog != null) {
                // A total of 0, or -1 in indeterminate mode, shows a spinner instead of a bar.
                if (values[1] <= 0) {
                    this.progressDialog.setIndeterminate(true);
                }
                else {
                    ProgressBar progressBar = this.progressDialog.progressBar;
                    // Until the bar exists, the dialog's pendingIndeterminate stands in for its
                    // mode.
                    if (progressBar != null ? progressBar.isIndeterminate() : this.progressDialog.pendingIndeterminate) {
                        this.progressDialog.setIndeterminate(false);
                    }
                    // shown in kilobytes
                    int total = (int) (values[1] / 1024);
                    this.progressDialog.setMax(total);
                    this.progressDialog.setProgress((int) (values[0] / 1024));
                }
            }
        }
    }

}
