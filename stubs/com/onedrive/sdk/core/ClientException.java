// Stand-in for the OneDrive SDK's client error (the SDK is not served by the registry): a failed
// OneDrive call, with the error code that tells what failed.
package com.onedrive.sdk.core;

public class ClientException extends RuntimeException {
    private final OneDriveErrorCodes errorCode;

    public ClientException(String message, Throwable cause, OneDriveErrorCodes errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public OneDriveErrorCodes getErrorCode() {
        return errorCode;
    }
}
