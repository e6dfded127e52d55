package com.fenlerel.office.exceptions;

import java.io.IOException;

/** A file or folder on a server could not be found or reached. */
public class RemoteFileNotFoundException extends IOException {
    public RemoteFileNotFoundException() {
    }

    public RemoteFileNotFoundException(String message) {
        super(message);
    }
}
