package com.fenlerel.office.exceptions;

/** The folder cannot be read until the user grants the storage permission. */
public class NeedsStoragePermission extends Exception {
    public NeedsStoragePermission() {
    }
}
