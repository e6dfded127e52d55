package com.fenlerel.gcp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.gcp.PrintJob;
import com.fenlerel.office.common.res.AdResourceIds;
import com.fenlerel.office.common.res.DocumentTypes;
import core.app.office.res.LayoutIds;

/**
 * Read-only summary of one print job, with a single OK button that dismisses it.
 */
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
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.print_job_dialog, null);
        // The view and button must be set before super.onCreate, which builds the alert layout
        // from them.
        setView(view);

        setTitle(DocumentTypes.print_title);
        setCancelable(true);

        setButton(BUTTON_POSITIVE, getContext().getString(DocumentTypes.ok), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onStart()
    {
        // Fields are filled in onStart, so they show the PrintJob's values each time the dialog is
        // shown.
        setLabelRes((TextView) findViewById(AdResourceIds.text_name), DocumentTypes.print_job_name, printJob.getName());
        setLabelRes((TextView) findViewById(AdResourceIds.text_created), DocumentTypes.print_create_time, printJob.getCreateTime());
        setLabelRes((TextView) findViewById(AdResourceIds.text_updated), DocumentTypes.print_update_time, printJob.getUpdateTime());
        setLabelRes((TextView) findViewById(AdResourceIds.text_num_pages), DocumentTypes.num_pages_text, String.valueOf(printJob.getNumPages()));
        // The printer label is built from a plain string plus ": %s" rather than a format
        // resource.
        setLabelText((TextView) findViewById(AdResourceIds.text_printer), getContext().getString(DocumentTypes.printer_text) + ": %s", printerName);
        setLabelRes((TextView) findViewById(AdResourceIds.text_status), DocumentTypes.print_status, printJob.getStatus());

        TextView textView = (TextView) findViewById(AdResourceIds.text_message);
        final String message = printJob.getMessage();
        // The message row is made visible only for a non-empty message. Otherwise the layout's own
        // visibility stays.
        if (message != null && message.length() > 0)
        {
            setLabelRes(textView, DocumentTypes.print_message, printJob.getMessage());
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setLabelRes(TextView textView, int id, String text)
    {
        setLabelText(textView, getContext().getString(id), text);
    }

    private static void setLabelText(TextView textView, String label, String text)
    {
        // The label must contain exactly one %s for the text. For example, "Pages: %s" with "3"
        // gives "Pages: 3".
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
