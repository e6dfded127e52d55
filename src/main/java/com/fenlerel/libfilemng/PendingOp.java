package com.fenlerel.libfilemng;

import app.resources2.PendingOpActivity;

import java.io.Serializable;

/**
 * Serializable, so every field an implementation holds must be serializable too.
 */
public interface PendingOp extends Serializable {
    /** The user refused the access the operation waited for: it ends without running. */
    void execute(PendingOpActivity op);

    /** Access was granted: the operation runs. */
    void rollback(PendingOpActivity op);

    /** Nothing is left to run once execute or rollback has been called. */
    default boolean isFinished() {
        return false;
    }
}
