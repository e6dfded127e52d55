/*
 * Unchecked exception that carries an ApiErrorCode plus a map of string details. Server commands
 * throw it to report a typed failure, and CommandClient rebuilds it from an error response. The
 * payload starts as an empty map, can gain one entry through the four-argument constructor, and
 * can be replaced whole through setPayload. Cause-based constructors keep the original exception
 * so that wasCanceledAsync and the server's stack-trace reporting can see it.
 */
package com.fenlerel.connect.common.io;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ApiException extends RuntimeException {
    public static final String TIMEOUT = "timeout";

    /**
     * Null when built with the no-argument constructor until setApiErrorCode is called.
     * ApiErrorCode.resolveError needs it set.
     */
    public ApiErrorCode apiErrorCode;

    /**
     * Key/value details sent with an error response. The client replaces this map with the one it
     * parses from the response.
     */
    public Map<String, String> payload = new HashMap<>();

    public ApiException() {
    }

    public ApiException(ApiErrorCode apiErrorCode) {
        // Uses an empty message rather than null, so toString gives for example "invalidToken: "
        // with a trailing separator.
        this(apiErrorCode, "");
    }

    public ApiException(ApiErrorCode apiErrorCode, String message) {
        super(message);
        if (apiErrorCode == ApiErrorCode.serverError) {
            System.out.println("?!");
        }
        this.apiErrorCode = apiErrorCode;
    }

    /**
     * A null key adds nothing to the payload. A non-null key is stored even when its value is
     * null.
     */
    public ApiException(ApiErrorCode errorCode, String message, String key, String value) {
        this(errorCode, message);
        if (key != null) {
            payload.put(key, value);
        }
    }

    /**
     * Same as the cause-first constructor; only the argument order differs.
     */
    public ApiException(ApiErrorCode apiErrorCode, Throwable cause) {
        this(cause, apiErrorCode);
    }

    public ApiException(Throwable cause, ApiErrorCode apiErrorCode) {
        super(cause);
        if (apiErrorCode == ApiErrorCode.serverError) {
            System.out.println("?!");
        }
        this.apiErrorCode = apiErrorCode;
    }

    /**
     * Null-safe accessor: a null exception gives a null code instead of throwing.
     */
    public static ApiErrorCode getErrorCode(@Nullable ApiException e) {
        return e == null ? null : e.getApiErrorCode();
    }

    public ApiErrorCode getApiErrorCode() {
        return apiErrorCode;
    }

    public Map<String, String> getPayload() {
        return payload;
    }

    public void setApiErrorCode(ApiErrorCode apiErrorCode) {
        this.apiErrorCode = apiErrorCode;
    }

    public void setPayload(Map<String, String> payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        // Prints the code, then ": " and the message when one exists. With no message, only the
        // code name is printed.
        return getApiErrorCode() + (getMessage() == null ? "" : ": " + getMessage());
    }

    /**
     * True only when the direct cause is an InterruptedException. Deeper causes in the chain are
     * not inspected.
     */
    public boolean wasCanceledAsync() {
        return (getCause() instanceof InterruptedException);
    }


}
