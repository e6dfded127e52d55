/*
 * Unchecked exception for authentication failures that carries an error code and an error URI,
 * with the error description as the exception message.
 */
package com.microsoft.services.msa;

/**
 * Thrown when an authentication error occurs.
 */
public class LiveAuthException extends RuntimeException {

    public static final long serialVersionUID = 3368677530670470856L;

    public final String error;
    public final String errorUri;

    public LiveAuthException(String error, String errorDesc, String errorUri) {
        super(errorDesc);
        // The error code is required: a null code fails with AssertionError before any field is
        // set, while errorUri may be null.
        if (error == null) {
            throw new AssertionError();
        }
        this.error = error;
        this.errorUri = errorUri;
    }

    public LiveAuthException(String message) {
        super(message);
        this.error = "";
        this.errorUri = "";
    }

    public LiveAuthException(String message, Throwable cause) {
        super(message, cause);
        this.error = "";
        this.errorUri = "";
    }

    public String getError() {
        return error;
    }
}
