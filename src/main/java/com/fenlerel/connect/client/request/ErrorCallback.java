/*
 * Receives a finished call's error code, null on success, and its retryable flag.
 */
package com.fenlerel.connect.client.request;

import com.fenlerel.connect.common.io.ApiErrorCode;

public interface ErrorCallback
{
    void onError(ApiErrorCode error, boolean retryable);
}
