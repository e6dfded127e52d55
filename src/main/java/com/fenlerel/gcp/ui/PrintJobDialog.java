/*
 * Shows a read-only summary of one print job in an alert dialog with a single OK button. The
 * constructor stores the job and printer name, and onCreate inflates the layout and configures the
 * dialog. onStart then fills each label by formatting a localized label string with one value
 * taken from the job, and the dialog dismisses itself when OK is clicked.
 */
package com.fenlerel.gcp.ui;

import com.fenlerel.filemao.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.gcp.PrintJob;
import core.app.office.res.LayoutIds;

public final class PrintJobDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    private String printerName;
    private PrintJob printJob;

    public PrintJobDialog(Context context, String printerName, PrintJob printJob)
    {
        super(context);
        this.printerName = printerName;
        this.printJob = printJob;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The view is inflated without a parent because setView attaches it to the dialog.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.print_job_dialog, null);
        setView(view);

        setTitle(R.string.print_title);
        setCancelable(true);

        setButton(BUTTON_POSITIVE, getContext().getString(R.string.ok), this);

        // The view, title and button are set before the superclass onCreate, which builds the
        // dialog's content from them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onStart()
    {
        // This runs each time the dialog is shown, so the labels reflect the job's values at that
        // moment.
        setLabelRes((TextView) findViewById(R.id.text_name), R.string.print_job_name, printJob.getName());
        setLabelRes((TextView) findViewById(R.id.text_created), R.string.print_create_time, printJob.getCreateTime());
        setLabelRes((TextView) findViewById(R.id.text_updated), R.string.print_update_time, printJob.getUpdateTime());
        setLabelRes((TextView) findViewById(R.id.text_num_pages), R.string.num_pages_text, String.valueOf(printJob.getNumPages()));
        // The printer label has no placeholder of its own, so ": %s" is appended; a label
        // "Printer" becomes "Printer: %s" and then "Printer: P1" for a printer named P1.
        setLabelText((TextView) findViewById(R.id.text_printer), getContext().getString(R.string.printer_text) + ": %s", printerName);
        setLabelRes((TextView) findViewById(R.id.text_status), R.string.print_status, printJob.getStatus());

        TextView textView = (TextView) findViewById(R.id.text_message);
        final String message = printJob.getMessage();
        // A null or empty message leaves the message view at whatever visibility the layout gives
        // it.
        if (message != null && message.length() > 0)
        {
            setLabelRes(textView, R.string.print_message, printJob.getMessage());
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setLabelRes(TextView textView, int id, String text)
    {
        setLabelText(textView, getContext().getString(id), text);
    }

    /**
     * The label acts as the format string, and the text fills its %s.
     */
    private static void setLabelText(TextView textView, String label, String text)
    {
        textView.setText(String.format(label, text));
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == BUTTON_POSITIVE)
        {
            dismiss();
        }
    }
}
