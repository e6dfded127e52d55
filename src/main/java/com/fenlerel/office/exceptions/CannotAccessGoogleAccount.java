package com.fenlerel.office.exceptions;

/** The Google account's files could not be read. */
public class CannotAccessGoogleAccount extends Exception {
    public CannotAccessGoogleAccount() {
    }
}
