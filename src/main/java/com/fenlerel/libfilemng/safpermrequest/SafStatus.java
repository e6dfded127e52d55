package com.fenlerel.libfilemng.safpermrequest;

/** Mirrors SafRequestUtils.WritableStatus, in its order: callers switch on ordinal(). */
public enum SafStatus {
    READ_ONLY,
    REQUEST_NEEDED,
    CONVERSION_NEEDED,
    NOT_PROTECTED,
    REQUEST_STORAGE_PERMISSION
}
