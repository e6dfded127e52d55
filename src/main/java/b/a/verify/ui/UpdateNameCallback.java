/*
 * Applies the result of a name update to its SettingsDialog. On success the host gets the new
 * profile, and the dialog stores and shows the name; otherwise an error is shown.
 */
package b.a.verify.ui;

import app.res.StringRes;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;

public class UpdateNameCallback implements ApiCallback<UserProfile> {

    public final String name;
    public final SettingsDialog owner;

    public UpdateNameCallback(SettingsDialog owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onResult(ApiResponse<UserProfile> response) {
        UserProfile profile = null;
        // A successful response with a null profile counts as a failure and falls through to the
        // error branch.
        if (response.isSuccess() && (profile = response.value) != null) {
            SettingsDialog dialog = this.owner;
            dialog.host.onProfileRefreshed(profile);
            String name = this.name;
            dialog.savedName = name;
            dialog.fullNameField.setText(name);
            return;
        }
        ApiErrorCode errorCode;
        // Responses that need authentication show nothing here; a missing error code is taken to
        // mean there is no network.
        if (!response.needsAuth) {
            if ((errorCode = response.getErrorCode()) == null) {
                owner.showErrorMessage(StringRes.error_no_network);
            } else {
                owner.showError(errorCode);
            }
        }
    }
}
