/*
 * Runs an OAuth 2.0 sign-in in a WebView dialog and exchanges the resulting authorization code for
 * a Credential. requestAuthorization stores the consent URL, redirect URI and caller's callback
 * together under the instance lock. showAuthDialog must follow: it consumes the URL and redirect
 * to open an AuthDialog whose outcome reaches that callback through deliverResult.
 * AuthWebViewClient catches the redirect and extracts the code, while dismissing the dialog clears
 * cookies and reports cancellation if nothing was delivered. The static requestToken then performs
 * the code exchange on a worker thread.
 */
package app.auth.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.inapp.googleplay.IntentUtils;
import com.fenlerel.filemao.R;
import app.dorbenix.FullscreenDialog;
import app.util.DialogUtils;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialRefreshListener;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeRequestUrl;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Clock;
import com.google.api.client.util.Preconditions;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.office.exceptions.CanceledException;
import com.fenlerel.office.exceptions.NetworkException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Launches the OAuth 2.0 flow in a WebView, producing an authorization code that is exchanged for credentials
 * directly by the client.
 */
public class GoogleAuthHelper {

	/**
	 * Shared by all instances; requestToken uses it for the exchange and, via the flow builder, as
	 * the returned Credential's transport.
	 */
	@NonNull
	public static final NetHttpTransport httpTransport = new NetHttpTransport();

	@NonNull
	public static final JacksonFactory jsonFactory = new JacksonFactory();

	/**
	 * Given to each AuthDialog this helper opens; any outcome the dialog reports, code or error,
	 * goes to deliverResult.
	 */
	@NonNull
	public final AuthCallback errorCallback;

	/**
	 * Set by requestAuthorization and cleared by showAuthDialog, so each prepared request is shown
	 * once.
	 */
	@GuardedBy("this")
	@Nullable
	public String authUrl;

	@GuardedBy("this")
	@Nullable
	public String redirectUri;

	/**
	 * Cleared by deliverResult; a later requestAuthorization call replaces it.
	 */
	@GuardedBy("this")
	@Nullable
	public AuthCallback pendingCallback;

	@AnyThread
	public GoogleAuthHelper() {
		errorCallback = this::deliverResult;
		authUrl = null;
		redirectUri = null;
		pendingCallback = null;
	}

	/**
	 * Exchanges the specified auth code for credentials.
	 *
	 * @param clientId
	 *            Client ID
	 * @param clientSecret
	 *            Client secret
	 * @param scopes
	 *            Requested scopes
	 * @param authCode
	 *            Authorization code
	 * @param redirectUri
	 *            Redirect URI which must match the one supplied when requesting authorization.
	 * @return Credential initialized from the token response
	 * @throws IOException
	 *             IO failure
	 */
	@WorkerThread
	@NonNull
	public static Credential requestToken(@NonNull String clientId, @NonNull String clientSecret,
			@NonNull Collection<String> scopes, @NonNull String authCode, @NonNull String redirectUri)
			throws IOException {
		// The redirect URI must equal the one in the authorization URL, or the server rejects the
		// exchange.
		GoogleAuthorizationCodeTokenRequest tokenRequest = new GoogleAuthorizationCodeTokenRequest(httpTransport, jsonFactory,
			"https://oauth2.googleapis.com/token", clientId, clientSecret, authCode, redirectUri);

		// Null scopes send no scope parameter; otherwise they are joined with spaces.
		tokenRequest.setScopes(scopes);

		// An error status surfaces as a TokenResponseException, which is an IOException, instead
		// of as a parsed payload.
		GoogleTokenResponse payload = tokenRequest.executeUnparsed().parseAs(GoogleTokenResponse.class);

		// The flow builder is never built; it only supplies defaults (access method, transport,
		// JSON factory, token URL, client authentication, clock, refresh listeners) for the
		// Credential below, and checkNotNull throws NullPointerException on a missing required
		// default before any Credential exists.
		GoogleAuthorizationCodeFlow.Builder flowBuilder = new GoogleAuthorizationCodeFlow.Builder(httpTransport, jsonFactory, clientId, clientSecret, scopes);
		Credential.AccessMethod accessMethod = flowBuilder.getMethod();
		Preconditions.checkNotNull(accessMethod);
		HttpTransport transport = flowBuilder.getTransport();
		Preconditions.checkNotNull(transport);
		JsonFactory json = flowBuilder.getJsonFactory();
		Preconditions.checkNotNull(json);
		GenericUrl tokenServerUrl = flowBuilder.getTokenServerUrl();
		Preconditions.checkNotNull(tokenServerUrl);
		String tokenServerEncodedUrl = tokenServerUrl.build();
		HttpExecuteInterceptor clientAuthentication = flowBuilder.getClientAuthentication();
		Preconditions.checkNotNull(flowBuilder.getClientId());
		Preconditions.checkNotNull(flowBuilder.getAuthorizationServerEncodedUrl());
		Collections.unmodifiableCollection(flowBuilder.getScopes());
		Clock clock = flowBuilder.getClock();
		Preconditions.checkNotNull(clock);
		Collection<CredentialRefreshListener> refreshListeners = Collections.unmodifiableCollection(flowBuilder.getRefreshListeners());

		Credential.Builder credentialBuilder = new Credential.Builder(accessMethod);
		credentialBuilder.setTransport(transport);
		credentialBuilder.setJsonFactory(json);
		credentialBuilder.setTokenServerUrl(tokenServerEncodedUrl == null ? null : new GenericUrl(tokenServerEncodedUrl));
		credentialBuilder.setClientAuthentication(clientAuthentication);
		credentialBuilder.setRequestInitializer(null);
		credentialBuilder.setClock(clock);
		credentialBuilder.getRefreshListeners().addAll(refreshListeners);
		Credential credential = credentialBuilder.build();
		// Copies the access token, any refresh token and the expiry from the response into the
		// credential.
		credential.setFromTokenResponse(payload);
		return credential;
	}

	/**
	 * Needs a prior requestAuthorization; calling it without one, or twice for the same request,
	 * throws IllegalStateException.
	 */
	@UiThread
	public void showAuthDialog(@NonNull Activity parentActivity) {
		String authUrl;
		synchronized (this) {
			if (this.authUrl == null) {
				Debug.failAssert();
				throw new IllegalStateException();
			}
			authUrl = this.authUrl;
			this.authUrl = null;
		}

		String redirectUri;
		synchronized (this) {
			if (this.redirectUri == null) {
				Debug.failAssert();
				throw new IllegalStateException();
			}
			redirectUri = this.redirectUri;
			this.redirectUri = null;
		}

		DialogUtils.show(new AuthDialog(parentActivity, authUrl, redirectUri, errorCallback));
	}

	/**
	 * Hands a result to the pending callback once; another call before a new requestAuthorization
	 * throws IllegalStateException.
	 */
	@UiThread
	public final void deliverResult(@Nullable String authCode, @Nullable Exception error) {
		AuthCallback callback;
		synchronized (this) {
			if (pendingCallback == null) {
				Debug.failAssert();
				throw new IllegalStateException();
			}
			callback = pendingCallback;
			// Clearing the field inside the lock and calling the callback outside it means the
			// callback runs without this object's lock held.
			pendingCallback = null;
		}
		callback.onResult(authCode, error);
	}

	/**
	 * Prepares a browser-based authorization request to Google, to be shown by {@link #showAuthDialog(Activity)}.
	 *
	 * @param clientId
	 *            OAuth 2.0 client ID
	 * @param scopes
	 *            Requested authorization token scopes
	 * @param redirectUri
	 *            Redirect URI
	 * @param loginHint
	 *            Pre-fills email address of authenticating user
	 * @param callback
	 *            Callback
	 */
	@AnyThread
	public void requestAuthorization(@NonNull String clientId, @NonNull Collection<String> scopes,
			@NonNull String redirectUri, @Nullable String loginHint, @NonNull AuthCallback callback) {
		// Only builds and stores the consent URL; nothing is sent until showAuthDialog loads it.
		GoogleAuthorizationCodeRequestUrl authUrlBuilder = new GoogleAuthorizationCodeRequestUrl(
			"https://accounts.google.com/o/oauth2/auth", clientId, redirectUri, scopes);
		// Offline access asks for a refresh token too, and the forced approval prompt shows the
		// consent screen every time.
		authUrlBuilder.setAccessType("offline");
		authUrlBuilder.setApprovalPrompt("force");
		if (loginHint != null) {
			authUrlBuilder.set("login_hint", loginHint);
		}
		String authUrl = authUrlBuilder.build();
		// The three values are replaced together; calling again before the earlier request is
		// shown discards that request and its callback.
		synchronized (this) {
			this.authUrl = authUrl;
			this.redirectUri = redirectUri;
			pendingCallback = callback;
		}
	}

	/**
	 * OAuth 2.0 auth code callback.
	 */
	public interface AuthCallback {
		/**
		 * Called upon result or failure.
		 *
		 * @param authCode
		 *            Authorization code
		 * @param error
		 *            Cancellation or network failure; {@code null} if successful
		 */
		@UiThread
		void onResult(@Nullable String authCode, @Nullable Exception error);
	}

	/**
	 * Dialog for Google OAuth 2.0 authorization.
	 */
	public static class AuthDialog extends FullscreenDialog {
		@NonNull
		public final String authUrl;

		@NonNull
		public final String redirectUri;

		/**
		 * Cleared after the first outcome is forwarded, so dialogCallback and onDismissed together
		 * report at most one.
		 */
		@Nullable
		public AuthCallback callback;

		@NonNull
		public final AuthCallback dialogCallback;

		@NonNull
		public final DialogInterface.OnDismissListener dismissListener;

		public AuthDialog(Context context, @NonNull String authUrl, @NonNull String redirectUri,
				@Nullable AuthCallback callback) {
			super(context, 0,
				R.layout.msoffice_fullscreen_dialog, false);
			this.authUrl = authUrl;
			this.redirectUri = redirectUri;
			this.callback = callback;

			// Dismisses the dialog, then forwards the result only if onDismissed has not already
			// reported one, clearing the field so nothing is reported twice.
			dialogCallback = (authCode, error) -> {
				dismiss();
				if (this.callback == null) {
					return;
				}
				this.callback.onResult(authCode, error);
				this.callback = null;
			};

			dismissListener = this::onDismissed;
			setOnDismissListener(dismissListener);

			// Back presses and outside touches dismiss the dialog, which onDismissed reports as
			// cancellation.
			setCancelable(true);
			setCanceledOnTouchOutside(true);

			View toolBar = findViewById(R.id.toolbar_layout);
			if (toolBar != null) {
				toolBar.setVisibility(View.GONE);
			}

			setContentView(R.layout.google_auth_liaison);
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			WebView webView = (WebView) findViewById(R.id.web_view);
			if (webView != null) {
				WebSettings webSettings = webView.getSettings();

				// Rebuilds the user agent without WebView markers: the Version/x token and the wv
				// comment part are dropped, while other non-empty tokens and comment parts are
				// kept in order. On a parse failure, or if no marker was seen, defaultUserAgent is
				// used.
				String userAgent = webSettings.getUserAgentString();
				UserAgentParser parser = new UserAgentParser();
				final String defaultUserAgent = "Mozilla/5.0 Google";
				int userAgentLength = userAgent != null ? userAgent.length() : 0;
				if (userAgentLength >= 1) {
					// commentPending means the scan is inside parentheses; commentStarted means
					// nothing of this comment is written yet, so its '(' is still owed;
					// tokenStarted means the previous character was whitespace or the start, so
					// the next other character begins a token.
					boolean commentPending = false;
					boolean commentStarted = false;
					boolean tokenStarted = true;
					// Start of the current token or comment part
					int startPos = 0;

					for (int i = 0; i < userAgentLength; ++i) {
						char c = userAgent.charAt(i);
						if (commentPending) {
							if (c == '(') {
								// *** User agent contains nested comment ***

								parser = null;
								break;
							} else if (c == ')' || c == ';') {
								// Each ';' or ')' ends a comment part starting at startPos; kept
								// parts are rejoined with ';' and keep their leading spaces.
								if (startPos < i) {
									// Extract and append comment
									String comment = userAgent.substring(startPos, i);

									// WebView marker comment `wv` is filtered out
									parser.webViewMatcher.reset(comment);
									// A part that is only wv, with optional spaces, is dropped but
									// counts as a marker.
									if (parser.webViewMatcher.matches()) {
										parser.hasVersion = true;
									} else {
										StringBuilder result = parser.result;
										if (commentStarted) {
											if (result == null) {
												parser.result = new StringBuilder();
											} else {
												result.append(' ');
											}
											parser.result.append('(');
											commentStarted = false;
										} else if (result != null) {
											result.append(';');
										} else {
											// commentStarted is cleared only after result is
											// created, so result is set here.
											throw new IllegalStateException();
										}

										parser.result.append(comment);
									}
								}

								startPos = i + 1;

								// The ')' is written only if some part of the comment was; a
								// comment whose parts were all dropped, like (wv), vanishes.
								if (c == ')') {
									// Append closing parenthesis of comment
									if (!commentStarted) {
										StringBuilder result = parser.result;
										if (result != null) {
											result.append(')');
										} else {
											throw new IllegalStateException();
										}
									}

									commentPending = false;
								}
							}
						} else {
							if (c == ')') {
								// *** Unmatched closing parenthesis in user agent ***

								parser = null;
								break;
							}

							if (c == '(') {
								commentPending = true;
								commentStarted = true;
								tokenStarted = false;
								startPos = i + 1;
							} else {
								// Only the first character after whitespace moves startPos; the
								// token runs until the next whitespace, where it is emitted.
								if (tokenStarted) {
									startPos = i;
								}

								// Add token following last whitespace
								tokenStarted = Character.isWhitespace(c);
								if (tokenStarted) {
									parser.appendToken(userAgent, startPos, i);
								}
							}
						}
					}

					// An unclosed comment also falls back to the default; a final token with no
					// trailing whitespace is emitted here.
					if (parser != null && !commentPending) {
						if (!tokenStarted) {
							parser.appendToken(userAgent, startPos, userAgentLength);
						}

						// Example: A (B; wv) Version/4.0 C becomes A (B) C; both markers set
						// hasVersion and are left out.
						if (parser.result != null && parser.hasVersion) {
							// *** Successfully extracted new user agent ***
							userAgent = parser.result.toString();
						} else {
							parser = null;
						}
					} else {
						parser = null;
					}
				} else {
					parser = null;
				}

				// parser is non-null only when the rebuild succeeded; every failure path above set
				// it to null.
				webSettings.setUserAgentString(parser != null ? userAgent : defaultUserAgent);
				webSettings.setJavaScriptEnabled(true);

				ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

				// The client reports through dialogCallback, so a redirect or load error also
				// closes the dialog.
				webView.setWebViewClient(new AuthWebViewClient(redirectUri, progressBar, dialogCallback));
				webView.loadUrl(authUrl);
			} else {
				Debug.failAssert();
			}
		}

		/**
		 * Clears every WebView cookie in the app, not only this dialog's, so a later sign-in
		 * starts without this session; then reports CanceledException if no outcome was forwarded
		 * yet.
		 */
		public void onDismissed(DialogInterface dialog) {
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getContext());
			CookieManager cookieManager = CookieManager.getInstance();
			// Below API 21 only removeAllCookie exists; newer releases use removeAllCookies with
			// no completion callback.
			if (Build.VERSION.SDK_INT < 21) {
				cookieManager.removeAllCookie();
			} else {
				cookieManager.removeAllCookies(null);
			}
			cookieSyncManager.sync();

			AuthCallback callback = this.callback;
			if (callback == null) {
				return;
			}
			CanceledException error = new CanceledException(false);
			callback.onResult(null, error);
			this.callback = null;
		}
	}

	/**
	 * Intercepts the authorization code redirect and shows loading progress.
	 */
	public static class AuthWebViewClient extends WebViewClient {
		/**
		 * These are checked in this order for the code; the first one present wins.
		 */
		@NonNull
		public static final Collection<String> responseParams =
			Collections.unmodifiableCollection(Arrays.asList("code", "approvalCode"));

		@NonNull
		public final String redirectUri;

		@Nullable
		public WeakReference<ProgressBar> progressBarRef;

		@Nullable
		public AuthCallback callback;

		public AuthWebViewClient(@NonNull String redirectUri, @Nullable ProgressBar progressBar,
				@Nullable AuthCallback callback) {
			this.redirectUri = redirectUri;
			progressBarRef = progressBar != null ? new WeakReference<ProgressBar>(progressBar) : null;
			this.callback = callback;
		}

		/**
		 * Example: ...approval?response=code%3Dabc has no code parameter; response decodes to
		 * code=abc, which is reparsed under the approval URL and yields abc. Returns null if
		 * neither form is present.
		 */
		@Nullable
		public static String extractAuthCode(@NonNull String urlPath) {
			Uri authResponse = Uri.parse(urlPath);
			for (String paramName : responseParams) {
				String authCode = authResponse.getQueryParameter(paramName);
				if (authCode != null) {
					return authCode;
				}
			}

			String encodedResponse = authResponse.getQueryParameter("response");
			if (encodedResponse != null) {
				// Eliminate authorization code redirect
				return extractAuthCode("https://accounts.google.com/o/oauth2/approval?" + encodedResponse);
			}

			return null;
		}

		/**
		 * With no progress bar, or once it has been garbage-collected, the WebView just stays
		 * visible; otherwise the two views swap while a page loads.
		 */
		public final void setLoading(@NonNull WebView webView, boolean isLoading) {
			WeakReference<ProgressBar> progressBarRef = this.progressBarRef;
			ProgressBar progressBar = progressBarRef != null ? progressBarRef.get() : null;
			if (progressBar == null) {
				webView.setVisibility(View.VISIBLE);
			} else if (isLoading) {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				webView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			setLoading(view, false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			setLoading(view, true);
		}

		/**
		 * Reports the first failure as a NetworkException wrapping the description and clears
		 * callback, so a later redirect or error is ignored.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			setLoading(view, false);

			AuthCallback callback = this.callback;
			if (callback == null) {
				return;
			}
			IOException cause = new IOException(description);
			NetworkException networkError = new NetworkException(cause);
			callback.onResult(null, networkError);
			this.callback = null;
		}

		/**
		 * Cancels the load and forgets earlier SSL decisions for this WebView, then reports the
		 * failure like any load error; the page never proceeds past a certificate error.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			view.clearSslPreferences();
			handler.cancel();
			onReceivedError(view, error.getPrimaryError(), error.toString(), error.getUrl());
		}

		/**
		 * Either the approval URL prefix or the redirect URI ends the flow: the page is not
		 * loaded, and a missing code is reported as cancellation.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("https://accounts.google.com/o/oauth2/approval") || url.startsWith(redirectUri)) {
				// *** Authorization code redirect ***

				if (callback != null) {
					String authCode = extractAuthCode(url);
					callback.onResult(authCode,
						authCode != null ? null : new CanceledException(false));
					callback = null;
				}
				return true;
			}

			// Non-http(s) links are handed to the system as an ACTION_VIEW intent instead of
			// loading in the dialog.
			if (!URLUtil.isNetworkUrl(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentUtils.startAppActivity(intent);
				return true;
			}

			return false;
		}
	}

	/**
	 * Parses HTTP user agent and extracts the non-WebView information.
	 */
	public static class UserAgentParser {
		/**
		 * WebView version token.
		 */
		@NonNull
		public static final Pattern versionPattern = Pattern.compile("Version/[\\d.]+");

		/**
		 * WebView marker comment {@code wv}.
		 */
		@NonNull
		public static final Pattern webViewPattern = Pattern.compile("\\s*wv\\s*");

		@NonNull
		public final Matcher versionMatcher;

		@NonNull
		public final Matcher webViewMatcher;

		/**
		 * Null until the first kept piece; tokens are joined with single spaces.
		 */
		@Nullable
		public StringBuilder result;

		/**
		 * Set by either the Version token or the wv comment; the rebuilt string is used only when
		 * this is true.
		 */
		public boolean hasVersion;

		private UserAgentParser() {
			versionMatcher = versionPattern.matcher("");
			webViewMatcher = webViewPattern.matcher("");
			result = null;
			hasVersion = false;
		}

		/**
		 * Appends userAgent[tokenStartPos, i) unless the range is empty or the whole token matches
		 * versionPattern; for example, Version/4.0 is dropped and X/9 is kept.
		 */
		public final void appendToken(@NonNull String userAgent, int tokenStartPos, int i) {
			if (tokenStartPos >= i) {
				return;
			}

			// Exclude WebView version token `Version/4.0` and retain any other token
			String token = userAgent.substring(tokenStartPos, i);
			versionMatcher.reset(token);
			if (versionMatcher.matches()) {
				hasVersion = true;
			} else {
				if (result == null) {
					result = new StringBuilder();
				} else {
					result.append(' ');
				}
				result.append(token);
			}
		}
	}
}
