/*
 * Drives the neutral button of the error dialog and sends the error report. View clicks are
 * handled by mode: 0 reveals the exception class name and moves the button on, 1 sends the report,
 * and 2 ignores clicks. When includeFile is set, sending first asks in a yes/no dialog whether to
 * include the opened document. That dialog calls back into this same object as its DialogInterface
 * listener, and both paths end in sendReport.
 */
package app.crash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.resources.strings2.StringResourceIds;
import app.resources2.ViewIds;
import app.ui.common.ViewUtils;

import java.io.File;

public class ErrorReportClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public Context context;
    public Throwable exception;
    public File reportFile;
    public File includeFile;
    public File detailsFile;
    public String docName;

    /**
     * 0 means "show details"<br/>
     * 1 means "send report"<br/>
     * 2 means no action
     */
    public int mode = 0;

    public ErrorReportClickListener(Context context, Throwable exception, File reportFile,
            File includeFile, String docName, File detailsFile) {
        this.context = context;
        this.exception = exception;
        this.reportFile = reportFile;
        this.includeFile = includeFile;
        this.detailsFile = detailsFile;
        this.docName = docName;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Yes includes the opened document, while No (the negative button) sends the report
        // without it.
        boolean includeOpened = (which == DialogInterface.BUTTON_POSITIVE);
        Activity activity = ViewUtils.findActivity(((AlertDialog)dialog).getContext());
        sendReport(activity, includeOpened);
    }

    public void onClick(View v) {
        switch(mode)
        {
        case 0:
            Button button = (Button) v;
            showDetails(button);
            break;
        case 1:
            Activity activity = ViewUtils.findActivity(v.getContext());

            // Without an opened document there is nothing to ask about, so the report goes out
            // directly.
            if (includeFile == null) {
                sendReport(activity, false);
            } else {
                // docName fills the format argument of the question; here it holds the message
                // string handed to ErrorDialogRunnable.
                String quest = activity.getString(StringResourceIds.include_opened_document,
                        docName);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(quest).setPositiveButton(StringResourceIds.yes, this).setNegativeButton(StringResourceIds.no,
                        this).show();
            }
            break;
        }
    }

    public final void sendReport(Activity activity, boolean includeOpened) {
        // Any failure while building or sending the report is printed and swallowed, so a click
        // cannot throw out of the dialog.
        try {
            ErrorReport report = new ErrorReport(reportFile);
            report.addFatality(exception);

            if (includeOpened)
                report.extraFile1 = includeFile;

            if (detailsFile != null)
                report.extraFile2 = detailsFile;

            // When the context is a StateProvider, such as CrashReportActivity, its state string
            // is added to the report.
            if (context instanceof StateProvider)
                report.addState((StateProvider) context);

            report.sendReport(activity);
        } catch (final Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    public final void showDetails(Button b) {

        View root = b.getRootView();
        TextView tv = (TextView) root.findViewById(ViewIds.detailsText);
        // Only the exception's class name is shown, not its message or stack trace. exception must
        // be non-null, which showError ensures before creating this listener.
        tv.setText(exception.getClass().getName());
        tv.setVisibility(View.VISIBLE);
        // With no report file the button hides and mode 2 turns later clicks into no-ops.
        // Otherwise the button is relabelled and the next click sends.
        if (reportFile == null) {
            b.setVisibility(View.GONE);
            mode = 2;
        } else {
            b.setText(StringResourceIds.send_report);
            mode = 1;
        }
    }
}
