/*
 * A Fragment that shows one page in a WebView, chosen by its arguments. It loads either
 * "uri_to_load", first adding default parameters and resolving redirects through
 * Tls12SocketFactory, which calls back onRedirectResolved, or inline "html_to_load". Page events
 * from LoggingWebViewClient come back through the PageEventListener methods, which show and hide a
 * progress bar and an error text. failedUrl carries state between an error and the next page
 * finish, so the error stays visible over the page that failed. The public hooks
 * (onContentLoading, shouldOverrideUrlLoading, getLayoutResId and others) are there for subclasses
 * to override.
 */
package com.fenlerel.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.monetization.MonetizationUtils;
import com.fenlerel.util.net.BaseNetworkUtils;
import com.fenlerel.util.net.Tls12SocketFactory;

import app.web.LoggingWebViewClient;
import app.ui.common.ViewUtils;
import app.util.DialogUtils;
import app.logging.Logger;
import com.fenlerel.filemao.R;

import java.net.URISyntaxException;

@SuppressWarnings({"unused", "WeakerAccess"})
public class WebViewFragment extends Fragment implements LoggingWebViewClient.PageEventListener, Tls12SocketFactory.RedirectCallback {

    // The four views are set in onCreateView. webView becomes null again in onDestroy.
    public View rootView;
    public WebView webView;
    public View progressView;
    public TextView errorView;

    // Set when an error is shown and cleared on every page finish.
    public String failedUrl;
    // Without arguments this stays false. With arguments but no "show_error_on_warning" key, it
    // becomes true.
    public boolean showErrorOnWarning;

    // The client is given this fragment as its listener, so its page events arrive in the
    // overrides below.
    public WebViewClient createWebViewClient() {
        return new LoggingWebViewClient(this);
    }

    // Called only through the WebChromeClient, which exists only when the progress bar is enabled.
    public void onContentLoading() {
    }

    public void onContentLoaded() {
    }

    public int getLayoutResId() {
        return R.layout.webview_layout;
    }

    /** Whether the page can be zoomed (with pinch and the built-in controls). */
    public boolean isZoomEnabled() {
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);

        webView = (WebView) rootView.findViewById(R.id.webview);

        progressView = rootView.findViewById(R.id.webview_progress_bar);
        errorView = (TextView) rootView.findViewById(R.id.webview_error_text);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(isZoomEnabled());
        // Built-in zoom enables pinch gestures, and the next line hides the on-screen zoom
        // buttons.
        webSettings.setBuiltInZoomControls(isZoomEnabled());
        webSettings.setDisplayZoomControls(false);

        webView.setWebViewClient(createWebViewClient());
        // Tapping the error text retries the load. reload does nothing while offline.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        // extra webview stuff
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // TEXT_AUTOSIZING exists from API 19. Older releases fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // Without the progress bar no WebChromeClient is set, so onContentLoading and
        // onContentLoaded are never called and console messages are not logged here.
        if (isProgressBarEnabled()) {
            ViewUtils.show(progressView);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // A progress of 60 keeps the bar shown; 100 hides it and reports the content
                    // as loaded.
                    if (progress < 100) {
                        ViewUtils.show(progressView);
                        onContentLoading();
                    } else {
                        ViewUtils.hide(progressView);
                        onContentLoaded();
                    }
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    Logger.log(Log.INFO, "WebViewFragment", "Log." + cm.messageLevel() + " " + cm.message()
                            + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
                    // Returning true marks the console message as handled.
                    return true;
                }
            });
        }

        Bundle args = getArguments();
        if (args != null) {
            showErrorOnWarning = args.getBoolean("show_error_on_warning", true);
        }

        // Only a fresh creation loads content. After recreation the state written in
        // onSaveInstanceState is restored instead.
        if (savedInstanceState == null) {
            loadContent();
        } else {
            webView.restoreState(savedInstanceState);
        }

        return rootView;
    }

    public void loadContent() {
        Bundle args = getArguments();
        if (args != null) {
            // A non-empty URI wins; the HTML argument is read only when the URI is empty or
            // absent.
            String uriToLoad = args.getString("uri_to_load");
            if (!TextUtils.isEmpty(uriToLoad)) {
                try {
                    // If the URI cannot be parsed, it keeps its original value and is still
                    // loaded.
                    uriToLoad = MonetizationUtils.addDefaultParams(uriToLoad).toString();
                } catch (URISyntaxException e) {
                    Debug.assertNoException(e);
                }
                // Loading is asynchronous: the final URL arrives later through onRedirectResolved
                // and onUrlLoaded.
                Tls12SocketFactory.followRedirectsAndLoad(uriToLoad, WebViewFragment.this);
            } else {
                String htmlToLoad = args.getString("html_to_load");
                if (!TextUtils.isEmpty(htmlToLoad)) {
                    webView.loadDataWithBaseURL(null, htmlToLoad, "text/html", "UTF-8", null);
                }
            }
        }
    }

    /**
     * The activity keeps this fragment across a configuration change; the page is laid out again.
     */
    public void onConfigChanged() {
        if (webView != null)
            webView.requestLayout();
    }

    public boolean isProgressBarEnabled() {
        Bundle args = getArguments();
        // A missing key reads as false.
        return args != null && args.getBoolean("show_progress_bar");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onLoadError(int errorCode, String description, String failingUrl) {
        onReceivedError(errorCode, description, failingUrl);
    }

    // Online with an error other than a host lookup failure, the error is only a warning when
    // failingUrl differs from the page currently shown, such as a failed sub-resource. Offline, or
    // with a host lookup failure, the no-internet message is shown and it is never a warning.
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        boolean hasInternet = DialogUtils.hasInternetConnection();

        int strId;
        boolean isWarning;
        if (hasInternet && errorCode != WebViewClient.ERROR_HOST_LOOKUP) {
            strId = R.string.cannot_open_web_page;
            isWarning = failingUrl != null && !failingUrl.equals(webView.getUrl());
        } else {
            strId = R.string.no_internet_connection_msg;
            isWarning = false;
        }

        String txt = "Could not open web page.";
        try {
            // getResources throws when the fragment is not attached; the English fallback text is
            // used then.
            txt = getResources().getString(strId);
        } catch (Throwable ignored) {
        }

        if (isWarning && !showErrorOnWarning)
            return;

        if (errorView != null) {
            errorView.setText(txt);
            ViewUtils.show(errorView);
        }
        if (progressView != null) {
            ViewUtils.hide(progressView);
        }
        // Recorded only when the error is actually shown, since a suppressed warning returns
        // earlier.
        this.failedUrl = failingUrl;
    }

    public void reload() {
        // While offline nothing happens, and the progress bar is not shown either.
        if (!BaseNetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (isProgressBarEnabled()) {
            ViewUtils.show(progressView);
        }
        webView.reload();
    }

    @Override
    public void onLoadFinish(String url) {
        onWebPageFinished(url);
    }

    public void onWebPageFinished(String url) {
        if (progressView != null)
            ViewUtils.hide(progressView);

        // Hide the error unless the page that finished is the one that just failed. Clearing
        // failedUrl afterwards lets the next finish hide it.
        if (failedUrl == null || !failedUrl.equals(url)) {
            if (errorView != null)
                ViewUtils.hide(errorView);
        }
        failedUrl = null;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return shouldOverrideUrlLoading(view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onStartUrl(String url) {
        onWebPageStarted(url);
    }

    // Each new page starts with the error text hidden.
    public void onWebPageStarted(String url) {
        if (errorView != null)
            ViewUtils.hide(errorView);
    }

    @Override
    public void onRedirectResolved(String newUrl) {
        onUrlLoaded(newUrl);
    }

    // The redirect callback may arrive after the fragment is detached or the WebView destroyed. In
    // those cases the load is skipped, and any exception from loadUrl is swallowed.
    public void onUrlLoaded(final String uri) {
        final Activity activity = getActivity();
        if (webView != null) {
            if (activity != null && !activity.isFinishing() && !isDetached()) {
                try {
                    webView.loadUrl(uri);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        // A visible error triggers a retry on resume. reload does nothing while offline.
        if (errorView.getVisibility() == View.VISIBLE) {
            reload();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            // Nulled so that a late onUrlLoaded skips the destroyed WebView.
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
