/*
 * Handles the reply to a name change. On success it refreshes the client's profile and makes the
 * new name the saved one shown in the field; on a final failure it shows an error.
 */
package com.fenlerel.connect.client.dialog;

import com.fenlerel.connect.client.ResourceIds;
import com.fenlerel.connect.client.request.ApiResult;
import com.fenlerel.connect.client.request.ResultListener;
import com.fenlerel.connect.common.beans.UserProfile;
import com.fenlerel.connect.common.io.ApiErrorCode;

final class NameUpdateListener implements ResultListener<UserProfile> {
    final UserSettingsDialog dialog;
    final String name;

    NameUpdateListener(UserSettingsDialog dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void onResult(ApiResult<UserProfile> result) {
        if (result.isSuccess() && result.data != null) {
            dialog.connectClient.onProfileRefreshed(result.data);
            dialog.savedName = name;
            dialog.fullNameField.setText(name);
        } else if (!result.retryable) {
            ApiErrorCode code = result.getErrorCode();
            if (code == null)
                dialog.showErrorMessage(ResourceIds.StringIds.check_internet_connectivity);
            else
                dialog.showError(code);
        }
    }

    @Override
    public final boolean shouldRefresh() {
        return true;
    }
}
