/*
 * Receives a call's error and whether it was marked as needing reauthentication.
 */
package app.net.rpc;

import com.fenlerel.connect.common.io.ApiException;

public interface ApiResultHandler {
    void onError(ApiException error, boolean needsAuth);
}
