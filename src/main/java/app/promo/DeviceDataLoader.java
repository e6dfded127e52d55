/*
 * Fetches all non-personal device data records from a paginated API, using a client created with
 * this device id, and reports the outcome to an ILogin.SuccessCallback. doInBackground builds the
 * list with loadNonPersonalDeviceDataAllSync and passes it to onSuccess. When that method returns
 * null, it calls onFailure with a clientError ApiException instead. Any failed page fails the
 * whole load.
 */
package app.promo;

import archive.ArchiveUtils;
import app.async.BackgroundTask2;
import b.a.d0.a.account.ConnectLogin;
import app.image.display.ConnectLogger;
import app.net.rpc.ApiResponse;
import app.net.rpc.ConnectApiClient;
import app.ui.AppContext;
import app.util.DialogUtils;

import com.fenlerel.connect.common.api.DeviceStorage;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;

import java.util.ArrayList;
import java.util.List;

public final class DeviceDataLoader extends BackgroundTask2 {
    /**
     * Each run calls exactly one of onSuccess or onFailure.
     */
    public final ILogin.SuccessCallback callback;

    public DeviceDataLoader(ILogin.SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    /*accessed in nonUi thread*/
    public void doInBackground() {
        // The login config must implement ConnectLogin.PushTokenListener, or this cast throws
        // ClassCastException.
        final ConnectLogin.PushTokenListener listener = (ConnectLogin.PushTokenListener) AppContext.getLogin().getConfig();
        ArrayList data = loadNonPersonalDeviceDataAllSync(listener);
        if (DebugFlags.ANON_DEVICE_DATA_LOGS.on) {
            String message = "loadNonPersonalDeviceDataAllSync:" + data;
        }
        if (data == null) {
            callback.onFailure(new ApiException(ApiErrorCode.clientError));
        } else {
            callback.onSuccess(data);
        }
    }

    /**
     * Follows next cursors from a null start and returns every item, or null if any page fails,
     * which discards items already fetched. Pages of 3, 3 and 2 items with next cursors c1, c2 and
     * null give 8 items; a failure on the second page gives null.
     */
    private ArrayList loadNonPersonalDeviceDataAllSync(ConnectLogin.PushTokenListener listener) {
        ArrayList allItems = new ArrayList<>();

        ConnectApiClient apiClient = ConnectLogin.createEventsClient(DialogUtils.getDeviceId(), ArchiveUtils.getClientParams());
        DeviceStorage storage = apiClient.getService(DeviceStorage.class);
        ListOptions options = new ListOptions(null, 100);

        boolean loadOk = false;

        while (true) {
            ConnectLogger.log("executing MSConnectSharedPreferences load bulk - listNonPersonalDeviceData "
                    + "fetched items:" + allItems.size());
            ApiResponse response = apiClient.newCall(storage.listNonPersonalDeviceData(options)).execute(false);
            // A failed call or a null response value ends the loop with loadOk still false.
            if (!response.isSuccess() || response.value == null) {
                ConnectLogger.log("MSConnectSharedPreferences load bulk - listNonPersonalDeviceData "
                        + "execution failed: " + response);
                break;
            }

            List items = ((PaginatedResults) response.value).getItems();
            // A page with null items adds nothing, but its cursor is still followed.
            if (items != null) {
                allItems.addAll(items);
            }

            options.setCursor(((PaginatedResults) response.value).getNextCursor());
            // A null next cursor is the only successful exit from the loop.
            if (options.getCursor() == null) {
                loadOk = true;
                ConnectLogger.log("MSConnectSharedPreferences load bulk - listNonPersonalDeviceData "
                        + "execution success" + ": " + allItems.size() + " items loaded");
                break;
            }
        }
        if (!loadOk) {
            return null;
        }
        return allItems;
    }
}
