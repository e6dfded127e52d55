/*
 * Server side of the command protocol. Objects are registered under the @Path value of each
 * interface they implement. execute finds the object by the request's path, finds the @Command
 * method on its interfaces, decodes each @Param argument from JSON (unzipping @Zip ones), invokes
 * it, and builds a JSON reply holding either a result or a code, error and payload. Failures up to
 * and including the invocation are caught and turned into error replies; only a failure to build
 * the reply escapes. The block checker should be set through setBlockChecker, which also creates
 * the builder cache the blocked path needs. Subclasses can hook onBeforeExecute, onAfterExecute
 * and the execute(Executor, Method) wrapper.
 */
package com.fenlerel.connect.common.io;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fenlerel.connect.common.util.ObjectMapperUtil;
import com.fenlerel.connect.common.util.UtilLogger;
import com.fenlerel.connect.common.util.params.Params;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommandServer {
    public static final String COMMAND = "command";
    public static final String PATH = "path";
    public static final String RESULT = "result";
    public static final String CODE = "code";
    public static final String ERROR = "error";
    public static final String PAYLOAD = "payload";
    /**
     * The same serializer that CommandClient uses through getMapper, so request and reply
     * encodings agree.
     */
    public static final ObjectMapper MAPPER = ObjectMapperUtil.mapper;

    /**
     * Maps a path to the object that serves it. A later registration under the same path replaces
     * the earlier one.
     */
    public Map<String, Object> executors = new HashMap<>();
    public Logger logger;
    public BlockChecker blockChecker;

    public CommandServer(Object... pathObjects) {
        for (Object pathObj : pathObjects) {
            register(pathObj);
        }
    }

    /**
     * The builder class named by the annotation is created once through its public no-argument
     * constructor and then reused from the cache. Its output is sent as an ordinary result with no
     * code.
     */
    private String buildBlockedResponse(Blockable anno, Params params) {
        Class<? extends ResultBuilder.AbstractResultBuilder> builder = anno.value();
        ResultBuilder.AbstractResultBuilder resultBuilder = responseBuilderMap.get(builder);
        if (resultBuilder == null) {
            try {
                resultBuilder = builder.getConstructor().newInstance();
            } catch (Throwable e) {
                UtilLogger.log("server error", e);
                throw new ApiException(e, ApiErrorCode.serverError);
            }
            responseBuilderMap.put(builder, resultBuilder);
        }
        Object result = resultBuilder.buildResult(params);
        return buildResponse(result, null);
    }

    public Map<Class<? extends ResultBuilder.AbstractResultBuilder>, ResultBuilder.AbstractResultBuilder> responseBuilderMap;


    /**
     * An error wins over a result. If both are null the reply is "{}". The result is JSON text
     * stored inside the JSON reply, so returning "ok" gives {"result": "\"ok\""}, which the client
     * decodes a second time.
     */
    public static String buildResponse(Object result, ApiErrorAndCause what) {
        try {
            JSONObject response = new JSONObject();

            if (what != null) {
                // A null code is written as the JSON text null, which the client skips.
                response.put(CODE, getMapper().writeValueAsString(what.code));
                // org.json drops a key whose value is null, so an error with no cause sends no
                // error field.
                response.put(ERROR, what.getCauseAsString());
                if (what.payload != null) {
                    response.put(PAYLOAD, getMapper().writeValueAsString(what.payload));
                }
            } else if (result != null) {
                response.put(RESULT, getMapper().writeValueAsString(result));
            }
            return response.toString(4);
        } catch (Throwable e) {
            UtilLogger.log("server error", e);
            throw new ApiException(e, ApiErrorCode.serverError);
        }
    }


    /**
     * Invocation exceptions are wrapped because Executor.execute cannot throw checked exceptions.
     * resolveProblem unwraps both layers to reach what the command itself threw.
     */
    private Object execute(final Object pathObject, final Method command, final Object[] resolvedParams) {
        return execute(new Executor<Object>() {
            public Object execute() {
                try {
                    return command.invoke(pathObject, resolvedParams);
                } catch (IllegalAccessException e) {
                    throw new WorkException(e);
                } catch (InvocationTargetException e) {
                    throw new WorkException(e);
                }
            }
        }, command);
    }

    /**
     * Every command passes through here with its Method, so a subclass can wrap the call. The
     * default simply runs it.
     */
    public Object execute(Executor<Object> executor, Method command) {
        return executor.execute();
    }

    private Method findMethod(Object pathObject, String command) {
        final Class<?>[] ifaces = pathObject.getClass().getInterfaces();
        for (Class<?> iFace : ifaces) {
            final Method[] methods = iFace.getDeclaredMethods();
            for (Method method : methods) {
                Command annotation = method.getAnnotation(Command.class);
                if (annotation != null && annotation.value().equals(command)) {
                    return method;
                }
            }
        }
        return null;
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    private Object resolveParam(Type type, Annotation[] annotations, Params params) throws ApiException {
        Param paramName = resolveParamName(annotations);
        if (paramName == null) {
            return null;
        }


        Zip zip = resolveZip(annotations);
        String name = paramName.value();
        String value = params.getParam(name);
        // Blanks the value of a parameter named password before logging it.
        log("resolving param", name, name.equals("password") ? "" : value);
        if (value == null) {
            return null;
        }
        if (zip != null) {
            // A request parameter nozip=true makes @Zip parameters be read as plain text.
            String nozip = params.getParam("nozip");
            boolean notZip = nozip != null && nozip.equals("true");
            if (!notZip) {
                value = Zip.Util.tryUnzip(value);
            }
        }
        JavaType jt;
        try {
            TypeFactory tf = getMapper().getTypeFactory();
            jt = tf.constructType(type);
            // The value must be JSON text matching the declared generic type. Any IOException from
            // decoding is reported as errorParamParsing.
            return getMapper().readValue(value, jt);

        } catch (IOException e) {
            throw new ApiException(ApiErrorCode.errorParamParsing, e);
        }
    }

    private Param resolveParamName(Annotation[] annotations) {
        for (Annotation a : annotations) {
            if (a.annotationType().equals(Param.class)) {
                return (Param) a;
            }
        }
        return null;
    }

    private Object[] resolveParams(Method command, Params params) throws ApiException {

        Type[] genericPts = command.getGenericParameterTypes();
        Annotation[][] pas = command.getParameterAnnotations();
        Object[] resolved = new Object[genericPts.length];

        // Keeps parameter order, so the array lines up with the method's arguments for the
        // reflective call.
        for (int aI = 0; aI < genericPts.length; aI++) {
            resolved[aI] = resolveParam(genericPts[aI], pas[aI], params);
        }
        return resolved;
    }

    private Zip resolveZip(Annotation[] annotations) {
        for (Annotation a : annotations) {
            if (a.annotationType().equals(Zip.class)) {
                return (Zip) a;
            }
        }
        return null;
    }

    public void register(Object pathObject) {
        final Class<?>[] ifaces = pathObject.getClass().getInterfaces();
        for (Class<?> iFace : ifaces) {
            Path p = iFace.getAnnotation(Path.class);
            if (p != null) {
                String path = p.value();
                executors.put(path, pathObject);
            }
        }
    }


    public String execute(Params request, Map<String, String> httpProperties) {
        String path = request.getParam(PATH);
        String command = request.getParam(COMMAND);
        ApiErrorAndCause errorAndCause;
        Object result;
        try {
            Object pathObject = executors.get(path);
            if (pathObject == null) {
                throw new ApiException(ApiErrorCode.serverError, "unknown path");
            }
            final Method method = findMethod(pathObject, command);
            if (method == null) {
                throw new ApiException(ApiErrorCode.serverError, "unknown command");
            }

            Blockable notBlockedAnnotation = method.getAnnotation(Blockable.class);
            // Blocking applies only to methods marked @Blockable, and only when a checker is set.
            // The checker is asked by the method's full signature string.
            if (notBlockedAnnotation != null && blockChecker != null && blockChecker.isBlocked(method.toString())) {
                return buildBlockedResponse(notBlockedAnnotation, request);
            }

            // Parameters are decoded before onBeforeExecute, so a parsing failure skips that hook,
            // while onAfterExecute still runs.
            final Object[] params = resolveParams(method, request);
            onBeforeExecute(path, command);
            log("will execute ", path, command);
            result = execute(pathObject, method, params);
            errorAndCause = null;
        } catch (Throwable t) {
            errorAndCause = resolveProblem(t, httpProperties);
            UtilLogger.logImportant(errorAndCause);
            log("error executing ", path, command, errorAndCause.code);
            result = null;
            // The cause is logged only for serverError or a missing code. Typed errors are logged
            // just by their code.
            if (errorAndCause.code == ApiErrorCode.serverError || (errorAndCause.code == null)) {
                log(errorAndCause.cause);
            }
        }
        // Runs on success with a null code and on every caught failure, but not for a blocked
        // reply, which returns earlier.
        onAfterExecute(path, command, errorAndCause != null ? errorAndCause.code : null);
        return buildResponse(result, errorAndCause);
    }

    public void onBeforeExecute(String path, String command) {
    }

    public void onAfterExecute(String path, String command, ApiErrorCode code) {
    }

    /**
     * Peels WorkException and InvocationTargetException layers recursively. An ApiException keeps
     * its code and payload, and its own cause is reported when present, otherwise the exception
     * itself.
     */
    public ApiErrorAndCause resolveProblem(Throwable t, Map<String, String> httpProperties) {
        if (t instanceof WorkException) {
            return resolveProblem(t.getCause(), httpProperties);
        }
        if (t instanceof InvocationTargetException) {
            return resolveProblem(((InvocationTargetException) t).getTargetException(), httpProperties);
        }
        if (t instanceof ApiException) {
            ApiException exp = (ApiException) t;
            return new ApiErrorAndCause(((ApiException) t).getApiErrorCode(), t.getCause() != null ? t.getCause() : t, exp.getPayload());
        }
        log("could not resolve problem", t);
        UtilLogger.log("server error", t);
        // For an unresolved problem only the error code is sent back; details stay in the log.
        return new ApiErrorAndCause(ApiErrorCode.serverError, null, null);

    }

    /**
     * Inner, non-static class, so each instance is tied to a server instance. It only carries
     * reflection failures out of Executor.execute.
     */
    public class WorkException extends RuntimeException {
        public WorkException(Throwable cause) {
            super(cause);
        }
    }

    public interface Executor<T> {
        T execute();
    }

    /**
     * Error half of a reply: code becomes the code field, cause becomes the error field as a stack
     * trace, and payload becomes the payload field.
     */
    public class ApiErrorAndCause {
        public ApiErrorCode code;
        public Throwable cause;
        public Map<String, String> payload = new HashMap<>();

        public ApiErrorAndCause(ApiErrorCode code, Throwable cause, Map<String, String> payload) {
            this.code = code;
            this.cause = cause;
            this.payload = payload;
        }

        /**
         * Returns the full printed stack trace, including nested causes, as the text of the
         * reply's error field.
         */
        public String getCauseAsString() {
            if (cause == null) {
                return null;
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            cause.printStackTrace(pw);
            String s = sw.toString(); // stack trace as a string
            return s;
        }

        @Override
        public String toString() {
            return "ApiErrorAndCause{" +
                    "code=" + code +
                    ", cause=" + cause +
                    ", payload=" + payload +
                    '}';
        }
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Does nothing until a logger is set, so logging calls are safe before setLogger.
     */
    public void log(Object... args) {
        if (this.logger != null) {
            this.logger.log(args);
        }
    }

    /**
     * Every call also starts a fresh builder cache, dropping builders created for an earlier
     * checker.
     */
    public void setBlockChecker(BlockChecker blockChecker) {
        this.blockChecker = blockChecker;
        this.responseBuilderMap = new HashMap<>();
    }
}
