/*
 * Holds the outcome of one command call: data on success, or an ApiException plus a retryable
 * flag, along with the response headers. Success means only that error is null, so data may be
 * null.
 */
package com.fenlerel.connect.client.request;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import java.util.Hashtable;

public final class ApiResult<T>
{
    public Hashtable<String, String> headers;
    public T data = null;
    public ApiException error = null;
    public boolean retryable;

    public ApiResult(T data)
    {
        this(data, null, false);
    }

    public ApiResult(T data, ApiErrorCode errorCode)
    {
        // A null errorCode gives a successful result.
        this(data, errorCode == null ? null : new ApiException(errorCode), false);
    }

    public ApiResult(ApiException error)
    {
        this(null, error, false);
    }

    public ApiResult(T data, ApiException error, boolean retryable)
    {
        this.data = data;
        this.error = error;
        this.retryable = retryable;

        // Starts empty, never null, until a caller replaces it.
        headers = new Hashtable<String, String>();
    }

    public final ApiErrorCode getErrorCode()
    {
        return error == null ? null : error.getApiErrorCode();
    }

    public final boolean isSuccess()
    {
        return error == null;
    }

    @Override
    public final String toString()
    {
        // Prints "success: [42]" for data 42, or "error: [clientError]" for that code.
        return isSuccess() ? "success: [" + data + "]" : "error: [" + getErrorCode() + "]";
    }
}
