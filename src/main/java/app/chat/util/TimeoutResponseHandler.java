/*
 * Bridges a login-style callback to a storage task listener while cancelling a pending runnable on
 * the main handler. Both outcomes remove r before forwarding, so it cannot fire after a response
 * has arrived. A client-side API error is reported as a no-internet exception, and any other error
 * passes through unchanged.
 */
package app.chat.util;

import app.login.LoginCallback2;
import app.ui.AppContext;
import app.base.ui.listeners.StorageListener;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.office.util.NoInternetException;

public final class TimeoutResponseHandler implements LoginCallback2 {
    public final Runnable r;
    public final StorageListener.TaskListener mcbk;

    public TimeoutResponseHandler(Runnable r, StorageListener.TaskListener cbk) {
        this.r = r;
        this.mcbk = cbk;
    }

    @Override
    public void onSuccess(Object value) {
        String result = (String) value;
        AppContext.mainHandler.removeCallbacks(r);
        mcbk.onSuccess(result);
    }

    @Override
    public void onError(ApiException ex) {
        AppContext.mainHandler.removeCallbacks(r);

        Throwable error = ex;
        ApiErrorCode code = ex.getApiErrorCode();

        if (code == ApiErrorCode.clientError) {
            error = new NoInternetException();
        }

        mcbk.onError(error);
    }
}
