/*
 * Asks for the password of a protected file and hands the text to a PasswordListener found through
 * findTarget. OK and the Enter key both go through submitPassword, while Cancel just closes the
 * dialog. onStart attaches the key listener after the view exists, and onStop removes it.
 */
package com.fenlerel.libfilemng.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;

public class PasswordDialogFragment extends TransactionDialogFragment implements View.OnKeyListener {

    /**
     * Stays null until onCreateDialog inflates the layout; getPasswordField relies on it being
     * set.
     */
    public View dialogView = null;

    public static void submitPasswordOf(PasswordDialogFragment fragment) { fragment.submitPassword(); }

    public final EditText getPasswordField() {
        return dialogView.findViewById(ViewIds.password);
    }

    public interface PasswordListener {
        /**
         * Callback to confirm the entered password.
         * @param pass the entered password
         */
        void onPasswordEntered(String pass);
    }

    public final void submitPassword() {
        // Sends the raw, untrimmed text and then dismisses.
        findTarget(PasswordListener.class, false).onPasswordEntered(getPasswordField().getText().toString());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogView = getActivity().getLayoutInflater().inflate(LayoutRes.dialog_password, null);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    submitPasswordOf(PasswordDialogFragment.this);
                    break;
                default:
                    break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setTitle(getActivity().getString(StringResources.open_protected_file_dialog_title));
        builder.setPositiveButton(getActivity().getString(StringResources.ok), listener);
        builder.setNegativeButton(getActivity().getString(StringResources.cancel), listener);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(0x00000024);

        return dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both the down and up events of Enter are consumed, but only the up event submits, so one
        // key press submits once.
        boolean result = (KeyEvent.KEYCODE_ENTER == keyCode);
        if (result && (KeyEvent.ACTION_UP == event.getAction())) {
            submitPassword();
        }
        return result;
    }

    @Override
    public void onStart() {
        // At this point onCreateDialog has run, so dialogView and the password field exist.
        super.onStart();
        EditText passwd = getPasswordField();
        passwd.requestFocus();
        passwd.setOnKeyListener(this);
    }

    @Override
    public void onStop() {
        // The key listener is removed before super so that no Enter press submits while the dialog
        // is stopped.
        getPasswordField().setOnKeyListener(null);
        super.onStop();
    }
}
