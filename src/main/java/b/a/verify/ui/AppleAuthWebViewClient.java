/*
 * Steers the sign-in web view. Pages on the Apple ID host load in the same view. The first URL
 * containing the redirect prefix ends the flow by passing its code and user query parameters to
 * the callback. Both shouldOverrideUrlLoading overloads funnel into handleRedirect.
 */
package b.a.verify.ui;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//Intercepts the redirect, so we get the auth code
public class AppleAuthWebViewClient extends WebViewClient {

    /**
     * Matched as a substring anywhere in the URL, not only at its start.
     */
    public String redirectUrl;
    public AppleSignInDialog.SignInCallback callback;

    public AppleAuthWebViewClient(AppleSignInDialog.SignInCallback callback, String redirectUrlPrefix) {
        this.callback = callback;
        this.redirectUrl = redirectUrlPrefix;
    }

    public final boolean handleRedirect(WebView view, Uri url) {
        if (url == null) {
            return false;
        }

        String appleSiteWithHttp = url.toString();
        // Tested before the redirect match, so a URL containing both strings is loaded, not
        // reported.
        if (appleSiteWithHttp.contains("appleid.apple.com")) {
            view.loadUrl(url.toString());
            return true;
        }

        if (appleSiteWithHttp.contains(redirectUrl)) {
            String code = url.getQueryParameter("code");
            String userData = url.getQueryParameter("user");

            // A redirect without a code is reported as failure; user may be null on success.
            if (code == null) {
                callback.onFailure(new IllegalArgumentException("code not returned"));
                return true;
            }

            callback.onSuccess(code, userData);
            return true;
        }

        return false;

    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // Used from API 24 on; the String overload serves older versions.
        return handleRedirect(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleRedirect(view, Uri.parse(url));
    }
}
