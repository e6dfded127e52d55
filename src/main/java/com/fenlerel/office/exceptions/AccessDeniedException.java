package com.fenlerel.office.exceptions;

import java.io.IOException;

/** Writing or deleting was refused; the message is the path that was refused. */
public class AccessDeniedException extends IOException {
    public AccessDeniedException() {
    }

    public AccessDeniedException(String path) {
        super(path);
    }
}
