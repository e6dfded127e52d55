/*
 * Applies an API response's headers to the ConnectLogin given at construction, then runs the
 * follow-up Runnable. When the Runnable is null, only the headers are applied.
 */
package b.a.d0.a.account;

import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

public class CheckEnabledCallback implements ApiCallback<Boolean>
{
    public final ConnectLogin connectUser;
    public final Runnable runnable;

    public CheckEnabledCallback(ConnectLogin connectUser, Runnable runnable)
    {
        this.connectUser = connectUser;
        this.runnable = runnable;
    }

    @Override
    public boolean isActive()
    {
        return false;
    }

    @Override
    public void onResult(ApiResponse<Boolean> response)
    {
        connectUser.applyResponseHeaders(response);

        if (runnable == null)
            return;

        runnable.run();
    }
}
