package com.fenlerel.office.util;

/** The job needs the internet and the device is offline. */
public class NoInternetException extends Exception {
    public NoInternetException() {
    }
}
