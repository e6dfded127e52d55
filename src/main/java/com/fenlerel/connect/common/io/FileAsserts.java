/*
 * Static precondition checks that throw ApiException with the given error code when a condition
 * fails. The overloads without an argument name pass null for it. The four-argument form passes no
 * argument and instead puts one key and value into the exception's payload.
 */
package com.fenlerel.connect.common.io;

public class FileAsserts {
    public static <T> T assertNotNull(T value, ApiErrorCode missingArgument) {
        return assertNotNull(value, missingArgument, null);
    }

    public static <T> T assertNotNull(T value, ApiErrorCode code, String argument) {
        // Returns the value unchanged when it is non-null, so a check can sit inside an
        // assignment.
        assertTrue(value != null, code, argument);
        return value;
    }

    public static void assertTrue(boolean wanted, ApiErrorCode code) {
        assertTrue(wanted, code, null);
    }

    public static void assertTrue(boolean wanted, ApiErrorCode code, String argument) {
        if (!wanted)
            throw new ApiException(code, argument);
    }

    public static void assertTrue(boolean wanted, ApiErrorCode code, String payloadKey, String payloadValue) {
        if (!wanted) {
            ApiException ex = new ApiException(code, (String) null);
            if (payloadKey != null)
                ex.payload.put(payloadKey, payloadValue);
            throw ex;
        }
    }
}
