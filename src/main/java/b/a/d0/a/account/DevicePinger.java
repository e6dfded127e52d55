/*
 * Sends a device ping through a freshly built API client and records when a ping succeeded. The
 * result arrives asynchronously in the handler. There, an exception without an extractable error
 * code counts as success, and the current time is stored under the ping key of the device profile
 * preferences.
 */
package b.a.d0.a.account;

import app.image.display.ConnectLogger;
import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallbackWrapper;
import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;
import app.net.rpc.ConnectApiClient;
import app.util.DialogUtils;

import com.fenlerel.connect.common.api.Applications;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import archive.ArchiveUtils;

/**
 * helper class to send ping of device to connect
 */
public class DevicePinger {

    /**
     * The push token listener argument is not kept, so the instance holds no state.
     */
    public DevicePinger(final ConnectLogin.PushTokenListener pushTokenListener) {
    }

    public void sendPing(String pushToken) {
        // A new client is built on every ping; the given push token goes in its pushtkn header.
        ConnectApiClient client = ConnectLogin.createApiClient(pushToken, DialogUtils.getLanguage());

        final ApiCall api = client.newCall(client.getService(Applications.class).pingDevice());
        // Only the onError hook is overridden, so both outcomes are told apart here by whether an
        // error code can be extracted.
        api.enqueue(new ApiCallbackWrapper(api, new ApiResultHandler() {
                    @Override
                    public void onError(ApiException e, boolean isConnecting) {
                        ApiErrorCode errorCode = ApiResponse.errorCodeOf(e);
                        if (errorCode != null) {
                            ConnectLogger.log("update profile execution error: ", errorCode);
                            return;
                        }
                        ConnectLogger.log("update ping execution success");
                        // Stored in milliseconds since the epoch; a failure stores nothing, so the
                        // value keeps the time of the last successful ping.
                        ArchiveUtils.putLong("DeviceProfilePreferences", "DeviceProfilePing", System.currentTimeMillis());
                    }
                })
        );
    }

}
