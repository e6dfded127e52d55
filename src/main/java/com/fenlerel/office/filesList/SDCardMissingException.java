package com.fenlerel.office.filesList;

/** The memory card a location lies on is not in the device. */
public class SDCardMissingException extends Exception {
    public SDCardMissingException() {
    }
}
