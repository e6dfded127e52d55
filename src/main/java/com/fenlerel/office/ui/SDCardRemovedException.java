package com.fenlerel.office.ui;

/** The memory card was removed while a file on it was in use. */
public class SDCardRemovedException extends Exception {
    public SDCardRemovedException() {
    }
}
