/*
 * Forwards WebView navigation, page-finished and load-error events to a single PageCallback, so a
 * host can react to them without subclassing WebViewClient. A null callback is replaced by a
 * do-nothing one, which lets every handler call the listener without a null check. When the
 * callback declines a URL, the default WebViewClient behaviour applies. Errors from the old and
 * new error APIs, and main-frame HTTP errors, all reach the host as one loadError call carrying
 * the failing URL.
 */
package com.fenlerel.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CallbackWebViewClient extends WebViewClient
{
    /**
     * overrideUrl returns true to take over a navigation; loadError may receive a null URL when
     * the request carries none.
     */
    public interface PageCallback
    {
        boolean overrideUrl(WebView view, String url);
        void pageFinished(String url);
        void loadError(String url);
    }

    protected PageCallback listener;

    /**
     * Shared fallback that declines every override and ignores every event.
     */
    private static final PageCallback NO_OP_LISTENER = new PageCallback()
    {
        @Override
        public boolean overrideUrl(WebView view, String url)
        {
            return false;
        }

        @Override
        public void pageFinished(String url)
        {
        }

        @Override
        public void loadError(String url)
        {
        }
    };

    public CallbackWebViewClient(PageCallback listener)
    {
        this.listener = (listener != null ? listener : NO_OP_LISTENER);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // When the callback returns false, the base class decides, so the WebView normally loads
        // the URL itself.
        return listener.overrideUrl(view, url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        // API 24 variant; the request's Uri is turned into a string so both overloads hand the
        // callback the same kind of input.
        return listener.overrideUrl(view, request.getUrl().toString()) ? true : super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        listener.pageFinished(url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // Older error callback; only the failing URL reaches the listener.
        listener.loadError(failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        // failingUrl stays null when the request or its Uri is missing, and the listener is still
        // called with that null.
        String failingUrl = null;
        if (request != null && request.getUrl() != null)
            failingUrl = request.getUrl().toString();

        int errorCode = 0;
        String description = "";
        if (error != null)
            errorCode = error.getErrorCode();
        if (error != null)
            description = error.getDescription().toString();

        listener.loadError(failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        int statusCode = 0;
        String reason = "";
        if (errorResponse != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            statusCode = errorResponse.getStatusCode();
            reason = errorResponse.getReasonPhrase();
        }

        String failingUrl = null;
        // Reading the URL is wrapped because request may be null here; any exception simply leaves
        // failingUrl null.
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                failingUrl = request.getUrl().toString();
        }
        catch (Exception ex){}
        // Only main-frame failures, or ones without a request, are reported, so a failing
        // subresource such as an image does not mark the whole page as failed.
        if (request == null || request.isForMainFrame())
            listener.loadError(failingUrl);

        super.onReceivedHttpError(view, request, errorResponse);
    }
}
