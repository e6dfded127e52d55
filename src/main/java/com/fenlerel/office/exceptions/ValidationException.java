package com.fenlerel.office.exceptions;

/** A value failed its check (e.g. a token that was not made with the expected key). */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
