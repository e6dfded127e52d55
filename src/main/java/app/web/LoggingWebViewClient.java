/*
 * WebViewClient that forwards page start and finish events, load errors and URL overrides to one
 * PageEventListener, and puts EMPTY_LISTENER in place when the constructor gets null. Errors of
 * several kinds all reach onLoadError: network errors other than a cache miss, HTTP errors with
 * their status and reason, and SSL errors with a fixed code and text. Below API level 21, requests
 * whose URL contains "https" are fetched through the shared OkHttpClient and handed back to the
 * WebView as a WebResourceResponse; when that fails, loading falls back to the WebView default.
 */
package app.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.fenlerel.util.net.Tls12SocketFactory;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingWebViewClient extends WebViewClient {
    public PageEventListener listener;
    /**
     * Built once for each client instance with 30-second connect, write and read timeouts; the
     * builder goes through Tls12SocketFactory.enableTls12OnPreLollipop before build.
     */
    public OkHttpClient httpClient = Tls12SocketFactory.enableTls12OnPreLollipop(new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)).build();

    public interface PageEventListener {
        void onLoadStart();

        void onStartUrl(String url);

        void onLoadError(int errorCode, String description, String failingUrl);

        void onLoadFinish(String url);

        boolean shouldOverrideUrl(WebView view, String url);
    }

    /**
     * Its shouldOverrideUrl returns false, so with this listener every navigation falls through to
     * the WebViewClient default.
     */
    public static final PageEventListener EMPTY_LISTENER = new PageEventListener() {
        @Override
        public void onLoadStart() {
        }

        @Override
        public void onStartUrl(String url) {
        }

        @Override
        public void onLoadError(int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onLoadFinish(String url) {
        }

        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            return false;
        }
    };

    public LoggingWebViewClient(@Nullable PageEventListener listener) {
        this.listener = listener != null ? listener : EMPTY_LISTENER;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The listener hears about the finish before the superclass handler runs.
        listener.onLoadFinish(url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // For the same page, onLoadStart always comes before onStartUrl.
        listener.onLoadStart();
        listener.onStartUrl(url);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Older callback; only the listener is told, and super is not called.
        listener.onLoadError(errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A cache miss is dropped without telling the listener; other errors are passed on with
        // the request URL, or with null when the request or its URL is missing.
        if("net::ERR_CACHE_MISS".contentEquals(error.getDescription()))
            return;
        String failedUrl = request != null && request.getUrl() != null ? request.getUrl().toString() : null;
        listener.onLoadError(error.getErrorCode(), error.getDescription().toString(), failedUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int responseCode = -1;
        String reason = null;
        // The status code and reason stay at -1 and null when there is no response object or the
        // API level is below 21.
        if(errorResponse != null && Build.VERSION.SDK_INT >= 21) {
            responseCode = errorResponse.getStatusCode();
            reason = errorResponse.getReasonPhrase();
        }

        String url = null;
        try {
            // Reading the URL sits inside a catch, so a null request leaves url as null instead of
            // throwing.
            if(Build.VERSION.SDK_INT >= 21) {
                url = request.getUrl().toString();
            }
        } catch (Exception ignore) {}

        listener.onLoadError(responseCode, reason, url);
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL failures are reported with code -11 and the fixed text "SSL error", and the
        // superclass then handles the error as the default WebViewClient does.
        listener.onLoadError(-11, "SSL error", error.getUrl());
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean isHttps = url.contains("https");
        // Before Lollipop, HTTPS requests are loaded through OkHttp with TLS 1.2 enabled
        if(Build.VERSION.SDK_INT < 21 && isHttps) {

            URL connectUrl = null;
            try {
                // A URL that java.net.URL cannot parse is logged, and the request skips the OkHttp
                // path.
                connectUrl = new URL(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if(connectUrl != null) {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Response response = null;
                try {
                    // Runs synchronously; the body stream is handed to the WebView and is not
                    // closed here.
                    response = httpClient.newCall(request).execute();

                    MediaType contentType = response.body().contentType();
                    // The mime type is type/subtype without parameters, so "text/html;
                    // charset=utf-8" gives "text/html" with encoding "utf-8"; a missing content
                    // type throws here and lands in the catch.
                    String mimeType = contentType.type() + "/" + contentType.subtype();
                    String encoding = "";
                    if (response.body().contentType().charset() != null && !response.body().contentType().charset().toString().isEmpty()) {
                        encoding = response.body().contentType().charset().name();
                    }

                    return new WebResourceResponse(mimeType, encoding, response.body().byteStream());
                } catch (Throwable e) {
                    e.printStackTrace();
                    // On failure, any body that was received is closed, and the request falls
                    // through to the default WebView loading.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // In both overloads the listener is asked first; true stops the WebView from loading the
        // URL, and false defers to the superclass.
        if(listener.shouldOverrideUrl(view, request.getUrl().toString()))
            return true;

        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(listener.shouldOverrideUrl(view, url))
            return true;

        return super.shouldOverrideUrlLoading(view, url);
    }
}
