package com.fenlerel.office;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.office.ui.SubscriptionKeyDialog;

/**
 * Shows one dialog over the current screen and closes when it is dismissed. The intent extra
 * "dialog_to_open" names the dialog, e.g. SubscriptionKeyDialog.DIALOG_KEY.
 */
public class DialogsFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("dialog_to_open");
        Dialog dialog = null;
        if (SubscriptionKeyDialog.DIALOG_KEY.equals(name))
            dialog = new SubscriptionKeyDialog(this);
        if (dialog == null) {
            finish();
            return;
        }
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
