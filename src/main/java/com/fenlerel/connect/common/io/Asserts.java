/*
 * Guard helpers that throw an ApiException with a chosen code when a condition fails, so callers
 * can state checks in one line. Every overload funnels into the five-argument assertTrue, and the
 * shorter forms pass null for the message, key or value. assertNotNull returns its argument, so it
 * can be used inline in an expression.
 */
package com.fenlerel.connect.common.io;

import androidx.annotation.NonNull;

public class Asserts {

    public static void assertTrue(boolean value, ApiErrorCode apiErrorCode) {
        assertTrue(value, apiErrorCode, null, null, null);
    }

    public static void assertTrue(boolean value, ApiErrorCode apiErrorCode, String key, String val) {
        assertTrue(value, apiErrorCode, null, key, val);
    }

    /**
     * Passes a null key straight through, so the exception's payload stays empty in that case.
     */
    public static void assertTrue(boolean value, ApiErrorCode apiErrorCode, String message, String key, String val) {
        if (!value) {
            throw new ApiException(apiErrorCode, message, key, val);

        }
    }

    public static <T> void assertIsNull(T toCheck, ApiErrorCode apiErrorCode) {
        assertIsNull(toCheck, apiErrorCode, null);
    }
    public static <T> void assertIsNull(T toCheck, ApiErrorCode apiErrorCode, String message) {
        assertTrue(toCheck == null, apiErrorCode, message, null, null);
    }

    /**
     * Returns the same reference after the check, so "x = assertNotNull(load(), accountNotFound)"
     * both checks and assigns.
     */
    @NonNull
    public static <T> T assertNotNull(T value, ApiErrorCode apiErrorCode) {
        return assertNotNull(value, apiErrorCode, null);
    }

    public static <T> T assertNotNull(T value, ApiErrorCode apiErrorCode, String message) {
        assertTrue(value != null, apiErrorCode, message, null, null);
        return value;
    }

    /**
     * Passes as soon as one argument is non-null. With no arguments, or only nulls, it throws with
     * the given code.
     */
    public static void assertAnyNotNull(ApiErrorCode apiErrorCode, Object... vals) {
        boolean ok = false;
        for (Object val : vals) {
            if (val != null) {
                ok = true;
                break;
            }
        }
        assertTrue(ok, apiErrorCode);
    }

}
