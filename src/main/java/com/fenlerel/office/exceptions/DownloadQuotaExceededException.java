package com.fenlerel.office.exceptions;

/** The server refused a download because the daily download quota is used up. */
public class DownloadQuotaExceededException extends Exception {
    public DownloadQuotaExceededException(Throwable cause) {
        super(cause);
    }
}
