/*
 * Runs a Google OAuth sign-in for Drive or Cloud Print inside a full-screen WebView dialog, using
 * the out-of-band redirect, and reads the authorization code from the approval page's title. A
 * background thread then trades that code for tokens, looks up the user's email, and writes the
 * access and refresh tokens onto a GoogleAccount under keys chosen by service type. Results reach
 * the listener on the main thread. The instance shares serviceType, authDialog and progressDialog
 * between startAuthorization, the dialog, the WebView client and the worker, and serviceType must
 * be set before any flow is built. A static helper gets a fresh access token from a stored refresh
 * token.
 */
package com.fenlerel.gdrive;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.api.a.b.a_2;
import com.google.api.client.auth.oauth2.AuthorizationCodeFlow;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStoreRefreshListener;
import com.google.api.client.auth.oauth2.DataStoreCredentialRefreshListener;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.googleapis.a.a.d;
import com.google.api.client.googleapis.a.a.e;
import com.google.api.client.googleapis.a.a.h;
import com.google.api.client.http.HttpTransport;
import com.fenlerel.android.TrackingApplication;
import com.fenlerel.libfilemng.host.HostAccess;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.NetworkException;
import com.fenlerel.office.jalbeVex.AccountLogin;
import com.fenlerel.office.jalbeVex.PersistedAccountsList;
import com.fenlerel.office.jalbeVex.accounts.GoogleAccount;
import com.fenlerel.connect.client.ResourceIds;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class GoogleAuthenticator {

    /**
     * Chooses both the OAuth scope list and the pair of token keys that the worker writes on the
     * account.
     */
    public enum GoogleServiceType {
        GDRIVE, CLOUD_PRINT
    }

    /**
     * Each scope list also asks for the email scope, because the worker identifies the account by
     * the email it looks up.
     */
    private final static List<String> DRIVE_SCOPES = Arrays.asList(
        "https://www.googleapis.com/auth/drive",
        "https://www.googleapis.com/auth/userinfo.email");
    private final static List<String> CLOUD_PRINT_SCOPES = Arrays.asList(
        "https://www.googleapis.com/auth/cloudprint",
        "https://www.googleapis.com/auth/userinfo.email");

    /**
     * Listener for results and errors. Its extra interfaces switch on optional steps:
     * ProgressDialogListener shows a progress dialog during the exchange, and SaveAccountListener
     * saves the account before success is posted.
     */
    final AccountLogin.Listener callback;
    private AuthDialog authDialog;
    /**
     * Created only for a ProgressDialogListener and only touched on the main thread: it is shown
     * in onPageFinished and dismissed by a runnable posted to the main handler.
     */
    ProgressDialog progressDialog;
    GoogleServiceType serviceType;

    public GoogleAuthenticator(AccountLogin.Listener callback) {
        this.callback = callback;
    }

    /**
     * Builds a new flow on every call, reading the serviceType field at that moment. It is called
     * once to build the request URL and once more on the worker for the exchange.
     */
    final com.google.api.client.googleapis.a.a.b createAuthorizationFlow() {
        HttpTransport transport = com.google.api.client.a.a.a.a.a();
        com.google.api.client.json.a.a jsonFactory = new com.google.api.client.json.a.a();
        e clientSecrets = new e();
        e.a installed = new e.a();
        // The host package id is the client id, and refreshAccessToken uses the same one, so
        // refreshed tokens belong to the same client.
        installed.clientId = HostAccess.getPackageId();
        installed.clientSecret = "";
        installed.authUri = "https://accounts.google.com/o/oauth2/auth";
        installed.tokenUri = "https://accounts.google.com/o/oauth2/token";
        clientSecrets.installed = installed;
        List<String> scope = null;
        // There is no default branch, but both enum values are covered, so scope is never left
        // null for a non-null type.
        switch (serviceType) {
            case CLOUD_PRINT:
                scope = CLOUD_PRINT_SCOPES;
                break;
            case GDRIVE:
                scope = DRIVE_SCOPES;
                break;
        }
        com.google.api.client.googleapis.a.a.b.a builder =
            new com.google.api.client.googleapis.a.a.b.a(transport, jsonFactory, clientSecrets, scope);
        // access type "offline", approval prompt "force"
        builder.p = "offline";
        builder.o = "force";
        return builder.a();
    }

    /**
     * Returns as soon as the dialog is shown. The outcome arrives later through callback:
     * onLoginSuccess, or onLoginError on cancel, a page load failure, an SSL failure or an
     * IOException during the exchange.
     */
    public final void startAuthorization(GoogleServiceType serviceType) {
        // Must be set before the flow is built, because the scope switch reads it; a null type
        // throws NullPointerException there. The worker thread uses the type captured when the
        // authorization code arrived, so a later call with another type does not move those tokens.
        this.serviceType = serviceType;
        com.google.api.client.googleapis.a.a.b flow = createAuthorizationFlow();
        com.google.api.client.googleapis.a.a.c requestUrl =
                new com.google.api.client.googleapis.a.a.c(flow.g_3, flow.f, "", flow.l);
        requestUrl.accessType = flow.o;
        requestUrl.approvalPrompt = flow.n;
        // The out-of-band redirect makes Google show the code on an approval page instead of
        // sending it to a URL. The exchange on the worker passes the same redirect, because the
        // token endpoint requires it to match.
        String url = requestUrl.e("urn:ietf:wg:oauth:2.0:oob").d();

        // Kept in a field so the WebView client can dismiss the dialog once a code or an error
        // arrives.
        authDialog = new AuthDialog(TrackingApplication.get().getGeneralActivity(), Uri.parse(url));
        authDialog.show();
    }

    private final class AuthDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

        private final Uri uri;
        private WebView webView;

        public AuthDialog(Context context, Uri uri) {
            super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.uri = uri;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The dialog listens to its own cancel and dismiss events, so the listener hears about
            // a user cancel and cookies are cleared whenever it closes.
            setOnCancelListener(this);
            setOnDismissListener(this);
            webView = new WebView(getContext());
            webView.setWebViewClient(new AuthWebViewClient());
            webView.loadUrl(uri.toString());
            webView.setVisibility(View.VISIBLE);
            final WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            setContentView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            // A plain dismiss() does not fire the cancel listener. So the dismiss after a code or
            // a load error never reports CanceledException; only a user cancel, such as the back
            // key, does.
            callback.onLoginError(new CanceledException());
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Runs on every close, whether by cancel, code or error. Removing session cookies
            // keeps the next sign-in from silently reusing this Google session.
            if (dialog.equals(this)) {
                CookieSyncManager.createInstance(getContext());
                CookieManager.getInstance().removeSessionCookie();
            }
        }
    }

    private final class AuthWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {

            Uri uri = Uri.parse(url);
            String lastPathSegment = uri.getLastPathSegment();
            // The approval page carries the authorization code in its title
            if (lastPathSegment != null && lastPathSegment.equalsIgnoreCase("approval")) {
                String title = view.getTitle();
                // Takes everything after the first "code=" to the end of the title; a title of
                // "Success code=XYZ" gives "XYZ". Without "code=" nothing happens and the dialog
                // stays open.
                int i = title.indexOf("code=");
                String authCode = null;
                if (i >= 0) {
                    authCode = title.substring(i + "code=".length());
                }
                if (authCode != null) {
                    final String finalCode = authCode;
                    // The isShowing check stops a second dismiss if the approval page finishes
                    // loading again.
                    if (authDialog != null && authDialog.isShowing()) {
                        authDialog.dismiss();
                    }

                    if (callback instanceof AccountLogin.ProgressDialogListener) {
                        progressDialog = new ProgressDialog(TrackingApplication.get().getGeneralActivity());
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(TrackingApplication.get().getString(
                                ResourceIds.StringIds.common_accountprogress_message));
                        progressDialog.show();
                    }

                    // Token exchange and user lookup run off the main thread. Success and an
                    // IOException are both posted to the main handler.
                    final GoogleServiceType finalServiceType = serviceType;
                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                AuthorizationCodeFlow flow = createAuthorizationFlow();

                                // Sends the authorization code with the same out-of-band redirect
                                // that was used to request it.
                                h tokenResponse =
                                        new d(
                                            flow.b, flow.c_3, flow.d,
                                            "", "",
                                            finalCode, "")
                                        .c(flow.e_3)
                                        .c(flow.j)
                                        .c(flow.l)
                                        .e("urn:ietf:wg:oauth:2.0:oob")
                                        .c();

                                Credential.Builder builder = new Credential.Builder(flow.a)
                                        .a(flow.b)
                                        .a(flow.c_3)
                                        .a(flow.d)
                                        .a(flow.e_3)
                                        .a(flow.j)
                                        .a(flow.k);

                                // A data-store refresh listener is preferred; the credential-store
                                // listener is used only when the flow has no data store.
                                if (flow.i != null) {
                                    builder.a(new DataStoreCredentialRefreshListener(null, flow.i));
                                } else if (flow.h != null) {
                                    builder.a(new CredentialStoreRefreshListener(null, flow.h));
                                }

                                builder.h.addAll(flow.m);

                                Credential credential = builder.a().a(tokenResponse);
                                if (flow.i != null) {
                                    new StoredCredential(credential);
                                }


                                // Looks up the user with the new credential; the email it returns
                                // names the account.
                                com.google.api.a.b.a.a userData = new a_2(com.google.api.client.a.a.a.a.a(),
                                        new com.google.api.client.json.a.a(), credential).
                                        new b().a().c();

                                GoogleAccount accountData = new GoogleAccount(userData.email);
                                String accessToken = credential.a();
                                String refreshToken = credential.b();
                                PersistedAccountsList list = new PersistedAccountsList(".accountSettings");
                                // Uses GoogleAccount equality with a fresh account for the same
                                // email. On a match, the stored instance gets the new tokens
                                // instead of a new, empty account.
                                int i = list.getAccountsList().indexOf(accountData);
                                if(i == -1) {
                                    accountData = new GoogleAccount(userData.email);
                                } else {
                                    accountData = (GoogleAccount) list.getAccountsList().get(i);
                                }
                                // Drive and Cloud Print write different keys, so one account can
                                // hold tokens for both; a Drive sign-in sets only gdriveToken and
                                // gdriveRefreshToken.
                                switch (finalServiceType) {
                                    case CLOUD_PRINT:
                                        accountData.setToken("cloudPrint", accessToken);
                                        accountData.setToken("cloudPrintRefreshToken", refreshToken);
                                        break;
                                    case GDRIVE:
                                        accountData.setToken("gdriveToken", accessToken);
                                        accountData.setToken("gdriveRefreshToken", refreshToken);
                                        break;
                                }
                                if (callback instanceof AccountLogin.SaveAccountListener) {
                                    // Runs on the worker thread, so the account is saved before
                                    // onLoginSuccess is posted.
                                    AccountMethods.get().save(accountData);
                                }
                                final GoogleAccount finalAccountData = accountData;
                                TrackingApplication.mainHandler.post(new Runnable() {
                                    @Override public void run() {
                                        callback.onLoginSuccess(finalAccountData);
                                    }
                                });

                            } catch (IOException e) {
                                // Only an IOException is passed to the listener, and it is posted
                                // so onLoginError runs on the main thread.
                                final IOException error = e;
                                TrackingApplication.mainHandler.post(new Runnable() {
                                    @Override public void run() {
                                        callback.onLoginError(error);
                                    }
                                });
                            } finally {
                                // Posted after the success or error runnable, so the main handler
                                // runs the listener callback first and then dismisses the progress
                                // dialog.
                                TrackingApplication.mainHandler.post(new Runnable() {
                                    @Override public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Dismissing first clears the session cookies before the error goes to the listener.
            if (authDialog != null && authDialog.isShowing()) {
                authDialog.dismiss();
            }
            IOException e = new IOException(description);
            NetworkException networkException = new NetworkException(e);
            callback.onLoginError(networkException);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handle, SslError error) {
            // Forgets any remembered SSL decision and cancels the load, so the page behind the bad
            // certificate is never shown.
            view.clearSslPreferences();
            handle.cancel();

            final int primaryError = error.getPrimaryError();
            final String errorMessage = error.toString();
            final String failingUrl = error.getUrl();

            // Reports the SSL failure as a network error, with the primary SSL error code as
            // errorCode and the error's text as the message.
            this.onReceivedError(view, primaryError, errorMessage, failingUrl);
        }
    }

    /**
     * Makes a blocking network request with the same package-id client as the sign-in and returns
     * only the new access token. On Android it must be called off the main thread.
     */
    public static String refreshAccessToken(String refreshToken) {
        return new com.google.api.client.googleapis.a.a.g(
            com.google.api.client.a.a.a.a.a(), new com.google.api.client.json.a.a(),
            refreshToken, HostAccess.getPackageId(), "")
            .c().accessToken;
    }
}
