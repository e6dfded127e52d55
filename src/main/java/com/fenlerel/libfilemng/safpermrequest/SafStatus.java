package com.fenlerel.libfilemng.safpermrequest;

public enum SafStatus {
    NOT_PROTECTED,
    READ_ONLY,
    CONVERSION_NEEDED,
    REQUEST_NEEDED,
    REQUEST_STORAGE_PERMISSION
}
