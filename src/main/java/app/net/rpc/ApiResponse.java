/*
 * Holds the outcome of a remote call: a value or an ApiException, whether the failure needs
 * reauthentication, and response headers in extras. A null error marks success, and isSuccess,
 * getOrThrow and toString all rely on that.
 */
package app.net.rpc;

import app.serial.util.StringUtils;

import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;

import java.util.Hashtable;
import java.util.Map;

public class ApiResponse<T> {
    public T value;
    public ApiException error;
    public boolean needsAuth;
    public Map<String, String> extras;

    public ApiResponse(T body) {
        this(body, null, false);
    }

    /**
     * A null code yields a success response with no error.
     */
    public ApiResponse(T body, ApiErrorCode errorCode) {
        this(body, errorCode == null ? null : new ApiException(errorCode), false);
    }

    public ApiResponse(T body, ApiException error, boolean needsAuth) {
        this.value = body;
        this.error = error;
        this.needsAuth = needsAuth;
        // Empty by default; VolleyCall replaces it with the map of HTTP response headers it
        // collected.
        extras = new Hashtable<>();
    }

    public ApiErrorCode getErrorCode() {
        return errorCodeOf(error);
    }

    public T getOrThrow() {
        if (error != null) {
            // ApiException is thrown here without a throws clause, so callers see it as an
            // unchecked exception.
            throw error;
        } else {
            return value;
        }
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Override
    public String toString() {
        return isSuccess()
                ? StringUtils.newBuilderFrom("success: [").append(value).append("]").toString()
                : StringUtils.newBuilderFrom("error: [").append(getErrorCode()).append("]").toString();
    }

    public static ApiErrorCode errorCodeOf(ApiException e) {
        return e == null ? null : e.getApiErrorCode();
    }
}
