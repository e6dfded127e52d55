/*
 * A deferred remote call. Subclasses supply a blocking fetch, and this class runs it on an Android
 * AsyncTask and delivers the ApiResult to a listener.
 */
package com.fenlerel.connect.client.request;

import android.os.AsyncTask;

public abstract class RemoteTask<T>
{
    public abstract ApiResult<T> fetch(boolean forceRefresh);

    /**
     * Never forces a refresh. The callback fires on success too, with a null error code.
     */
    public final void execute2(final ErrorCallback callback)
    {
        executeAsync(new ResultListener<T>()
        {
            @Override
            public boolean shouldRefresh()
            {
                return false;
            }

            @Override
            public void onResult(ApiResult<T> r)
            {
                callback.onError(r.getErrorCode(), r.retryable);
            }
        });
    }

    public void executeAsync(ResultListener<T> listener)
    {
        // An AsyncTask can run only once, so each call makes a new one.
        new BackgroundCall(listener).execute();
    }

    private final class BackgroundCall extends AsyncTask<Object, Object, Object>
    {
        private ResultListener<T> listener;
        private ApiResult<T> result;

        BackgroundCall(ResultListener<T> listener)
        {
            this.listener = listener;
        }

        @Override
        protected final Object doInBackground(Object... params)
        {
            // shouldRefresh is asked on the background thread, before fetch.
            result = fetch(listener != null && listener.shouldRefresh());
            return null;
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            listener.onResult(this.result);
        }
    }
}
