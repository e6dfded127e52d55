package com.fenlerel.office.exceptions;

/** A file of the same name already exists on the server. */
public class DuplicateFileOnServerException extends Exception {
    public DuplicateFileOnServerException() {
    }
}
