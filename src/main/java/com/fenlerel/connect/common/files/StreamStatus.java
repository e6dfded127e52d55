package com.fenlerel.connect.common.files;

/**
 * Constant names are the wire values, so renaming one breaks parsing of stored or sent statuses.
 */
public enum StreamStatus {
    uploading,
    failed,
    canceled;
}
