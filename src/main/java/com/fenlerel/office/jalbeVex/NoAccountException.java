package com.fenlerel.office.jalbeVex;

/** The cloud account an operation needs is not (or no longer) added to the app. */
public class NoAccountException extends Exception {
    public NoAccountException() {
    }

    public NoAccountException(String message) {
        super(message);
    }
}
