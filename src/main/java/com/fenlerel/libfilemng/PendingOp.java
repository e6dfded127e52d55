package com.fenlerel.libfilemng;

import app.resources2.PendingOpActivity;

import java.io.Serializable;

/**
 * Serializable, so every field an implementation holds must be serializable too.
 */
public interface PendingOp extends Serializable {
    void execute(PendingOpActivity op);

    void rollback(PendingOpActivity op);

    boolean isFinished();
}
