/*
 * Records the outcome of a device profile update. An error code is logged and nothing is stored;
 * otherwise the current time in milliseconds is stored under the profile-updated key of the device
 * profile preferences.
 */
package b.a.d0.a.account;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import app.image.display.ConnectLogger;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

import archive.ArchiveUtils;

/**
 * Callback to keep result of device update.
 */

public class ProfileUpdateCallback implements ApiResultHandler {

    /**
     * The listener argument is not kept.
     */
    public ProfileUpdateCallback(final ConnectLogin.PushTokenListener pushTokenListener) {
    }

    @Override
    public void onError(ApiException e, boolean isConnecting) {
        ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
        if (errorCode != null) {
            ConnectLogger.log("update profile execution error: ", errorCode);
            return;
        }
        ConnectLogger.log("update profile execution success");
        ArchiveUtils.putLong("DeviceProfilePreferences", "DeviceProfileUpdated", System.currentTimeMillis());
    }
}
