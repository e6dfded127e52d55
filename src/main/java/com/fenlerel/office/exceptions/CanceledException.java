package com.fenlerel.office.exceptions;

/**
 * A job stopped because the user or the system cancelled it. showToUser says whether the error
 * view reports it (as a failed login) or stays silent.
 */
public class CanceledException extends RuntimeException {
    public final boolean showToUser;

    public CanceledException() {
        this(false);
    }

    public CanceledException(boolean showToUser) {
        super("Canceled");
        this.showToUser = showToUser;
    }
}
