/*
 * Shows a full-screen web view running the Apple sign-in page and passes its outcome to the
 * caller's SignInCallback. The constructor wraps that callback so success or failure first
 * dismisses the dialog and then clears callback2. onCreate hands the wrapper to
 * AppleAuthWebViewClient, which parses the redirect. If the dialog is dismissed while callback2 is
 * still set, the dismiss listener reports a CanceledException instead.
 */
package b.a.verify.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.common.ViewUtils;
import app.logging.Logger;
import app.dorbenix.FullscreenDialog;
import com.fenlerel.filemao.R;

import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.exceptions.CanceledException;

public class AppleSignInDialog extends FullscreenDialog {

    public String url;
    public SignInCallback callback2;
    public String redirectPrefix;

    public AppleSignInDialog(Context context, @NonNull String baseUrl, String redirectUrlPrefix, SignInCallback callback) {
        super(context, 0, com.fenlerel.filemao.R.layout.msoffice_fullscreen_dialog, false);
        this.url = baseUrl;
        this.redirectPrefix = redirectUrlPrefix;
        callback2 = callback;
        // The wrapper replaces the plain callback before onCreate runs, so the web client gets the
        // wrapper and a redirect result also closes this dialog.
        this.callback2 = new SignInCallback() {
            @Override
            public void onSuccess(String code, String id_token_raw) {
                dismiss();
                callback.onSuccess(code, id_token_raw);
                callback2 = null;
            }

            @Override
            public void onFailure(Exception e) {
                dismiss();
                callback.onFailure(e);
                callback2 = null;
            }
        };
        // callback2 is non-null only until a result is delivered, so this cancel report covers
        // dismissals such as back press or an outside touch that delivered nothing.
        setOnDismissListener(d -> {
            if (callback2 != null)
                callback2.onFailure(new CanceledException(false));
            callback2 = null;
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View toolbarLayout = findViewById(R.id.toolbar_layout);
        if (toolbarLayout != null)
            toolbarLayout.setVisibility(View.GONE);
        setContentView(R.layout.apple_signin_dialog);
        // Makes the content container fill the screen in both directions.
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view_apple);
        final View progress = findViewById(R.id.apple_webview_progress_bar);

        if (webView != null) {
            WebSettings settings = webView.getSettings();
            String defaultUserAgent = settings.getUserAgentString();
            settings.setUserAgentString(defaultUserAgent);

            // The sign-in page runs with JavaScript on and may open windows automatically.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebViewClient(new AppleAuthWebViewClient(callback2, redirectPrefix));
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onConsoleMessage(ConsoleMessage cmsg) {
                    String msg = "Log.";
                    msg += cmsg.messageLevel();
                    msg += " ";
                    msg += cmsg.message();
                    msg += " -- From line ";
                    msg += cmsg.lineNumber();
                    msg += " of ";
                    msg += cmsg.sourceId();
                    Logger.logMessage(4, "AppleWebView", msg);
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The progress bar shows while loading is below 100 and hides at 100.
                    if (newProgress < 100) {
                        ViewUtils.show(progress);
                    } else {
                        ViewUtils.hide(progress);
                    }
                }
            });
            webView.loadUrl(url);
        } else {
            // Without the web view nothing loads, so no result arrives until the dialog is
            // dismissed.
            Debug.failAssert();
        }
    }

    public interface SignInCallback {
        /**
         * When called from AppleAuthWebViewClient, the second argument carries the redirect's user
         * query parameter, which may be null.
         */
        void onSuccess(String code, String id_token_raw);

        void onFailure(Exception exception);
    }
}
