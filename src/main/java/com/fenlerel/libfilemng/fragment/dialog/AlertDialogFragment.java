package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.common.ConfirmDialogListener;
import app.filemng.dialog.AlertButtonListener;

/**
 * Dialog whose buttons, title and message all come from the argument bundle; every button shares
 * one listener keyed by the "id" argument.
 */
public class AlertDialogFragment extends DialogFragment {

    public ConfirmDialogListener handler;

    /** Called when the Dialog is dismissed. E.g when a button is clicked. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        
        try {
            // always throws a NullPointerException, which is swallowed
            throw null;
        }
        catch (Throwable e) {
        }
    }

    /** Called when the dialog gets cancelled. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        
        try {
            // always throws a NullPointerException, which is swallowed
            throw null;
        }
        catch (Throwable e){
        }
    }

    /**
     * Dialog adapter for dialog's Builder method
     * Uses the passed arguments to initialize the dialog
     */
    public AlertDialog.Builder createAlertBuilder() {
        // Requires arguments to have been set before the dialog is created; with none this throws
        // a NullPointerException.
        Bundle args = getArguments();
        
        // Get AlertDialog arguments
        String positiveLabel = args.getString("positive");
        String negativeLabel = args.getString("negative");
        String neutralLabel = args.getString("neutral");
        String title = args.getString("title");
        String message = args.getString("message");
        int id = args.getInt("id");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertButtonListener listener = new AlertButtonListener(this, id);

        // A missing label leaves that button off, so a bundle with no labels gives a dialog with
        // no buttons.
        if (positiveLabel != null)
            builder.setPositiveButton(positiveLabel, listener);
        if (negativeLabel != null)
            builder.setNegativeButton(negativeLabel, listener);
        if (neutralLabel != null)
            builder.setNeutralButton(neutralLabel, listener);

        builder.setMessage(message);
        builder.setTitle(title);
        
        return builder;
    }

    /**
     * Called by the OS to inflate a dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createAlertBuilder().create();
    }

    /**
     * Showing after the state is saved would make the fragment manager throw, so the request is
     * dropped instead.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        if (!fm.isStateSaved())
            super.show(fm, tag);
    }

}
