package com.fenlerel.office.exceptions;

/** The server refused a file name as invalid. */
public class InvalidFileNameException extends Exception {
    public InvalidFileNameException(Throwable cause) {
        super(cause);
    }
}
