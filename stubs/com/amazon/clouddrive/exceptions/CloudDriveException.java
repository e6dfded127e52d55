// Stand-in for the cloud-drive SDK (no registry serves it): the error its requests and its JSON reading/writing report.
package com.amazon.clouddrive.exceptions;

public class CloudDriveException extends Exception {
    public CloudDriveException(String message, Throwable cause) {
        super(message, cause);
    }
}
