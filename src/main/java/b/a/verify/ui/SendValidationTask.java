/*
 * Resends an account validation message to the current user's first unverified alias, falling back
 * to the email it was built with. It shows an error when neither address is available.
 */
package b.a.verify.ui;

import android.content.Context;
import android.text.TextUtils;

import app.image.display.ThrowingTask;

import com.fenlerel.connect.common.beans.Alias;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;

public class SendValidationTask implements ThrowingTask {
    public final String email;
    public final IdentityValidator helper;

    public SendValidationTask(IdentityValidator helper, String email) {
        this.helper = helper;
        this.email = email;
    }

    @Override
    public void execute() throws Throwable {
        IdentityValidator controller = helper;
        String email = this.email;
        // Prefer the first alias that is not verified yet.
        try {
            // Any failure here, such as having no signed-in user, is ignored and leaves the passed
            // email in place.
            UserProfile profile = controller.accountController.getCurrentUser().getProfile();
            for (Alias alias : profile.getAliases()) {
                if (alias.getStatus() != Alias.Verified.yes) {
                    email = alias.getAlias();
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(email)) {
            // The mode argument is 3 when there is a current user and 2 when there is none;
            // results go to ResendResultHandler.
            int mode = 2;
            if (controller.accountController.getCurrentUser() != null) {
                mode = 3;
            }
            controller.accountController.resendValidation(email, new ResendResultHandler(controller), mode);
        } else {
            // A null or empty email ends here with an invalid-email error.
            Context context = controller.baseContext;
            AccountUtils.showUnknownError(context, ApiErrorCode.invalidEmail);
        }
    }
}
