package com.fenlerel.office.OOXML;

/** A failure while reading an Office Open XML document; getException() is the failure it wraps, if any. */
public class OOXMLException extends Exception {
    private final Throwable exception;

    public OOXMLException(Throwable exception) {
        super(exception);
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
