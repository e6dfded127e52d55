/*
 * Relays the outcome of a String-result request to a StorageListener.TaskListener and drops the
 * result itself. Success always reports null, and an error whose code is clientError is replaced
 * by a NoInternetException before it is forwarded.
 */
package app.chat.util;

import app.login.LoginCallback2;
import app.base.ui.listeners.StorageListener;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.util.NoInternetException;

public final class ErrorForwardingCallback implements LoginCallback2<String> {

    public final StorageListener.TaskListener callback;

    public ErrorForwardingCallback(StorageListener.TaskListener callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(e.getApiErrorCode() == ApiErrorCode.clientError ? new NoInternetException() : e);
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(null);
    }

}
