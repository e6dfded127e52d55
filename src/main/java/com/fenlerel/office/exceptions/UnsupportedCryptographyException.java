package com.fenlerel.office.exceptions;

import java.io.IOException;

/** The content is encrypted with an algorithm this device does not provide. */
public class UnsupportedCryptographyException extends IOException {
    public UnsupportedCryptographyException() {
    }
}
