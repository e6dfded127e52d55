/*
 * Reopens sign-up from a SignInDialog. With signUp false it shows the email sign-up dialog. With
 * true it shows the phone sign-up dialog and, on top, the SMS verification dialog for the saved
 * number.
 */
package b.a.verify.ui;

import app.util.DialogUtils;
import com.fenlerel.filemao.R;
import app.image.display.ThrowingTask;

public class ShowSignUpTask implements ThrowingTask {
    public final SignInDialog owner;
    public final boolean signUp;

    public ShowSignUpTask(SignInDialog owner, boolean signUp) {
        this.owner = owner;
        this.signUp = signUp;
    }

    @Override
    public void execute() throws Throwable {
        if (!signUp)
            DialogUtils.show(new SignUpWithEmailDialog(owner.host, owner, owner.prefillEmail, false));
        else {
            SignUpWithPhoneDialog signUpWithPhoneDialog = new SignUpWithPhoneDialog(owner.host, owner, owner.prefillEmail, false);
            DialogUtils.show(signUpWithPhoneDialog);

            // The number is rebuilt from the saved dialing code and phone text, the same way
            // AddPhoneDialog builds it.
            int countryCode = AccountUtils.getEnteredCountryCode();
            String phone = AccountUtils.getEnteredPhone();
            String fullNumber = AccountUtils.withPlusPrefix(countryCode, phone);

            DialogUtils.show(new SignUpVerificationSmsDialog(owner.host, signUpWithPhoneDialog,
                    owner.prefillEmail, R.string.signup_title, fullNumber));
        }
    }
}
