/*
 * Background task that uploads a map of non-personal device data through the DeviceStorage API and
 * reports results through a login success callback. A map with one entry uses the single-item
 * call. A larger map uses one bulk call whose result is reported once per entry. Each request
 * builds a new events client and waits for its response on the worker thread.
 */
package app.promo;

import android.text.TextUtils;

import app.async.BackgroundTask2;
import app.image.display.ConnectLogger;
import b.a.d0.a.account.ConnectLogin;
import app.net.rpc.ApiResponse;
import app.net.rpc.ConnectApiClient;
import app.serial.util.StringUtils;
import app.ui.AppContext;
import app.util.DialogUtils;
import archive.ArchiveUtils;

import com.fenlerel.connect.common.api.DeviceStorage;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.debug.DebugFlags;
import com.fenlerel.login.ILogin;


import java.util.Iterator;
import java.util.Map;

public final class StoreDeviceDataTask extends BackgroundTask2 {
    /**
     * Raw map; in the single-entry path key and value are cast to String, so other types throw
     * ClassCastException there.
     */
    public final Map deviceData;
    /**
     * Gets onFailure with an ApiException, or onSuccess with the map entry itself.
     */
    public final ILogin.SuccessCallback callback;

    public StoreDeviceDataTask(Map deviceData, ILogin.SuccessCallback callback) {
        this.deviceData = deviceData;
        this.callback = callback;
    }

    @Override
    public void doInBackground() {
        boolean hideUserData = DebugFlags.ANON_DEVICE_DATA_LOGS.on;
        ILogin.UserInfo loginImpl = AppContext.getLogin().getConfig();
        if (DebugFlags.ANON_DEVICE_DATA_LOGS.on) {
            StringUtils.newBuilderFrom("storeNonPersonalDeviceDataSync:").append(this.deviceData).toString();
        }

        String key;
        Iterator iterator;
        Map.Entry entry;
        ApiErrorCode errorCode;
        // The loop runs exactly once here, since the map holds one entry.
        if (this.deviceData.size() == 1) {
            iterator = this.deviceData.entrySet().iterator();

            while(iterator.hasNext()) {
                entry = (Map.Entry)iterator.next();
                key = (String)entry.getKey();
                String value = (String)entry.getValue();
                if (loginImpl == null) {
                    throw null;
                }

                // A null or empty key fails with errorParamParsing and makes no network call.
                if (TextUtils.isEmpty(key)) {
                    ApiException e = new ApiException(ApiErrorCode.errorParamParsing);
                    this.callback.onFailure(e);
                } else {
                    ConnectLogger.log("executing MSConnectSharedPreferences save - storeNonPersonalDeviceData");
                    ConnectApiClient apiClient = ConnectLogin.createEventsClient(DialogUtils.getApiContext(), ArchiveUtils.getClientParams());
                    ApiResponse resp = apiClient.newCall(apiClient.getService(DeviceStorage.class).storeNonPersonalDeviceData(key, value)).execute(false);
                    errorCode = resp.getErrorCode();
                    if (errorCode != null) {
                        ConnectLogger.log("MSConnectSharedPreferences save - storeNonPersonalDeviceData execution error: ", errorCode);
                        // The response's own exception is passed along, not one built from
                        // errorCode.
                        ApiException e = resp.error;
                        this.callback.onFailure(e);
                    } else {
                        ConnectLogger.log("MSConnectSharedPreferences save - storeNonPersonalDeviceData execution success");
                        this.callback.onSuccess(entry);
                    }
                }
            }
        } else if (this.deviceData.size() != 0) {
            ConnectLogger.log("executing MSConnectSharedPreferences save bulk - storeNonPersonalDeviceDataBulk");
            ConnectApiClient apiClient = ConnectLogin.createEventsClient(DialogUtils.getApiContext(), ArchiveUtils.getClientParams());
            ApiResponse resp = apiClient.newCall(apiClient.getService(DeviceStorage.class).storeNonPersonalDeviceDataBulk(this.deviceData)).execute(false);
            errorCode = resp.getErrorCode();
            if (errorCode != null) {
                ConnectLogger.log("MSConnectSharedPreferences save bulk - storeNonPersonalDeviceDataBulk error: ", errorCode);
                ApiException e = resp.error;
                iterator = this.deviceData.entrySet().iterator();

                while(iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    this.callback.onFailure(e);
                }
            } else {
                ConnectLogger.log("MSConnectSharedPreferences save bulk - storeNonPersonalDeviceDataBulk execution success");
                iterator = this.deviceData.entrySet().iterator();

                while(iterator.hasNext()) {
                    entry = (Map.Entry)iterator.next();
                    this.callback.onSuccess(entry);
                }
            }
        } else {
            // This branch handles an empty map, so the loop has nothing to visit and no callback
            // fires.
            ApiException e = new ApiException(ApiErrorCode.errorParamParsing);

            for(iterator = this.deviceData.entrySet().iterator(); iterator.hasNext(); this.callback.onFailure(e)) {
                entry = (Map.Entry)iterator.next();
            }
        }

    }
}
