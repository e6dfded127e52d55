package com.fenlerel.office.exceptions;

/** Thrown when Base64 text cannot be decoded. */
public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
    }

    public Base64DecoderException(String message) {
        super(message);
    }
}
