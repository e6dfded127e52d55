package com.fenlerel.office.filesList;

/** The SD card that holds the folder was removed or unmounted; the message says so to the user. */
public class SDCardUnmountedException extends Exception {
    public SDCardUnmountedException() {
    }

    public SDCardUnmountedException(String message) {
        super(message);
    }
}
