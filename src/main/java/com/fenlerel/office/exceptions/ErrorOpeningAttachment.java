package com.fenlerel.office.exceptions;

/** An attachment could not be opened. */
public class ErrorOpeningAttachment extends Exception {
    public ErrorOpeningAttachment() {
    }
}
