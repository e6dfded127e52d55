/*
 * Shows an error dialog for a throwable and wires up its optional details and send-report button.
 * run passes the stored arguments to showError and, if that throws, still calls the dismiss
 * listener so callers waiting on it carry on. showError ends in one of three ways: an immediate
 * dismissal when there is nothing to show, a no-connection dialog for NoInternetException, or an
 * alert whose neutral button is driven by an ErrorReportClickListener.
 */
package app.crash;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config2.AdSettings2;
import app.browser.AppComponent;
import app.promo.HelpLauncher;
import core.app.office.res.LayoutIds;
import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.util.BooleanHolder;
import app.tagmanager.RemoteConfig;

import com.fenlerel.office.util.NoInternetException;

import java.io.File;

public class ErrorDialogRunnable implements Runnable {
    public Activity activity;
    public Throwable error;
    public DialogInterface.OnDismissListener listener;
    public File reportFile;
    public String message;
    public File includeFile;
    public File detailsFile;

    public ErrorDialogRunnable(Activity activity, Throwable exception, DialogInterface.OnDismissListener listener,
            File reportFile, File includeFile, String message, File detailsFile) {
        this.activity = activity;
        this.error = exception;
        this.listener = listener;
        this.reportFile = reportFile;
        this.message = message;
        this.includeFile = includeFile;
        this.detailsFile = detailsFile;
    }

    public static void showError(Activity activity, Throwable err, DialogInterface.OnDismissListener dismissListener,
            File reportFile, File includeFile, String message, File detailsFile) {
        // A null error counts as nothing to report: the listener hears a dismissal with a null
        // dialog, so listeners must accept null.
        if (err == null) {
            if (dismissListener != null)
                dismissListener.onDismiss(null);

            return;
        }

        if (err instanceof NoInternetException) {
            HelpLauncher.showDialogOnUiThread(activity, dismissListener);
            return;
        }

        // getErrorMessage fills both holders: details asks for a show-details button, and report
        // allows the report file to be kept. A null message means the error should not be shown at
        // all.
        BooleanHolder details = new BooleanHolder(false), report = new BooleanHolder(false);
        String msg = HelpLauncher.getErrorMessage(err, details, report);

        if (msg == null) {
            if (dismissListener != null)
                dismissListener.onDismiss(null);

            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View content = inflater.inflate(LayoutIds.error, null);
        TextView tv = (TextView) content.findViewById(ViewIds.text);
        tv.setText(msg);

        builder.setTitle(StringResourceIds.error_dialog_title).setView(content).setPositiveButton(StringResourceIds.close, null);

        // drop the report file unless reporting is allowed
        if (!report.value || !RemoteConfig.getBoolean("errorReport",
                ((AppComponent) AdSettings2.settingsProvider).getOverlay().getErrorReportDefault())) {
            // The file survives only when the message asked for reporting and the remote flag
            // "errorReport" (falling back to the overlay default) is on. Nulling it also removes
            // the send-report button below.
            if (reportFile != null) {
                reportFile.delete();
                reportFile = null;
            }
        }

        // Show details takes precedence over send report. Here the neutral button gets a null
        // listener, and its real listener is attached after show().
        if (details.value) {
            // details
            builder.setNeutralButton(StringResourceIds.show_details, null);
        } else if (reportFile != null) {
            // show send report button
            builder.setNeutralButton(StringResourceIds.send_report, null);
        }

        // Set on the shown dialog, so the listener fires for Close, back and outside taps alike.
        builder.show().setOnDismissListener(dismissListener);

        // With neither details nor a report file there is no neutral button to wire up.
        if (!details.value && reportFile == null) {
            return;
        }

        ErrorReportClickListener click;

        View root = content.getRootView();
        // android.R.id.button3 is the neutral button and exists only once the dialog is shown. A
        // click listener set directly on it replaces the dialog's own handler, so clicks no longer
        // dismiss the dialog and the listener can switch the button between modes.
        Button button = (Button) root.findViewById(android.R.id.button3);

        if (button != null) {
            // message is passed on as docName.
            click = new ErrorReportClickListener(activity, err, reportFile, includeFile, message, detailsFile);
            button.setOnClickListener(click);

            // With details wanted, the class name appears at once and the button becomes send
            // report or disappears. Otherwise the first click goes straight to sending.
            if (details.value) {
                click.showDetails(button);
            } else {
                click.mode = 1;
            }
        }
    }

    public void run() {
        try {
            showError(activity, this.error, this.listener, reportFile, includeFile, message, detailsFile);
        } catch (final Throwable e) {
            e.printStackTrace();
            if (listener != null)
                listener.onDismiss(null);
        }
    }
}
