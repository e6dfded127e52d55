package com.fenlerel.office.exceptions;

import java.io.IOException;

/** The file's format cannot be opened. */
public class UnsupportedFileFormatException extends IOException {
    public UnsupportedFileFormatException() {
    }
}
