package com.fenlerel.office.exceptions;

/** An OpenDocument file is encrypted with an algorithm this device does not provide. */
public class UnsupportedOdfCryptographyException extends UnsupportedCryptographyException {
    public UnsupportedOdfCryptographyException() {
    }
}
