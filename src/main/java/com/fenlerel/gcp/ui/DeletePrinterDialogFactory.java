package com.fenlerel.gcp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenlerel.office.common.res.DocumentTypes;

public final class DeletePrinterDialogFactory
{
    /**
     * Builds a yes/no confirmation. Only the yes button calls onClickListener.
     */
    public static Dialog createDeleteDialog(Context context, DialogInterface.OnClickListener onClickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(DocumentTypes.delete);
        builder.setMessage(DocumentTypes.delete_printer_msg);
        builder.setPositiveButton(DocumentTypes.yes, onClickListener);
        // A null listener makes "no" only dismiss the dialog.
        builder.setNegativeButton(DocumentTypes.no,null);

        return builder.create();
    }
}
