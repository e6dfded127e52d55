/*
 * Passes a new SignInResultCallback for its SignInDialog to the connect listener registered under
 * requestId in the host, after logging the request. A listener must already be registered for that
 * id.
 */
package b.a.verify.ui;

import b.a.d0.a.account.ConnectLogin;
import app.image.display.ConnectLogger;
import app.image.display.ThrowingTask;

public class RequestConnectTask implements ThrowingTask {
    public final SignInDialog owner;
    public final long requestId;

    public RequestConnectTask(SignInDialog owner, long requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void execute() throws Throwable {
        ConnectLogin host = owner.host;
        long requestId = this.requestId;
        SignInDialog.SignInResultCallback callback = owner.new SignInResultCallback();
        ConnectLogger.log("requestConnect", requestId);
        // hand the result callback to the pending connect request
        host.connectListeners.get(requestId).signIn(callback);
    }
}
