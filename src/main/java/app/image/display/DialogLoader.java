/*
 * Only enqueue shows the dialog; execute goes straight to the delegate with no dialog. In enqueue
 * the dialog is closed when the delegate's response arrives, before the caller's callback is
 * considered.
 */
package app.image.display;

import android.content.Context;

import app.net.rpc.ApiCall;
import app.net.rpc.ApiCallback;
import app.net.rpc.ApiResponse;

// Wraps a call and shows a wait dialog until its response arrives.
public final class DialogLoader extends ApiCall
{
    public final Context  context;
    public final ApiCall  delegate;
    /**
     * Replaced by a new WaitDialog on each enqueue call.
     */
    public       WaitDialog dialog;

    public DialogLoader(Context context, ApiCall delegate)
    {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public ApiResponse execute(boolean async)
    {
        return this.delegate.execute(async);
    }

    @Override
    public void enqueue(ApiCallback callback)
    {
        dialog = new WaitDialog(context);
        dialog.show();
        delegate.enqueue(new ApiCallback()
        {
            @Override
            public boolean isActive()
            {
                return true;
            }

            @Override
            public void onResult(ApiResponse response)
            {
                dialog.dismiss();
                // A failed response with needsAuth set is dropped here, so the caller's callback
                // is never called for it. Failures without needsAuth and all successes are passed
                // on.
                if (response.isSuccess() || !response.needsAuth)
                    callback.onResult(response);
            }
        });
    }

}
