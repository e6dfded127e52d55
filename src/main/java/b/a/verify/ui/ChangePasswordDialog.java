/*
 * Dialog that collects the old password and the new password twice, then starts a password change.
 * The change button, and Enter or Done on the repeat field, all lead to submitPasswordChange. It
 * checks the fields and hands a ChangePasswordTask to ArchiveUtils.runTask; results come back
 * through ChangePasswordCallback. The cancel button dismisses only this dialog, while the onCancel
 * and onCredentialNotFound hooks close all dialogs and show the password-changed notice.
 */
package b.a.verify.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectLogin;
import archive.ArchiveUtils;

public class ChangePasswordDialog extends CredentialHintDialog {
    public ChangePasswordDialog(ConnectLogin host) {
        super(host, null, "DialogChangePassword", R.string.change_password_dlg_title, true);
        setSecureWindow();
        LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_change_pass, container);

        findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange(ChangePasswordDialog.this);
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        EditText reTyped = (EditText) findViewById(R.id.rePassword);
        reTyped.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware key sends both a DOWN and an UP event. The UP half is ignored, so one
                // Enter press submits once, on DOWN.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        submitPasswordChange(ChangePasswordDialog.this);
                        return true;
                    }
                }

                // With no key event, the soft keyboard's Done action submits instead.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPasswordChange(ChangePasswordDialog.this);
                    return true;
                }

                return false;
            }
        });
    }

    public static void submitPasswordChange(final ChangePasswordDialog d) {
        // Nothing is read or sent unless all three fields are non-empty. The helper is given the
        // fill-your-credentials message for the other case.
        if (d.validateFieldsNotEmpty(R.string.please_fill_your_credentials, R.id.oldPassword, R.id.newPassword, R.id.rePassword)) {
            final String oldP1 = ((TextView) d.findViewById(R.id.oldPassword)).getText().toString();
            final String newP1 = ((TextView) d.findViewById(R.id.newPassword)).getText().toString();
            final String newP2 = ((TextView) d.findViewById(R.id.rePassword)).getText().toString();
            // The new password must be typed the same way twice. For example, "abc" and "abd" show
            // the mismatch error and no task runs.
            if (!newP1.equals(newP2)) {
                d.showErrorMessage(R.string.passwords_do_not_match);
            } else {
                ArchiveUtils.runTask(d.getActivity(), new ChangePasswordTask(d, oldP1, newP1));
            }
        }
    }

    /**
     * This hook and onCredentialNotFound end the same way: every dialog closes and the same
     * password-changed notice appears.
     */
    @Override
    public void onCancel() {
        dismissAll();
        showInfoMessage(R.string.password_changed_v2);
    }

    @Override
    public void onCredentialNotFound() {
        dismissAll();
        showInfoMessage(R.string.password_changed_v2);
    }

    @Override
    public void show() {
        // Focus moves to the old-password field after the base show. The null check covers a
        // layout without that field.
        super.show();
        final EditText oldPassword = findViewById(R.id.oldPassword);
        if (oldPassword != null) {
            oldPassword.requestFocus();
        }
    }
}
