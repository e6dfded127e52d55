package com.fenlerel.office.exceptions;

/** Carries a message that is shown to the user as it is. */
public class DummyMessageThrowable extends Exception {
    public DummyMessageThrowable(String message) {
        super(message);
    }
}
