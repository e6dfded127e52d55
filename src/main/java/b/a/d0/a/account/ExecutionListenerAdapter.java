/*
 * Adapts a result handler to an execution listener by passing the error code extracted from each
 * reported exception to the listener.
 */
package b.a.d0.a.account;

import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.util.ApiExecutionListener;

import app.net.rpc.ApiResponse;
import app.net.rpc.ApiResultHandler;

public class ExecutionListenerAdapter implements ApiResultHandler {
    public final ApiExecutionListener listener;

    /**
     * The login callback argument is ignored; only the listener is kept, and it may be null, in
     * which case errors are dropped.
     */
    public ExecutionListenerAdapter(ConnectLogin.NoOpLoginCallback callback, ApiExecutionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(ApiException e, boolean isConnecting) {
        if (listener != null) {
            listener.onExecuted(ApiResponse.errorCodeOf(e));
        }
    }
}
