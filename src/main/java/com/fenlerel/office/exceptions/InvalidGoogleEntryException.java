package com.fenlerel.office.exceptions;

/** A Google Drive entry could not be read as a file. */
public class InvalidGoogleEntryException extends Exception {
    public InvalidGoogleEntryException() {
    }
}
