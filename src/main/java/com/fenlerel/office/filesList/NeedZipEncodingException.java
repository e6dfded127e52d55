package com.fenlerel.office.filesList;

/** The zip's entry names are not UTF-8, so the user has to pick their encoding first. */
public class NeedZipEncodingException extends java.io.IOException {
    public NeedZipEncodingException() {
    }
}
