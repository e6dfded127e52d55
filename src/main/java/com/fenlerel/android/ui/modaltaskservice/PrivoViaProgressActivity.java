/*
 * Shows a modal progress or error dialog for one task that a bound service runs, with the task
 * picked by the taskId extra. onCreate reads the intent, sets an empty full-screen layout and
 * binds to the service class named in the serviceClassName extra. onServiceConnected then makes
 * this activity the service's callback and a binder listener, and asks the service to resume the
 * task. Progress reports reach updateProgress through runOnUiThread, and that method builds or
 * updates the dialog under a lock on this activity. Dialog buttons cancel or detach the task and
 * finish, and onDestroy dismisses the dialogs, detaches and unbinds.
 */
package com.fenlerel.android.ui.modaltaskservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.resources.strings2.Color2;
import app.resources2.DrawableIds;
import app.resources.strings2.StringResourceIds;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.ui.AppContext;
import app.ui.dialog2.MaterialProgressDialog;
import b.a.ui.privovia.PrivoViaService;
import b.a.ui.privovia.TaskBinder;
import b.a.ui.privovia.TaskCallback;
import b.a.ui.privovia.TaskProgress;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.MonetizationUtils;

public class PrivoViaProgressActivity
        extends AppCompatActivity
        implements TaskCallback, ServiceConnection, DialogInterface.OnClickListener, TaskBinder.TaskBinderListener {

    /**
     * The action string is built from the package name when the class is first initialized, so
     * AppContext.get() must already return a context by then.
     */
    public static final String actionPrivoViaProgress = AppContext.get().getPackageName() + ".ACTION_MODAL_TASK_PROGRESS";

    public MaterialProgressDialog progressDialog;
    public AlertDialog errorDialog;

    /**
     * Cleared by the no-hide extra. When false, the progress dialog gets no Hide button and its
     * cancel action goes to onBackPressed.
     */
    public boolean canHide = true;
    /**
     * Set from the taskId extra on every handleIntent call, or -1 when the extra is absent.
     * Progress filtering and every service call use it.
     */
    public int taskId;

    /**
     * Becomes true only at the end of onServiceConnected and false again in onServiceDisconnected
     * or onDestroy. It guards the detach calls in onDestroy, where serviceBinder and taskManager
     * would otherwise be null.
     */
    public boolean bound;
    public PrivoViaService taskManager;
    /**
     * Non-null only when serviceClassName named a loadable class and bindService was called, so
     * onDestroy uses it to decide whether to unbind.
     */
    public Class serviceClass;
    /**
     * Holds the connected service, and onBackPressed and onClick cast it back to PrivoViaService
     * to cancel the task.
     */
    public TaskCallbacks callbacks;

    public TaskBinder serviceBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MonetizationUtils.onActivityCreated(this);

        // Read before handleIntent, so the first progress dialog built there already knows whether
        // to offer Hide.
        if (getIntent().hasExtra("no-hide")) {
            canHide = false;
        }

        // Runs before binding, so the intent's default_message or error dialog appears before the
        // service connects.
        handleIntent(getIntent());

        LinearLayout contentView = new LinearLayout(this);

        contentView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                )
        );

        setContentView(contentView);

        try {
            String serviceClassName = getIntent().getStringExtra("serviceClassName");
            if (serviceClassName != null) {
                // An unknown class name throws, and the catch below finishes the activity. A
                // missing extra skips binding and leaves serviceClass null.
                serviceClass = Class.forName(serviceClassName);
                Intent intent = new Intent(this, serviceClass);
                // BIND_AUTO_CREATE creates the service if needed, and the binder arrives later in
                // onServiceConnected.
                bindService(intent, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            }
        } catch (ClassNotFoundException e) {
            Debug.checkThrowable(e);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        }
        if (bound) {
            serviceBinder.listenersToTasks.remove(this);
            taskManager.detachActivity(taskId, this);
        }
        // Unbinds whenever a bind was attempted, even if onServiceConnected never ran.
        if (serviceClass != null) {
            unbindService(this);
        }

        //cleanup
        bound = false;
        taskManager = null;
        serviceBinder = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can change taskId or switch to the error dialog, so the service is asked to
        // resume whatever task the intent now names.
        handleIntent(intent);
        if (taskManager != null) {
            taskManager.resumeTask(taskId, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the task only when Debug.check returns true for !canHide and the service is
        // connected. The back press then finishes the activity as usual.
        if (Debug.check(!canHide) && callbacks != null) {
            ((PrivoViaService) callbacks).cancelTask(taskId);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callbacks != null) {
            // Negative (Cancel) cancels the task, while neutral (Hide) only detaches this activity
            // from it.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                //cancel
                ((PrivoViaService) callbacks).cancelTask(taskId);
            } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                //hide
                if (taskManager != null) {
                    taskManager.detachActivity(taskId, this);
                }
            }
        }
        // Either dialog may be the one clicked. Both references are cleared under the same lock
        // that updateProgress and onActivityRequested take, and the activity finishes for every
        // button.
        synchronized (this) {
            dialog.dismiss();
            progressDialog = null;
            errorDialog = null;
        }
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof TaskBinder) {
            serviceBinder = (TaskBinder) service;
            taskManager = serviceBinder.service;
            // An empty task list makes the activity finish. The registration below still runs, so
            // bound becomes true and onDestroy detaches later.
            boolean stillRunning = taskManager.tasks.size() > 0;

            if (!stillRunning) {
                finish();
            }

            callbacks = taskManager;

            // Assigning the service's callback field replaces any activity that held it before.
            taskManager.callback = this;

            // Resume and register both use the current taskId. bound is set last, so onDestroy
            // detaches only after both calls ran.
            taskManager.resumeTask(taskId, this);
            serviceBinder.register(this, taskId);
            bound = true;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Relies on taskManager having been set by an earlier onServiceConnected that received a
        // TaskBinder.
        taskManager.detachActivity(taskId, this);

        taskManager = null;
        serviceBinder = null;
        bound = false;
    }

    @Override
    public void onTaskProgress(int tId, TaskProgress progress) {
        // Reports for other task ids are dropped. Matching ones are posted to the UI thread
        // because updateProgress touches dialogs and views.
        if (tId == taskId) runOnUiThread(() -> updateProgress(progress));
    }

    @Override
    public void onTaskRemoved(int tId) {
        // Finishes for any removed task id, whether or not it matches taskId.
        finish();
    }

    @Override
    public void onTaskCancel(int tId) {
    }

    /** A task waits for an activity: the progress dialog goes away for it. */
    @Override
    public void onActivityRequested() {
        // Takes the same lock as updateProgress. With the field set to null, the next progress
        // report builds a fresh dialog.
        synchronized (this) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        }
    }

    public final void handleIntent(Intent intent) {
        taskId = intent.getIntExtra("taskId", -1);
        boolean showError = intent.getBooleanExtra("show_error", false);
        // Error mode dismisses both dialogs first, so only the new non-cancelable error dialog
        // shows. Its buttons route to onClick.
        if (showError) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            // When show_hide_button is true, a neutral Hide button is added beside Cancel.
            boolean failedToOverwrite = intent.getBooleanExtra("show_hide_button", false);
            String errorMessage = intent.getStringExtra("error_text");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(AppUtils.getTintedDrawable(DrawableIds.ic_warning, Color2.grey_757575));
            builder.setTitle(getString(StringResourceIds.error_dialog_title));
            builder.setCancelable(false);
            builder.setNegativeButton(StringResourceIds.cancel, this);
            if (failedToOverwrite) {
                builder.setNeutralButton(StringResourceIds.hide, this);
            }
            builder.setMessage(errorMessage);
            errorDialog = builder.create();
            DialogUtils.showDialog(errorDialog);
        } else {
            // Progress mode sends an indeterminate placeholder through updateProgress, using
            // default_message or an empty string when the extra is absent.
            String temp = intent.getStringExtra("default_message");
            TaskProgress taskProgress = new TaskProgress();
            taskProgress.indeterminate = true;
            taskProgress.message = temp != null ? temp : "";
            updateProgress(taskProgress);
        }
    }

    public final void updateProgress(TaskProgress progress) {
        synchronized (this) {
            // While an error dialog is showing, only a finished report gets past this point, so
            // ordinary progress cannot replace the error.
            if (errorDialog != null && errorDialog.isShowing() && !progress.finished) {
                return;
            }

            if (progressDialog != null) {
                ProgressBar bar = progressDialog.progressBar;
                // Before the progress bar exists, the dialog's pendingIndeterminate flag gives the
                // mode it will use.
                boolean dialogIndeterminate = bar != null ? bar.isIndeterminate() : progressDialog.pendingIndeterminate;
                // Going from indeterminate to determinate discards the dialog, so a new one is
                // built below with a determinate bar. The opposite switch keeps the existing
                // dialog.
                if (dialogIndeterminate && !progress.indeterminate) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            // A fresh dialog is not cancelable and always gets a Cancel button. It gets Hide only
            // when canHide is true, and otherwise its cancelAction calls onBackPressed.
            if (progressDialog == null) {
                progressDialog = new MaterialProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResourceIds.cancel), this);
                if (canHide) {
                    progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(StringResourceIds.hide), this);
                } else {
                    progressDialog.cancelAction = this::onBackPressed;
                }
                // horizontal style
                progressDialog.style = 1;
                progressDialog.setIndeterminate(progress.indeterminate);
            }

            // Indeterminate reports show their message. Determinate ones show the title instead,
            // plus max and progress.
            if (progress.indeterminate) {
                progressDialog.setMessage(progress.message);
            } else {
                String msg = progress.title;
                if (msg == null || msg.isEmpty()) {
                    msg = " ";// add blank space, this keeps the title area spaced
                }

                progressDialog.setMessage(msg);

                progressDialog.useBytes = progress.cancelable;//use cancelable flag to decide if bytes are used
                // Both formats take two arguments: %1s and %2s strings when bytes are used, and
                // %1d and %2d integers otherwise.
                progressDialog.progressFormat = progress.cancelable ? "%1s / %2s" : "%1d/%2d";
                progressDialog.setMax((int) progress.max);
                progressDialog.setProgress((int) progress.progress);
            }


            // Shown once, and later reports only update the dialog that is already showing.
            if (!progressDialog.isShowing()) {
                DialogUtils.showDialog(progressDialog);
            }
        }
    }

    public interface TaskCallbacks {
    }
}
