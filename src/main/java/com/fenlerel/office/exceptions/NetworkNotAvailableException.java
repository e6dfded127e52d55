package com.fenlerel.office.exceptions;

import java.io.IOException;

/** No network connection is available for a request that needs one; the message may name the resource. */
public class NetworkNotAvailableException extends IOException {
    public NetworkNotAvailableException() {
    }

    public NetworkNotAvailableException(String message) {
        super(message);
    }
}
