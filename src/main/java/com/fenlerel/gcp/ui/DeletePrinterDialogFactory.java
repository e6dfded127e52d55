/*
 * Builds the confirmation dialog shown before a printer is deleted; the caller supplies the
 * listener that carries out the deletion.
 */
package com.fenlerel.gcp.ui;

import com.fenlerel.filemao.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;


public final class DeletePrinterDialogFactory
{
    /**
     * Only the Yes button runs the given listener, so that listener sees just the confirming
     * click.
     */
    public static Dialog createDeleteDialog(Context context, DialogInterface.OnClickListener onClickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_printer_msg);
        builder.setPositiveButton(R.string.yes, onClickListener);
        // A null listener lets No simply close the dialog.
        builder.setNegativeButton(R.string.no,null);

        return builder.create();
    }
}
