package com.fenlerel.office.exceptions;

import java.util.zip.ZipException;

/** The file's data does not have the structure its format requires. */
public class FileCorruptedException extends ZipException {
    public FileCorruptedException() {
    }
}
