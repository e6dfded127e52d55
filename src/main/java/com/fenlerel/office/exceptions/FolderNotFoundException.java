package com.fenlerel.office.exceptions;

/** The folder to list no longer exists. */
public class FolderNotFoundException extends Exception {
    public FolderNotFoundException() {
    }
}
