/*
 * Client side of the command protocol. It turns an interface method call into a flat map of string
 * parameters, and turns the JSON reply back into a return value or a thrown ApiException.
 * buildRequestEntity records the method's @Command value, its interface's @Path value, and each
 * argument as JSON text under its @Param name, zipped when marked @Zip. execute passes that map to
 * a pluggable RemoteClient for transport and then calls resolveBody. It shares the serializer and
 * the field names with CommandServer, so both sides encode values the same way.
 */
package com.fenlerel.connect.common.io;

import com.fasterxml.jackson.databind.JavaType;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class CommandClient {

    /**
     * Static and shared by every caller. When set, it is notified before a serverError reply is
     * thrown.
     */
    public static IServerErrorCb errCb;

    public static Request buildRequestEntity(Method method, Object[] args) throws Throwable {
        Request req = new Request();
        req.getParameters().put(CommandServer.COMMAND, method.getAnnotation(Command.class).value());

        Class<?> declaringClass = method.getDeclaringClass();

        req.getParameters().put(CommandServer.PATH, declaringClass.getAnnotation(Path.class).value());

        Annotation[][] paramsEntities = method.getParameterAnnotations();
        Class<?>[] parameterTypes = method.getParameterTypes();

        for (int i = 0; i < parameterTypes.length; i++) {
            // A parameter without @Param is stored under a null key, so several such parameters
            // overwrite each other.
            String paramName = findParamName(paramsEntities[i]);
            // Each value is JSON text, so the string abc is sent as "abc" with its quotes, and a
            // null argument is sent as null. This matches the server's readValue decoding.
            String paramValue = CommandServer.getMapper().writeValueAsString(args[i]);
            if (isZip(paramsEntities[i])) {
                paramValue = Zip.Util.zip(paramValue);
            }
            req.getParameters().put(paramName, paramValue);
        }

        return req;
    }

    public interface RemoteClient {
        String execute(Request req, Hashtable<String, String> httpProperties) throws Throwable;
    }

    public static <T> T execute(RemoteClient client, Method method, Object[] args, Hashtable<String, String> httpProperties) throws Throwable {
        String res = client.execute(buildRequestEntity(method, args), httpProperties);
        // The unchecked cast relies on resolveBody having decoded the result with this same
        // method's generic return type.
        return (T) resolveBody(res, method);
    }

    public static String findParamName(Annotation[] peAtts) {
        for (Annotation a : peAtts) {
            if (a.annotationType().equals(Param.class)) {
                return ((Param) a).value();
            }
        }
        return null;
    }

    public static boolean isZip(Annotation[] peAtts) {
        for (Annotation a : peAtts) {
            if (a.annotationType().equals(Zip.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins lines with "\n" and adds one after the last line too, so "a\nb" becomes "a\nb\n".
     */
    public static String read(InputStream inputStream) throws Throwable {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String out;
        while (true) {
            out = br.readLine();
            if (out == null) {
                break;
            }
            sb.append(out);
            sb.append("\n");
        }
        return sb.toString();
    }

    public static Object resolveBody(String content, Method method) throws Throwable {
        if (content == null) {
            return null;
        }
        return resolveBody(new JSONObject(content), method);
    }

    /**
     * An error code in the body takes priority, and any result is then ignored. Otherwise the
     * result text is decoded as JSON.
     */
    public static Object resolveBody(JSONObject body, Method method) throws Throwable {
        String result = body.optString(CommandServer.RESULT, null);
        String code = body.optString(CommandServer.CODE, null);

        // Also checks for the text "null". The server writes a missing code as the JSON text null,
        // which must not be treated as an error.
        if (code != null && !code.equals("null")) {
            // The code field holds JSON text such as "invalidToken" with quotes, so it is parsed
            // with the mapper rather than looked up by name.
            ApiErrorCode errorCode = CommandServer.getMapper().readValue(code, ApiErrorCode.class);
            String error = body.optString(CommandServer.ERROR);
            ApiException exp = new ApiException(errorCode, error);
            String payloadStr = body.optString(CommandServer.PAYLOAD, null);
            if (payloadStr != null) {
                Map payload = CommandServer.getMapper().readValue(payloadStr, Map.class);
                exp.setPayload(payload);
            }
            // Tests the raw code text, so the callback fires only for serverError replies and runs
            // before the exception is thrown.
            if (errCb != null && code.contains(ApiErrorCode.serverError.name())) {
                errCb.onServerError(method, body, errorCode, exp.getPayload(), error);
            }
            throw exp;
        }
        // A reply with neither a code nor a result gives null. This is how a null result or an
        // empty response reaches the caller.
        if (result == null) {
            return null;
        }

        // Uses the generic return type, so a method returning List<Long> gets a list of Long
        // rather than plain numbers.
        JavaType rt = CommandServer.getMapper().constructType(method.getGenericReturnType());
        return CommandServer.getMapper().readValue(result, rt);
    }

    public static void setServerErrorCb(IServerErrorCb errCb) {
        CommandClient.errCb = errCb;
    }

    public static class Request {
        public Map<String, String> parameters = new HashMap<>();

        public Map<String, String> getParameters() {
            return parameters;
        }
    }

    public interface IServerErrorCb {
        void onServerError(Method method, JSONObject body, ApiErrorCode errorCode, Map<String, String> payload, String error);
    }
}
