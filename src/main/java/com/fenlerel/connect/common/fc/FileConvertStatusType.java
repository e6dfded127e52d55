package com.fenlerel.connect.common.fc;

/**
 * status types of a file conversion
 */
public enum FileConvertStatusType {
    /**
     * Lifecycle of a conversion. finished and error end it.
     */
    awaitingSourceFile,
    started,
    working,
    finished,
    error,
}
