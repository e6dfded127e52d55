package com.amazon.identity.auth.device.endpoint;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.utils.DefaultLibraryInfo;
import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * This is the parent class which will be used to nail up some of the 
 * basic stuff that really belongs in the parent tree.
 */
public abstract class AbstractTokenRequest implements APTokenRequest
{
	public static final String PROD_PREFIX = "www";
	public static final String PRE_PROD_PREFIX = "pre-prod";
	public static final String DEFAULT_DOMAIN = ".amazon.com";
	public static final String DEVO_PREFIX = "development";
	public static final String DOMAIN = "domain";
	public static final String HTTPS = "https";
	public static final int PROD_PORT = 443;
	public static final int DEV_PORT = 443;
	public static final String EXCHANGE_END_POINT = "/ap/exchangetoken";
	public static final String REVOKE_END_POINT = "/auth/signout";
	public static final String SOURCE_TOKEN_TYPE = "source_token_type";
	public static final String SOURCE_TOKEN = "source_token";
	public static final String REQUESTED_TOKEN_TYPE = "requested_token_type";
	public static final String APP_NAME = "app_name";
	public static final String APP_VERSION = "app_version";
	public static final String DI_HW_NAME = "di.hw.name";
	public static final String DI_HW_VERSION = "di.hw.version";
	public static final String DI_OS_NAME = "di.os.name";
	public static final String DI_OS_VERSION = "di.os.version";
	public static final String DI_SDK_VERSION = "di.sdk.version";
	public static final String ANDROID_OS_NAME = "Android";
	public static final String REFRESH_TOKEN = "refresh_token";
	public static final String AUTH_COOKIES = "auth_cookies";
	public static final String DMS_TOKEN = "dms_token";
	/**
	 * Built once when the class loads, from the device's OS release and model.
	 */
	public static final String DEFAULT_USER_AGENT = "AmazonAuthenticationSDK/3.5.1/" + ANDROID_OS_NAME + "/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
	public static final String DEFAULT_WEBVIEW_USER_AGENT = "AmazonWebView/" + AbstractTokenRequest.DEFAULT_USER_AGENT;
	public static final String ACCESS_TOKEN = "access_token";
	public static final String RESP_COOKIES = "cookies";
	public static final String RESP_TOKENS = "tokens";
	protected static final String POST = "POST";
	protected static final String PORT_SEPERATOR = ":";
	/**
	 * This is the number of retries, so a request is sent at most 3 times.
	 */
	protected static final int NUM_RETRY_ATTEMPTS = 2;
	/**
	 * Only the initial capacity of the list. More parameters may still be added.
	 */
	protected static final int MAX_NUM_POST_PARAMS = 10;
	private static final String LOG_TAG = AbstractTokenRequest.class.getName();

	private static int getCode(HttpResponse response)
	{
		return response.getStatusLine().getStatusCode();
	}

	public static String getRequestHost(String domain, Bundle options)
	{
		if (domain == null)
		{
			MAPLog.i(LOG_TAG, "No domain passed into Request, Attempting to get from options");
			if (options != null)
			{
				domain = options.getString("com.amazon.identity.ap.domain");
			}
		}

		if (domain == null)
		{
			domain = DEFAULT_DOMAIN;
			MAPLog.i(LOG_TAG, "No domain in options");
		}
		
		final String prefix;

		switch (DefaultLibraryInfo.getOverrideLibraryState())
		{
			case FORCE_DEVO:
				prefix = DEVO_PREFIX;
				break;
			case FORCE_PRE_PROD:
				prefix = PRE_PROD_PREFIX;
				break;
			default:
				prefix = PROD_PREFIX;
				break;
		}

		return prefix + domain;
	}

	/**
	 * Both constants are 443, so this returns 443 in every state.
	 */
	public static int getRequestPort()
	{
		if (DefaultLibraryInfo.isProd())
		{
			return PROD_PORT;
		}
		return DEV_PORT;
	}

	/**
	 * True for 500 through 599 inclusive. These are the only statuses that trigger a retry in
	 * submit.
	 */
	private static boolean hasReceived500(HttpResponse response)
	{

		int statusCode = response.getStatusLine().getStatusCode();

		return statusCode >= 500 && statusCode < 600;
	}

	/**
	 * a copy of the options Bundle object passed to this class.
	 */
	private Bundle mOptions;

	private String mAppName;

	private String mAppVersion;

	protected HttpClient httpClient;

	/**
	 * The HTTP request that is sent to the server.
	 */
	protected HttpRequestBase mHttpRequest;

	/**
	 * -1 means no timeout has been set, and the client's own setting is kept.
	 */
	private int socketTimeout = -1;

	private String _domain = null;

	protected final List<Header> _headers = new ArrayList<Header>();

	private String mLibVersion;

	/**
	 * Stays false when options is null or has no sandbox entry.
	 */
	protected Boolean mSandboxMode = false;

	/**
	 * The post parameters that are sent with this request
	 */
	protected final List<NameValuePair> postParameters = new ArrayList<NameValuePair>(MAX_NUM_POST_PARAMS);

	/**
	 * Constructor For the Abstract Token Request
	 * 
	 * @param appName The Name of the Application
	 * @param appVersion the Version Of the Application
	 * @param libVersion The version of the SDK
	 * @param options The parameters for external configuration.
	 */
	public AbstractTokenRequest(final String appName, final String appVersion, final String libVersion,
			final Bundle options)
	{
		mOptions = options;
		mAppName = appName;
		mAppVersion = appVersion;
		mLibVersion = libVersion;

		if (options != null)
		{
			mSandboxMode = options.getBoolean(AuthzConstants.BUNDLE_KEY.SANDBOX.val, false);
		}
	}

	/**
	 * Adds the application name and version to the post parameters.
	 */
	protected void addAppInfoParameters()
	{
		/* APP INFO */

		postParameters.add(new BasicNameValuePair(APP_NAME, mAppName));
		// app_name is always added, even when null. app_version is added only when non-null.
		if (mAppVersion != null)
		{
			postParameters.add(new BasicNameValuePair(APP_VERSION, mAppVersion));
		}
	}

	/**
	 * Build values that are empty or "unknown" are left out. di.os.name and di.sdk.version are
	 * always sent.
	 */
	protected void addDeviceParams()
	{
		/* Device Info */

		if (!TextUtils.isEmpty(android.os.Build.MANUFACTURER)
				&& !android.os.Build.MANUFACTURER.equals("unknown"))
		{
			postParameters.add(new BasicNameValuePair("di.hw.name", android.os.Build.MANUFACTURER));
		}

		if (!TextUtils.isEmpty(android.os.Build.MODEL) && !android.os.Build.MODEL.equals("unknown"))
		{
			postParameters.add(new BasicNameValuePair(DI_HW_VERSION, android.os.Build.MODEL));
		}

		postParameters.add(new BasicNameValuePair(DI_OS_NAME, ANDROID_OS_NAME));

		if (!TextUtils.isEmpty(android.os.Build.VERSION.RELEASE)
				&& !android.os.Build.VERSION.RELEASE.equals("unknown"))
		{
			postParameters.add(new BasicNameValuePair(DI_OS_VERSION, android.os.Build.VERSION.RELEASE));
		}

		postParameters.add(new BasicNameValuePair(DI_SDK_VERSION, mLibVersion));

	}

	protected void addHeader(Header header)
	{
		_headers.add(header);
	}

	/**
	 * Adds the request specific post parameters
	 * based on the request called.
	 */
	protected abstract void addRequestInfoParameters();

	/**
	 * Consumes the entity of the post request
	 *
	 * @throws java.io.IOException
	 */
	protected void consumeRequestContent() throws IOException
	{
		((HttpPost) mHttpRequest).getEntity().consumeContent();
	}

	@Override
	public HttpResponse executeRequest() throws IOException
	{
		if (socketTimeout != -1)
		{
			HttpParams params = mHttpRequest.getParams();
			HttpConnectionParams.setSoTimeout(params, socketTimeout);
			mHttpRequest.setParams(params);
		}

		logRequestInfo();
		return httpClient.execute(mHttpRequest);
	}

	/**
	 * Generates and returns a TokenResponse which contains all of the returned 
	 * information from the server.
	 * 
	 * @return TokenResponse which contains all of the returned 
	 * information from the server.
	 */
	protected abstract TokenResponse generateTokenResponse(HttpResponse response);

	/**
	 * @return The Default http headers that the application will use in it's requests.
	 */
	protected List<Header> getDefaultHeaders()
	{
		List<Header> headers = new ArrayList<Header>();

		headers.add(new BasicHeader("Accept-Encoding", "gzip, deflate"));
		headers.add(new BasicHeader("Accept-Language", "en-us,en;q=0.5"));
		headers.add(new BasicHeader(
				"Accept",
				"application/xml,application/xhtml+xml,text/html,application/json;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5"));
		headers.add(new BasicHeader("Accept-Charset", "utf-8, iso-8859-1, utf-16, *;q=0.7"));

		return headers;

	}

	/**
	 * Returns the current domain.
	 * 
	 * @return the current domain
	 */
	@Override
	public String getDomain()
	{
		return _domain;
	}

	public abstract String getEndPoint();

	/**
	 * This is implemented in such a way that the individual requests determine
	 * how the data that lives inside of their post parameter objects get serialized
	 * 
	 * Subclasses can decide to override this method if needed.
	 * 
	 * @return The HTTPEntity which contains all of the body to be posted as data to the server.
	 */
	public StringEntity getEntity() throws UnsupportedEncodingException
	{
		// UrlEncodedFormEntity is a StringEntity, so the form-encoded parameters satisfy this
		// return type. Parameters must be initialized before this is called.
		return new UrlEncodedFormEntity(getPostParameters());
	}

	@Override
	public Header[] getHeaders()
	{
		// Returns a copy, so headers added after this call do not reach the returned array.
		final Header[] headersArray = new Header[_headers.size()];
		_headers.toArray(headersArray);
		return headersArray;
	}

	@Override
	public String getHost(Bundle options)
	{
		return getRequestHost(getDomain(), options);
	}

	// Returns the port for the request
	@Override
	public int getPort()
	{
		return getRequestPort();
	}

	@Override
	public List<NameValuePair> getPostParameters()
	{

		// Null entries are logged but still returned in the live list.
		for (NameValuePair param : postParameters)
		{
			if (param != null)
			{
				MAPLog.pii(LOG_TAG, "Parameter Added to request",
						"name=" + param.getName() + " val=" + param.getValue());
			}
			else
			{
				MAPLog.e(LOG_TAG, "Parameter Added to request was NULL");
			}
		}

		return postParameters;
	}

	public HttpRequestBase getRequest() throws AuthError
	{
		return new HttpPost(getRequestUrl());
	}

	/**
	 * Create the URL for the server request.
	 * 
	 * @return The request url
	 */
	@Override
	public String getRequestUrl() throws AuthError
	{
		final String host = getHost(mOptions);
		final int port = getPort();
		final String endPoint = getEndPoint();
		
		final URL ppTokenServiceEndpoint;
		try
		{
			ppTokenServiceEndpoint = new URL(HTTPS, host, port, endPoint);
		}
		catch (MalformedURLException e)
		{
			throw new AuthError("MalformedURLException", e, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
		}
		return ppTokenServiceEndpoint.toString();
	}

	/**
	 * HTTPS requests are all of the POST variety.
	 * This can be extended to support GET, but setting 
	 * up the initializeHTTP method to have the correct request type.
	 * 
	 * @return POST
	 */
	@Override
	public String getVerbAsString()
	{
		return POST;
	}

	/**
	 * A spot to set the cookies
	 */
	protected void initializeCookies()
	{

	}

	/**
	 * Every token request will at the very least have the default headers.
	 * This simply initializes the headers by adding all of the default headers.
	 * 
	 * @return void
	 */
	@Override
	public void initializeHeaders()
	{
		// Appends to the list, so a second call duplicates the default headers.
		_headers.addAll(getDefaultHeaders());
	}

	/**
	 * Creates the HttpClient and the post request if they are not yet set.
	 */
	@Override
	public void initializeHttp() throws AuthError
	{
		// Instantiate the HTTPRequest if it is not yet set.
		if (this.httpClient == null)
		{
			// The client and request are created only once. The request URL is fixed here, so
			// later changes to host state do not affect this request.
			if (DefaultLibraryInfo.isDevo())
			{
				this.httpClient = new UnsafeSslHttpClient();
			}
			else
			{
				this.httpClient = new DefaultHttpClient();
			}

			/* Initialize The Http Post Request */
			mHttpRequest = getRequest();
		}
	}

	/**
	 * This simply initializes the mPostParams by adding 
	 * all of the required postParams.
	 * 
	 * Various calls will perform their Logic here and modify mPostParams as they see fit.
	 * 
	 * @return void
	 */
	@Override
	public void initializePostParams()
	{
		addRequestInfoParameters();
		addAppInfoParameters();
		addDeviceParams();
	}

	@Override
	public void initializeUserAgent()
	{
		// Needs httpClient, so this must run after initializeHttp.
		this.httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, DEFAULT_USER_AGENT);
	}

	/**
	 * Default implementation does nothing.
	 */
	@Override
	public void postExecute(HttpResponse response)
	{

	}

	/**
	 * Default implementation does nothing.
	 */
	@Override
	public void preExecute()
	{

	}

	/**
	 * Sets the current domain.
	 * 
	 * @param domain
	 */
	public void setDomain(String domain)
	{
		_domain = domain;
	}

	/**
	 * Sets the socket timeout used when executing the request.
	 */
	@Override
	public void setSocketTimeout(int socketTimeout)
	{
		this.socketTimeout = socketTimeout;
	}

	/**
	 * Order matters: initializeHttp creates the client and request used by every later step, and
	 * post parameters must exist before updateEntity serializes them.
	 */
	@Override
	public final TokenResponse submit() throws AuthError
	{

		/* Initialize The Http Post Request */
		initializeHttp();

		/* Initialize the User Agent */
		initializeUserAgent();

		/* Initialize the post parameters */
		initializePostParams();

		/* Initialize the Http Headers */
		initializeHeaders();

		/* Initialize Any Cookies needed by this request */
		initializeCookies();

		try
		{
			/* Initialize The Entity */
			updateEntity();

			/* Top off the Headers That were necessary. */
			final Header[] headers = getHeaders();

			// setHeaders replaces any headers already on the request, so it is skipped when there
			// are none.
			if (headers.length > 0)
			{
				mHttpRequest.setHeaders(headers);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new AuthError(e.getMessage(), e, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
		}
		catch (java.io.IOException e)
		{
			throw new AuthError("Received IO error when creating RequestUrlBuilder", e,
					AuthError.ERROR_TYPE.ERROR_IO);
		}

		/* PreExecute Operation */
		preExecute();

		HttpResponse response = null;

		try
		{
			MAPLog.i(LOG_TAG, "Request url: " + String.valueOf(mHttpRequest.getURI()));

			// attempt runs 0, 1 and 2, so there are 3 sends. A 5xx response is retried. Any other
			// status, or an exception, ends the loop.
			for (int attempt = 0; attempt <= NUM_RETRY_ATTEMPTS; attempt++)
			{
				/* Make Call to server. */
				response = executeRequest();

				if (hasReceived500(response))
				{
					// The last 5xx response keeps its entity unread so generateTokenResponse can
					// still read it. Earlier ones are drained before resending.
					if (attempt != NUM_RETRY_ATTEMPTS)
					{// Consume the entity before retrying
						response.getEntity().consumeContent();
					}

					MAPLog.w(LOG_TAG, "Received " + getCode(response) + " error on request attempt "
							+ (attempt + 1) + " of " + (NUM_RETRY_ATTEMPTS + 1));
				}
				else
				{
					break;
				}
			}
		}
		catch (ClientProtocolException e)
		{
			MAPLog.e(LOG_TAG, "Received communication error when executing token request:" + e.toString());
			throw new AuthError("Received communication error when executing token request", e,
					AuthError.ERROR_TYPE.ERROR_COM);
		}
		catch (java.io.IOException e)
		{
			MAPLog.e(LOG_TAG, "Received IO error when executing token request:" + e.toString());
			throw new AuthError("Received communication error when executing token request", e,
					AuthError.ERROR_TYPE.ERROR_IO);
		}
		catch (IllegalStateException e)
		{
			MAPLog.e(LOG_TAG, "Received IllegalStateException error when executing token request:" + e.toString());
			throw new AuthError("Received communication error when executing token request", e,
					AuthError.ERROR_TYPE.ERROR_COM);
		}
		finally
		{
			if (httpClient != null)
			{
				// Releases connections idle for 5 seconds or more, whether the request succeeded
				// or failed.
				httpClient.getConnectionManager().closeIdleConnections(5, TimeUnit.SECONDS);
			}
			if (mHttpRequest != null)
			{
				try
				{
					consumeRequestContent();
				}
				catch (java.io.IOException e)
				{
					MAPLog.e(LOG_TAG, "IOException consuming httppost entity content " + e.toString());
				}
			}
		}

		// After all attempts, a 5xx response reaches here and is handed on rather than thrown.
		postExecute(response);

		/* Generate and finally return TokenResponse */
		return generateTokenResponse(response);
	}

	/**
	 * Assumes mHttpRequest is an HttpPost. A request of another type makes this cast fail.
	 */
	protected void updateEntity() throws UnsupportedEncodingException
	{
		final StringEntity entity = getEntity();
		((HttpPost) mHttpRequest).setEntity(entity);
	}

	private void logRequestInfo()
	{
		// The user agent and header values go through the pii logger.
		String userAgent = (String) this.httpClient.getParams().getParameter(CoreProtocolPNames.USER_AGENT);
		MAPLog.pii(LOG_TAG, "Logging Request info.", "UserAgent = " + userAgent);

		Header[] headers = mHttpRequest.getAllHeaders();
		if (headers != null)
		{
			MAPLog.i(LOG_TAG, "Number of Headers : " + headers.length);
			for (Header header : headers)
			{
				MAPLog.pii(LOG_TAG, "Header used for request: name=" + header.getName(),
						"val=" + header.getValue());
			}
		}
		else
		{
			MAPLog.i(LOG_TAG, "No Headers");
		}

	}

	
	/**
	 * Client used only when DefaultLibraryInfo reports devo. Its https scheme is registered on
	 * DEV_PORT.
	 */
	private class UnsafeSslHttpClient extends DefaultHttpClient {
		private static final String HTTPS = "https";
		private static final String BKS = "BKS";

		private SSLSocketFactory newSslSocketFactory() {
			try {
				KeyStore trusted = KeyStore.getInstance(BKS);
				trusted.load(null, null);

				SSLSocketFactory factory = new MySSLSocketFactory(trusted);
				factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				return factory;
			} catch (Exception e) {
				// Any failure while building the socket factory surfaces as an AssertionError, not
				// a checked exception.
				throw new AssertionError(e);
			}
		}

		public UnsafeSslHttpClient() {
			super();
		}

		@Override
		protected ClientConnectionManager createClientConnectionManager() {
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme(HTTPS, newSslSocketFactory(), DEV_PORT));
			return new SingleClientConnManager(this.getParams(), registry);
		}

		public class MySSLSocketFactory extends SSLSocketFactory {
			/**
			 * Field initializers run after super(truststore) and before the constructor body, so
			 * the context exists when init is called.
			 */
			SSLContext sslContext = SSLContext.getInstance("TLS");

			public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
				super(truststore);

				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust store.
				tmf.init((KeyStore) null);

				sslContext.init(null, tmf.getTrustManagers(), null);
			}

			@Override
			public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
				SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
				// Throws an IOException when the host name does not match the certificate, before
				// the socket is returned.
				getHostnameVerifier().verify(host, sslSocket);
				return sslSocket;
			}

			@Override
			public Socket createSocket() throws IOException {
				return sslContext.getSocketFactory().createSocket();
			}
		}

	}
}
