/*
 * Login dialog for SMB servers: an InputDialog whose two fields are username and password, with
 * sign-in and cancel button labels.
 */
package app.filemng.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.resources2.LayoutRes;
import app.resources2.StringResources;
import app.resources2.ViewIds;
import app.ui.dialog2.InputDialog;

public class SmbLoginDialog extends InputDialog {

    public SmbLoginDialog(String title,
                          final Callback callback,
                          Context context) {
        super(title, callback, context);
        // The button labels are set in the constructor, before onCreate runs.
        positiveLabel = getContext().getString(StringResources.sign_in);
        negativeLabel = getContext().getString(StringResources.cancel);
    }

    @Override
    public EditText getSecondField() {
        // Both field lookups find a view only after onCreate has set the inflated layout as the
        // content.
        return findViewById(ViewIds.password);
    }

    @Override
    public EditText getFirstField() {
        return findViewById(ViewIds.username);
    }

    /**
     * Empty override, so the superclass onStart logic does not run for this dialog.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(LayoutRes.smb_login, null);
        // The layout and title are set before super.onCreate is called.
        setView(contentView);
        setTitle(StringResources.login);
        super.onCreate(savedInstanceState);
    }
}
