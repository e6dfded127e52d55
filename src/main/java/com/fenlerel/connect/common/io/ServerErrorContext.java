/*
 * Carries the details of a server-side API error: a reflected Method, a JSON object, an
 * ApiErrorCode, a string payload map, a server trace string and an optional retry delay. All
 * values are set once in the constructor and read only through getters, since the class has no
 * setters.
 */
package com.fenlerel.connect.common.io;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class ServerErrorContext {
    private Method method;

    private JSONObject object;

    private ApiErrorCode code;

    private Map<String, String> payload;

    private String srvTrace;

    /**
     * Boxed Long, so it can be null when no retry delay is supplied.
     */
    private Long retryAfter;

    public ServerErrorContext(Method method, JSONObject object, ApiErrorCode code, Map<String, String> payload, String srvTrace, Long retryAfter) {
        super();
        this.method = method;
        this.object = object;
        this.code = code;
        this.payload = payload;
        this.srvTrace = srvTrace;
        this.retryAfter = retryAfter;
    }

    public ApiErrorCode getCode() {
        return code;
    }

    public Method getMethod() {
        return method;
    }

    public JSONObject getObject() {
        return object;
    }

    public Map<String, String> getPayload() {
        return payload;
    }

    public Long getRetryAfter() {
        return retryAfter;
    }

    public String getSrvTrace() {
        return srvTrace;
    }

    @Override
    public String toString() {
        // Prints <stacktrace> in place of the trace text when a trace is present, and null
        // otherwise, so the full trace does not appear in the string.
        return "ServerErrorContext{" +
                "method=" + method +
                ", object=" + object +
                ", code=" + code +
                ", payload=" + payload +
                ", srvTrace='" + (srvTrace == null ? null : "<stacktrace>") + '\'' +
                ", retryAfter=" + retryAfter +
                '}';
    }
}
