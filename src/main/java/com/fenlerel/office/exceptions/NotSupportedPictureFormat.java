package com.fenlerel.office.exceptions;

/** The picture's format cannot be shown. */
public class NotSupportedPictureFormat extends Exception {
    public NotSupportedPictureFormat() {
    }
}
