/*
 * Email and password sign-in dialog. The sign-in button, Enter or Done on the password field, and
 * a retrieved credential that carries a password all call signIn. signIn checks both fields,
 * remembers the typed email in preferences and passes the credentials to host.signIn2 inside a
 * task; SignInCallback handles the result. Without a username, the constructor asks the login
 * activity for a stored credential with request code 2, the value getHintRequestCode returns.
 */
package b.a.verify.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.google.CredentialClient;
import app.util.DialogUtils;
import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectLogin;
import app.image.display.ThrowingTask;
import app.login.LoginActivity;
import app.syncprefs.PrefsHelper;
import archive.ArchiveUtils;

import com.google.android.gms.auth.api.credentials.Credential;

public class SignInCustomDialog extends CredentialHintDialog {
    /**
     * Email given by the caller, kept apart from what is typed in the username field. It is passed
     * to the forgot-password and sign-up dialogs and as the last argument of signIn2.
     */
    public String email;

    public SignInCustomDialog(final ConnectLogin host, final AccountUtils parent, final String email, String username) {
        super(host, parent, "DialogSignInCustom", R.string.signin_title, true);
        setSecureWindow();
        this.email = email;
        LayoutInflater.from(getContext()).inflate(R.layout.connect_dialog_signin_custom, container);
        findViewById(R.id.sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCustomDialog me = SignInCustomDialog.this;
                // The forgot-password dialog gets both the caller's email and whatever is in the
                // username field right now.
                ForgotPasswordDialog dlg = new ForgotPasswordDialog(me.host, me, me.email, ((TextView) me.findViewById(R.id.username)).getText());
                DialogUtils.showDialog(dlg);
            }
        });

        findViewById(R.id.signup_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.showSignUpDialog(SignInCustomDialog.this, null, email);
            }
        });

        EditText password = (EditText) findViewById(R.id.password);

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    // The UP half of a hardware key press is ignored, so one Enter press signs in
                    // once.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return false;
                    }

                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        signIn();
                        return true;
                    }
                }

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    signIn();
                    return true;
                }

                return false;
            }
        });

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A supplied username fills the field and moves focus to the password. Otherwise a stored
        // credential is requested, but only if the login activity is a CredentialClient.
        if (username != null) {
            setUsername(username);
            findViewById(R.id.password).requestFocus();
        } else {
            LoginActivity loginActivity = host.getLoginDialogHost();
            if (loginActivity instanceof CredentialClient) {
                if(host.progressDialog != null) {
                    host.progressDialog.ready = false;
                }
                ((CredentialClient)loginActivity).requestCredential(2, this);
            }
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        // The stored id fills the username. A non-empty stored password is filled in and submitted
        // at once; a null or empty one leaves focus on the password field.
        setUsername(credential.getId());
        String pwd = credential.getPassword();
        if (pwd != null && pwd.length() > 0) {
            ((TextView) findViewById(R.id.password)).setText(credential.getPassword());
            signIn();
        } else {
            findViewById(R.id.password).requestFocus();
        }
    }

    @Override
    public void onSaveSuccess() {
        TextView username = findViewById(R.id.username);
        username.setText("");
    }

    @Override
    public void onSaveFailed() {
        TextView username = findViewById(R.id.username);
        username.setText("");
    }

    @Override
    public int getHintRequestCode() {
        return 2;
    }

    public final void signIn() {
        if (!validateFieldsNotEmpty(R.string.please_fill_your_credentials, R.id.username, R.id.password)) {
            return;
        }

        ArchiveUtils.runTask(getActivity(), new ThrowingTask() {
            @Override
            public void execute() throws Throwable {
                SignInCustomDialog me = SignInCustomDialog.this;
                // The fields are read when the task executes, not when signIn was called.
                String email = ((TextView) me.findViewById(R.id.username)).getText().toString();
                String password = ((TextView) me.findViewById(R.id.password)).getText().toString();
                // The typed email is saved under the "email" key of the DialogSignUpWithEmail
                // preferences, before the sign-in result is known.
                PrefsHelper.putString(PrefsHelper.getPreferences("DialogSignUpWithEmail"), "email", email);

                me.host.signIn2(email, password, new SignInCallback(me, email, password), me.email);
            }
        });
    }

    public final void setUsername(String username) {
        TextView usernameView = findViewById(R.id.username);
        usernameView.setText(username);
    }
}
