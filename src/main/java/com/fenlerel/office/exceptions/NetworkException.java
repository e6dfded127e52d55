package com.fenlerel.office.exceptions;

/** A request failed because of the network; the cause, if any, is the transport error. */
public class NetworkException extends Exception {
    public NetworkException() {
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
