/*
 * Collects an email address and saves it to the current account during connect sign-in. The
 * constructor builds the view, then fills the field from the last entered email or else offers a
 * credential hint. A picked hint fills the field and submits at once. validateAndSubmit checks the
 * text, and signUpWithEmail sends the save call behind a progress indicator. handleSendError turns
 * the reply into field messages or into closing the dialogs.
 */
package b.a.verify.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.AppContext;
import com.fenlerel.filemao.R;
import b.a.d0.a.account.ConnectAccount;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

import com.google.android.gms.auth.api.credentials.Credential;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import archive.ArchiveUtils;

public class AddEmailDialog extends CredentialHintDialog {

    /**
     * Handed to the ConnectCallback in signUpWithEmail along with the "sign up" label.
     */
    public String eventSource;

    public AddEmailDialog(ConnectLogin host, AccountUtils owner, String eventSource) {
        super(host, owner, "DialogAddEmail", R.string.add_email_address, false);

        this.eventSource = eventSource;

        LayoutInflater.from(getContext())
                .inflate(R.layout.connect_dialog_add_email, container);

        findViewById(R.id.continue_btn).setOnClickListener(v -> validateAndSubmit());

        // A non-empty friend invite id switches to the invite subtitle; both subtitles take the
        // app name as their format argument.
        boolean isInviteFlow = !TextUtils.isEmpty(AccountUtils.getFriendInviteId());

        String appName = AppContext.get().getString(com.fenlerel.filemao.R.string.app_name);
        int description = isInviteFlow ? com.fenlerel.filemao.R.string.add_email_invite_subtitle : com.fenlerel.filemao.R.string.add_email_subtitle;
        String descriptionText = AppContext.get().getString(description, appName);
        TextView descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(descriptionText);

        // A previously entered email wins; the credential hint picker is offered only when nothing
        // was saved.
        String savedEmail = AccountUtils.getEnteredEmail();
        if (!TextUtils.isEmpty(savedEmail)) {
            getEmailField().setText(savedEmail);
        } else {
            showCredentialHint();
        }
    }

    @Override
    public void onCredentialRetrieved(Credential credential) {
        // The credential id becomes the email and is submitted straight away, so it goes through
        // the same empty and format checks as typed input.
        String id = credential.getId();
        getEmailField().setText(id);
        validateAndSubmit();
    }

    @Override
    public void cancel() {
        // When already signed in, the dialog only closes itself and skips the base cancel
        // handling.
        if (host.isSignedIn()) {
            dismiss();
        } else {
            super.cancel();
        }
    }

    @Override
    public void onSaveFailed() {
        // show the keyboard
        Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getEmailField(), InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public int getSaveRequestCode() {
        // Differs from the 2 that AddPhoneDialog returns for the same override.
        return 1;
    }

    public final void signUpWithEmail() {
        ConnectLogin host = this.host;
        String email = getEmailField().getText().toString();
        ApiResultHandler handler = this::handleSendError;
        String eventSource = this.eventSource;
        ConnectAccount account = host.getCurrentUser();
        // The save-email request is wrapped for the current user and run with a progress indicator
        // on the login dialog host; every reply reaches handleSendError.
        ApiCall call = account.wrapUser(account.api().saveEmail(email));
        ArchiveUtils.withProgress(host.getLoginDialogHost(), call).enqueue(host.new ConnectCallback("sign up", handler, eventSource));
    }

    public final EditText getEmailField() {
        return findViewById(R.id.email);
    }

    public final void handleSendError(ApiException error, boolean silent) {
        // When no error code can be read from the reply, the call is treated as having succeeded
        // (the else branch below).
        ApiErrorCode code = ApiResponse.errorCodeOf(error);
        if (code != null) {
            // The already-used and invalid-email messages appear even when silent is true; any
            // other code is shown only when silent is false.
            if (code == ApiErrorCode.identityAlreadyExists) {
                showErrorMessage(R.string.email_already_used_message);
            } else if (code == ApiErrorCode.invalidEmail) {
                showErrorMessage(R.string.invalid_email_v2);
            } else if (!silent) {
                showError(code);
            }
        } else {
            // Signed in: deliver the result and close all dialogs; otherwise tell the root dialog
            // it is ready and close this chain. The success toast follows in both cases.
            if (host.isSignedIn()) {
                deliverResult();
                dismissAll();
            } else {
                getRootDialog().onReady();
                dismissChain();
            }
            Toast.makeText(getContext(), R.string.validation_resend_success_2, Toast.LENGTH_LONG).show();
        }
    }

    public final void validateAndSubmit() {
        // An empty field shows the enter-email prompt and stops here; non-empty text must still
        // pass the format check before anything is sent.
        if (validateFieldsNotEmpty(R.string.enter_email_prompt, R.id.email)) {
            String email = getEmailField().getText().toString();
            if (!AccountUtils.isValidEmail(email)) {
                showErrorMessage(R.string.invalid_email_v2);
                return;
            }

            // The network call starts only through runWithActivity with this dialog's activity.
            ArchiveUtils.runWithActivity(getActivity(), this::signUpWithEmail);
        }
    }
}
