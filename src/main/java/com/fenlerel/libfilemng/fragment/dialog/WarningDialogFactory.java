/*
 * Builds a yes/no warning AlertDialog with a warning icon, the given title resource and the given
 * message. One listener serves both buttons, so it has to tell them apart by its which argument.
 * The dialog is created but not shown.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.libfilemng.ResourceIds;

public final class WarningDialogFactory
{
    public static Dialog createWarningDialog(Activity activity, int titleId, String message, DialogInterface.OnClickListener clickListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(ResourceIds.drawable.ic_warning_grey600_24dp);
        builder.setTitle(activity.getString(titleId));
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(ResourceIds.string.yes), clickListener);
        builder.setNegativeButton(activity.getString(ResourceIds.string.no), clickListener);

        return builder.create();
    }
}
