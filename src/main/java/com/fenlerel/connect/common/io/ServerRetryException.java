/*
 * Unchecked exception that mirrors each RuntimeException constructor, so it can be thrown without
 * being declared; it adds no fields or logic beyond its type.
 */
package com.fenlerel.connect.common.io;

public class ServerRetryException extends RuntimeException {
    public ServerRetryException() {
    }

    public ServerRetryException(String message) {
        super(message);
    }

    public ServerRetryException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerRetryException(Throwable cause) {
        super(cause);
    }

    /**
     * Forwards the suppression and writable stack trace flags unchanged to RuntimeException.
     */
    public ServerRetryException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
