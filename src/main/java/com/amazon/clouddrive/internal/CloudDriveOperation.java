package com.amazon.clouddrive.internal;

import com.amazon.clouddrive.exceptions.CloudDriveException;

import java.util.concurrent.Callable;

/**
 * A callable request to execute a service operation.
 * 
 */
public interface CloudDriveOperation<Response> extends Callable<Response>
{
    /**
     * Sends the request (HttpURLConnection) to the service and returns the
     * response data as an object.
     */
    @Override
    public Response call() throws CloudDriveException, InterruptedException;
}
