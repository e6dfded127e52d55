/*
 * Turns calls on generated interface proxies into HTTP multipart POST requests. A proxy from
 * createProxy does no network work: calling a method annotated with Command only records the
 * method and its arguments in a per-thread slot and returns null. createCall reads that slot and
 * wraps it in a MethodCall task. When the task is fetched, HttpExecutor hands an HttpRemoteClient
 * to CommandClient.execute, sending the fixed parameter map as request headers, and packs the
 * outcome into an ApiResult. A caller must therefore invoke the proxy method and then createCall
 * on the same thread.
 */
package com.fenlerel.connect.client.request;

import com.fenlerel.connect.client.connect.ApiErrorBroadcastReceiver;
import com.fenlerel.connect.client.utils.ConnectLog;
import com.fenlerel.connect.common.io.ApiErrorCode;
import com.fenlerel.connect.common.io.ApiException;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.CommandClient;
import app.inapp.googleplay.IntentUtils;
import com.fenlerel.util.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class ApiClient
{
    /**
     * Shared by all instances; filled once from IntentUtils.getVersionCode by the first
     * constructor and reused afterwards.
     */
    private static String clientVersion;

    private String baseUrl;
    /**
     * Sent as HTTP headers on every request; entries whose value is null are skipped in buildPost.
     */
    private Map<String, String> params;
    /**
     * One proxy per interface, read and written only inside the synchronized createProxy.
     */
    private Map<Class, Object> proxyCache = new HashMap<Class, Object>();
    /**
     * Holds the last Command-annotated call made on this thread; each annotated call overwrites
     * it, and other calls leave it unchanged.
     */
    final ThreadLocal<MethodState> currentCall = new ThreadLocal<MethodState>();

    private static final class MethodState
    {
        Method method;
        Object[] args;

        private MethodState(Method method, Object[] args)
        {
            this.method = method;
            this.args = args;
        }
    }

    public ApiClient(String baseUrl,
                     String appId,
                     String pushToken,
                     String lang,
                     String accountId,
                     String apiToken)
    {
        this.baseUrl = baseUrl;

        if (clientVersion == null)
            clientVersion = String.valueOf(IntentUtils.getVersionCode());

        params = new HashMap<String, String>();
        params.put("app", appId);
        params.put("lang", lang);
        params.put("pushtkn", pushToken);
        params.put("account", accountId);
        params.put("tkn", apiToken);
        params.put("clv", clientVersion);
    }

    /**
     * Builds a task for the command method last invoked on a proxy in this thread.
     */
    public final <T> RemoteTask<T> createCall()
    {
        // If no annotated proxy method ran on this thread, currentCall.get() is null and this
        // throws NullPointerException. The task shares this client's params map rather than a
        // copy.
        return new MethodCall<T>(baseUrl, params, currentCall.get().method, currentCall.get().args);
    }

    public final synchronized <P> P createProxy(Class<P> aInterface)
    {
        P proxy = (P) proxyCache.get(aInterface);
        if (proxy == null)
        {
            // Every proxy shares the one handler class, so all interfaces record into the same
            // currentCall.
            proxy = (P) Proxy.newProxyInstance(aInterface.getClassLoader(), new Class[]{aInterface}, new ProxyHandler());
            proxyCache.put(aInterface, proxy);
        }
        return proxy;
    }

    private final class ProxyHandler implements InvocationHandler
    {
        @Override
        public final Object invoke(Object proxy, Method method, Object[] args)
        {
            // Methods without Command, including Object methods routed through the proxy, are
            // ignored here.
            if (method.getAnnotation(Command.class) != null)
                currentCall.set(new MethodState(method, args));
            // The proxy's return value is always null. A command method declared with a primitive
            // return type therefore gets a NullPointerException from the proxy machinery.
            return null;
        }
    }

    private static final class HttpExecutor
    {
        /**
         * Adapter that CommandClient uses to send one request and get back the raw response body.
         */
        public static final class HttpRemoteClient implements CommandClient.RemoteClient
        {
            /**
             * Created lazily on the first execute and reused by later calls on this instance;
             * execute3 builds a new instance for each call.
             */
            private HttpClient httpClient;

            private String url;
            private Map<String, String> headers;

            public HttpRemoteClient(String url, Map<String, String> headers)
            {
                this.url = url;
                this.headers = headers;
            }

            /**
             * Returns the body text, or null on any failure; failures are logged, not thrown.
             * Response headers are copied into the caller's table, but if that table is null a
             * local one is made and the caller never sees it.
             */
            @Override
            public final String execute(CommandClient.Request request, Hashtable<String, String> headers)
            {
                String responseString = null;

                HttpResponse response = null;

                try
                {
                    if (httpClient == null)
                    {
                        BasicHttpParams params = new BasicHttpParams();
                        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                        HttpProtocolParams.setContentCharset(params, "utf-8");
                        httpClient = new DefaultHttpClient(params);
                    }

                    response = httpClient.execute(buildPost(request));

                    Header[] allHeaders = response.getAllHeaders();

                    if (allHeaders != null)
                    {
                        if (headers == null)
                        {
                            headers = new Hashtable<String, String>();
                        }

                        for (Header h : allHeaders)
                        {
                            if (h.getName() != null)
                                headers.put(h.getName(), h.getValue());
                        }
                    }

                    responseString = readStream(response.getEntity().getContent());
                } catch (IOException e)
                {
                    ConnectLog.log("error executing http request", e);
                } catch (Throwable t)
                {
                    ConnectLog.log("error executing http request", t);
                } finally
                {
                    try
                    {
                        // Consuming the entity releases the underlying connection; exceptions here
                        // are swallowed so they cannot replace the return value.
                        if (response != null && response.getEntity() != null)
                            response.getEntity().consumeContent();
                    } catch (Exception e)
                    {
                    }
                }

                return responseString;
            }

            private static String readStream(InputStream is) throws IOException
            {
                // Uses the platform default charset. Every line, the last included, gets a
                // trailing '\n', so "a\r\nb" becomes "a\nb\n" and an empty body becomes "".
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder total = new StringBuilder();
                for (String line; (line = r.readLine()) != null; )
                {
                    total.append(line).append('\n');
                }
                IOUtils.closeQuietly(is);
                return total.toString();
            }

            private HttpPost buildPost(CommandClient.Request request)
            {
                HttpPost post = new HttpPost(url);
                // Entries with a null value are left out instead of being sent as empty headers.
                for (String key : headers.keySet())
                {
                    String value = headers.get(key);
                    if (value != null)
                        post.setHeader(key, value);
                }

                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                for (String key : request.getParameters().keySet())
                {
                    // Each parameter becomes a UTF-8 text part; a parameter {"a": "1"} becomes a
                    // form field a=1. A non-String value throws ClassCastException, which execute
                    // catches, so the call returns null.
                    StringBody body = new StringBody((String) request.getParameters().get(key), Charset.forName("UTF-8"));
                    entity.addPart(key, body);
                }

                post.setEntity(entity);

                return post;
            }
        }

        /**
         * Never throws. Success gives an ApiResult with data, an ApiException gives an error
         * flagged retryable or not, and any other throwable gives clientError.
         */
        public static <T> ApiResult<T> execute3(String url, Map<String, String> headers, Method method, Object[] args, boolean forceRefresh)
        {
            ApiResult<T> result;
            Hashtable<String, String> resultHeaders = new Hashtable<String, String>();

            try
            {
                ConnectLog.log("http execute", url, method, headers, args == null ? null : Arrays.asList(args));
                T data = (T) CommandClient.execute(new HttpExecutor.HttpRemoteClient(url, headers),
                        method,
                        args,
                        resultHeaders);
                ConnectLog.log("http execute done", data);
                result = new ApiResult<T>(data);
                // resultHeaders is attached in every branch, so headers received before a failure
                // are still visible.
                result.headers = resultHeaders;
            } catch (ApiException e)
            {
                ConnectLog.log("http execute done", "failed", e, e.getApiErrorCode());
                // Only these auth and account codes count as retryable. For tokenNotFound,
                // retryable is true and a broadcast carries forceRefresh; for any other code it is
                // false and nothing is sent.
                boolean retryable = e.getApiErrorCode().in(
                        ApiErrorCode.tokenNotFound,
                        ApiErrorCode.refreshTokenFailed,
                        ApiErrorCode.appAccountNotFound,
                        ApiErrorCode.refreshTokenNotFound,
                        ApiErrorCode.couldNotRefreshToken,
                        ApiErrorCode.accountNotFound,
                        ApiErrorCode.wrongValidationCode);

                if (retryable)
                {
                    ApiErrorBroadcastReceiver.sendApiError(forceRefresh, e.getApiErrorCode());
                }

                result = new ApiResult<T>(null, e, retryable);
                result.headers = resultHeaders;
            } catch (Throwable t)
            {
                ConnectLog.log("http execute done", "failed", t);
                result = new ApiResult<T>(null, ApiErrorCode.clientError);
                result.headers = resultHeaders;
            }

            return result;
        }

    }

    /**
     * Keeps its own copy of the method and arguments, so it can run later on another thread
     * without reading currentCall.
     */
    private final class MethodCall<T> extends RemoteTask<T>
    {
        private String baseUrl;
        private Map<String, String> headers;
        private Method method;
        private Object[] args;

        public MethodCall(String baseUrl, Map<String, String> headers, Method method, Object[] args)
        {
            this.baseUrl = baseUrl;
            this.headers = headers;
            this.method = method;
            this.args = args;
        }

        @Override
        public final ApiResult<T> fetch(boolean forceRefresh)
        {
            try
            {
                ConnectLog.log("executing method", method);
                ApiResult<T> result = HttpExecutor.execute3(baseUrl, headers, method, args, forceRefresh);
                ConnectLog.log("result is", result);
                return result;
            } catch (Throwable t)
            {
                ConnectLog.log("error remote method", t);
                // This constructor leaves retryable false.
                return new ApiResult<T>(new ApiException(ApiErrorCode.clientError, t));
            }
        }
    }
}
