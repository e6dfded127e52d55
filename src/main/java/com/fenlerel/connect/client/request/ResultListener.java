/*
 * Lets RemoteTask ask whether to force a refresh, then hands over the result.
 */
package com.fenlerel.connect.client.request;

public interface ResultListener<P>
{
    public boolean shouldRefresh();

    public void onResult(ApiResult<P> r);
}
