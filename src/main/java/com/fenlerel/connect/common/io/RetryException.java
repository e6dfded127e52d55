package com.fenlerel.connect.common.io;

/**
 * A call failed with a response code that is worth retrying.
 */
public class RetryException extends Exception {
    public final int code;

    public RetryException(int code) {
        super("retry, response code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
