/*
 * Turns calls on annotated service interfaces into HTTP POST requests. getService hands out a
 * cached dynamic proxy whose handler only records the invoked @Command method and arguments in a
 * thread-local. newCall then reads that record to build a VolleyCall, so a proxy method must be
 * invoked on the same thread just before newCall. A VolleyCall either blocks in execute or queues
 * through enqueue, sends the client params as headers, and turns the JSON reply or any failure
 * into an ApiResponse.
 */
package app.net.rpc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.async.BackgroundTask;
import app.async.TaskCounter;
import app.image.display.ConnectLogger;
import b.a.d0.a.account.ApiErrorListener;
import b.a.d0.a.account.RemoteConfig;
import app.ui.AppContext;
import app.util.DialogUtils;
import app.volley.VolleyQueue;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.CommandClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectApiClient {

    /**
     * Only set when remote config is loaded and logs are enabled; it then holds back callbacks,
     * and each "unblock" broadcast calls release on it.
     */
    @Nullable
    public static TaskCounter blockQueue;

    static {
        if (RemoteConfig.configLoaded && AppContext.isLogsEnabled()) {
            blockQueue = new TaskCounter();
            AppContext.registerReceiverSafe(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    blockQueue.release();
                }
            }, new IntentFilter("unblock"));
        } else {
            blockQueue = null;
        }
    }

    public final ThreadLocal<MethodInvocation> currentCall = new ThreadLocal<>();
    public Map<Class, Object> proxies = new HashMap<>();
    public String baseUrl;
    /**
     * Fixed client identifiers built by the constructor and sent as the request headers of every
     * call this client creates.
     */
    public Map<String, String> params;

    public ConnectApiClient(String baseUrl, String app, String pushToken,
                            @Nullable String lang, String account,
                            String accountCredentials) {
        this.baseUrl = baseUrl;

        String clv = String.valueOf(DialogUtils.getClientVersion());

        // A null language falls back to DialogUtils.getLanguage; an empty one is kept as is.
        if (lang == null) {
            lang = DialogUtils.getLanguage();
        }

        params = new HashMap<>();
        params.put("app", app);
        params.put("lang", lang);
        params.put("pushtkn", pushToken);
        params.put("account", account);
        params.put("tkn", accountCredentials);
        params.put("clv", clv);
        params.put("gdpr", "true");

        // Passes whether the push token is non-null and non-empty to Debug.checkNonFatal; the
        // client is built either way.
        Debug.checkNonFatal(!TextUtils.isEmpty(pushToken));
    }

    @SuppressWarnings("unchecked")
    public synchronized <P> P getService( Class<P> cls) {
        Object o = proxies.get(cls);
        if (o == null) {
            o = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new CommandInvocationHandler());
            proxies.put(cls, o);
        }
        return (P) o;
    }

    /**
     * The argument is only the value a proxy method returned, which is null; the call is built
     * from the invocation that method recorded on this thread, using baseUrl and without
     * cancelling earlier requests.
     */
    public <T> ApiCall<T> newCall(T call) {
        return createCall(baseUrl, false);
    }

    public final ApiCall createCall(String baseUrl, boolean cancelPrevious) {
        return new VolleyCall<Object>(baseUrl,
                params,
                currentCall.get().method,
                currentCall.get().args, cancelPrevious);
    }

    //region internal classes
    public static class MethodInvocation {
        public Method method;
        public Object[] args;

        public MethodInvocation(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }
    }

    // Records the last @Command method invoked on a service proxy for the current thread.
    public class CommandInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object object, Method method, Object[] objects) throws Throwable {
            Command command = method.getAnnotation(Command.class);
            if (command != null) {
                currentCall.set(new MethodInvocation(method, objects));
            }
            return null;
        }
    }

    /**
     * Holds what one command needs: target url, headers, the invoked method and its arguments.
     */
    public abstract class MethodCall<T> extends ApiCall<T> {
        public String url;
        public Map<String, String> headers;
        public Object[] args;
        public Method method;

        public MethodCall(String url, Map<String, String> headers, Method m, Object[] args) {
            this.url = url;
            this.headers = headers;
            this.method = m;
            this.args = args;
        }
    }

    public class VolleyCall<T> extends MethodCall<T> {
        /**
         * When true, queuing this call first cancels queued requests tagged with the same method
         * name.
         */
        public boolean cancelPrevious;

        public VolleyCall(String url, Map<String, String> headers, Method m, Object[] args, boolean cancelPrevious) {
            super(url, headers, m, args);
            this.cancelPrevious = cancelPrevious;
        }

        /**
         * Blocks the calling thread until the reply arrives and returns a response instead of
         * throwing; the retry flag reaches parseResponse as allowDialogs.
         */
        @Override
        public ApiResponse<T> execute(boolean retry) {
            try {
                ConnectLogger.log("executing method", method);

                // Collects the reply's HTTP headers, which become the response's extras.
                Map<String, String> map = new Hashtable<>();
                CommandClient.Request request = CommandClient.buildRequestEntity(method, args);

                // The method named searchWithNativesQuick goes through OkHttp instead of Volley;
                // both paths fill map and return the parsed JSON object.
                JSONObject result = method.getName().equalsIgnoreCase("searchWithNativesQuick")
                        ? HttpJsonClient.postForm(url, request.getParameters(), headers, map)
                        : callRemote(url, request, map);

                return parseResponse(result, map, retry);
            } catch (Throwable t) {
                ConnectLogger.log("error remote method", t);
                Throwable clientException = t;
                // A Volley timeout arrives wrapped in ExecutionException; it is rewrapped as an
                // IOException around the TimeoutError before becoming a clientError.
                if (t instanceof ExecutionException && t.getCause() instanceof TimeoutError) {
                    clientException = new IOException(t.getCause());
                }
                return new ApiResponse<>(null,
                        new ApiException(ApiErrorCode.clientError, clientException), false);
            }
        }

        private JSONObject callRemote(String url, CommandClient.Request request, Map<String, String> map)
                throws InterruptedException, ExecutionException {
            // One future serves as both success and error listener, so future.get returns the JSON
            // or throws ExecutionException with the VolleyError as its cause.
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            VolleyRequest connectQueue = new VolleyRequest(url, request, future, future, map) {
                @Override
                public void cancel() {
                    super.cancel();
                    // Volley won't deliver a cancelled request, so release the waiting thread here.
                    future.onErrorResponse(new VolleyError("Request cancelled"));
                }
            };
            // The method-name tag lets addToQueue cancel earlier requests for the same method.
            connectQueue.setTag(method.getName());
            addToQueue(connectQueue);

            // Has no timeout of its own; it returns once Volley delivers a response or an error,
            // or once the cancel override fires.
            return future.get();
        }

        /**
         * Runs cancelAction, if set, on a background task before queuing; cancelAction is read
         * again there, so clearing it in between skips it.
         */
        @Override
        public void enqueue(final ApiCallback<T> callback) {
            if (cancelAction == null) {
                invokeAsync(callback);
            } else {
                new BackgroundTask() {
                    @Override
                    public void runBody() {
                        if (cancelAction != null) {
                            cancelAction.run();
                        }
                        invokeAsync(callback);
                    }
                }.start();
            }
        }

        /**
         * Only builds and queues the request, returning at once; the callback later gets the
         * parsed reply or a clientError through postOnMain. If building or queuing throws, the
         * callback runs directly on the calling thread with a clientError.
         */
        public final void invokeAsync(final ApiCallback<T> callback) {
            try {
                Map<String, String> map = new Hashtable<>();
                ConnectLogger.log("executing method", method);
                CommandClient.Request request = CommandClient.buildRequestEntity(method, args);

                // Parsing and the callback.isActive check happen inside the posted runnable, so
                // they run when that runnable runs, not when Volley delivers.
                VolleyRequest connectQueue = new VolleyRequest(
                        url,
                        request,
                        result -> postOnMain(() -> callback.onResult(parseResponse(result, map, callback.isActive()))),
                        error -> postOnMain(() -> deliverError(error, callback)),
                        map);
                connectQueue.setTag(method.getName());

                addToQueue(connectQueue);
            } catch (Throwable t) {
                Debug.checkThrowable(t);
                ConnectLogger.log("error remote method", t);

                ApiException apiException =
                        new ApiException(ApiErrorCode.clientError, t);
                callback.onResult(new ApiResponse<>(null, apiException, false));
            }
        }

        public final void addToQueue(VolleyRequest connectQueue) {
            RequestQueue queue = VolleyQueue.getInstance().getRequestQueue();
            // Any queued request with the same method tag is cancelled first; cancelled requests
            // made by callRemote then wake their waiting thread with an error.
            if (cancelPrevious) {
                queue.cancelAll(connectQueue.getTag());
            }

            queue.add(connectQueue);
        }

        // Callbacks of methods configured as blocked are held back until the "unblock" broadcast.
        public final void postOnMain(Runnable runnable) {
            // Holds the runnable when the debug queue exists and the remote flag "block-" plus the
            // method name is true, such as "block-login" for a method named login.
            if (blockQueue != null && RemoteConfig.getBoolean("block-" + method.getName())) {
                synchronized (blockQueue) {
                    blockQueue.pending.add(runnable);
                }
            } else {
                AppContext.mainHandler.post(runnable);
            }
        }

        /**
         * CommandClient.resolveBody yields the typed body or throws ApiException for a
         * server-reported error. Any other failure, including a null json, becomes a clientError
         * whose extras stay empty.
         */
        public final ApiResponse<T> parseResponse(JSONObject json, Map<String, String> map, boolean allowDialogs) {
            try {
                ConnectLogger.log("Volley response: ", json.toString());

                @SuppressWarnings("unchecked")
                T body = (T) CommandClient.resolveBody(json, method);

                ConnectLogger.log("http execute done", body);

                ApiResponse<T> response = new ApiResponse<>(body);
                response.extras = map;
                return response;
            } catch (ApiException ex) {
                ConnectLogger.log("http execute done", "failed", ex, ex.getApiErrorCode());

                boolean needsAuth = false;
                // These seven codes are broadcast through ApiErrorListener, which also gets
                // allowDialogs, and set needsAuth; any other code is returned with needsAuth
                // false.
                if (ex.getApiErrorCode().in(ApiErrorCode.tokenNotFound, ApiErrorCode.refreshTokenFailed, ApiErrorCode.appAccountNotFound,
                        ApiErrorCode.refreshTokenNotFound, ApiErrorCode.couldNotRefreshToken, ApiErrorCode.accountNotFound, ApiErrorCode.wrongValidationCode)) {
                    ApiErrorListener.broadcastError(allowDialogs, ex.getApiErrorCode());
                    needsAuth = true;
                }

                ApiResponse<T> response = new ApiResponse<>(null, ex, needsAuth);
                response.extras = map;
                return response;
            } catch (Throwable t) {
                ConnectLogger.log("error remote method", t);
                return new ApiResponse<>(null, new ApiException(ApiErrorCode.clientError, t), false);
            }
        }

        /**
         * Any VolleyError, such as a timeout or ParseError, reaches the callback as a clientError
         * with needsAuth false.
         */
        public void deliverError(VolleyError error, ApiCallback<T> callback) {
            callback.onResult(new ApiResponse<>(null, new ApiException(ApiErrorCode.clientError, error), false));
        }

        /**
         * A form-encoded POST whose parsed JSON goes to responseListener and whose failures go to
         * the error listener; it also copies HTTP response headers into responseHeaders.
         */
        public class VolleyRequest extends Request<JSONObject> {
            public CommandClient.Request rpcRequest;
            public final Response.Listener<JSONObject> responseListener;
            public Map<String, String> responseHeaders;

            public VolleyRequest(String url, CommandClient.Request request,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                 Map<String, String> headers) {
                super(Request.Method.POST, url, errorListener);
                rpcRequest = request;
                responseListener = listener;
                responseHeaders = headers;

                // 30,000 ms timeout, no retries, backoff multiplier 1.
                setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1));
            }

            @Override
            public void cancel() {
                super.cancel();
                ConnectLogger.log("Cancel request:", this);
            }

            @Override
            public void deliverResponse(JSONObject jsonObject) {
                responseListener.onResponse(jsonObject);
            }

            /**
             * The name resolves to the enclosing call's headers field, the client params, not the
             * constructor's headers argument, which is stored as responseHeaders.
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            /**
             * Volley form-encodes these command parameters as the POST body.
             */
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return rpcRequest.getParameters();
            }

            /**
             * Runs on Volley's network thread. It decodes the body with the charset from the
             * response headers, or utf-8 by default, and fails with ParseError if the body is not
             * a JSON object.
             */
            @Override
            public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                    // The maps passed in are Hashtables, whose methods are synchronized, because
                    // this write and the later reads happen on different threads.
                    responseHeaders.putAll(response.headers);

                    return Response.success(new JSONObject(jsonString),
                            HttpHeaderParser.parseCacheHeaders(response));

                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    return Response.error(new ParseError(je));
                }
            }
        }
    }
    //endregion

}
